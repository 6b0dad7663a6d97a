/*
 * Mutable record for one media file: name, file, path, thumbnail, type text and a choose flag that
 * defaults to false.
 */
package velralin.map.swl.model

import android.graphics.Bitmap
import java.io.File

class MediaFileInfo(
    var fileName: String? = null,
    var file: File? = null,
    var filePath: String? = null,
    var thumb: Bitmap? = null,
    var fileType: String? = null,
    var choose: Boolean = false
)
