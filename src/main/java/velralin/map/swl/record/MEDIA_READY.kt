/*
 * Holds a nullable File, set directly or through the one-argument constructor.
 */
package velralin.map.swl.record

import java.io.File

class MEDIA_READY {
    var file: File? = null

    constructor() {}
    constructor(file: File?) {
        this.file = file
    }
}
