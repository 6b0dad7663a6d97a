/*
 * Holds one lazily created instance that takes the shared BaseEventTrackingManager on construction
 * and throws if that instance is null.
 */
package velralin.map.swl.manager

import co.solvaza.library.managers.BaseEventTrackingManager

class AppTrackingManager private constructor() {
    private val baseEventTrackingManager: BaseEventTrackingManager

    companion object {
        val instance by lazy {
            AppTrackingManager()
        }
    }

    init {
        baseEventTrackingManager = BaseEventTrackingManager.instance!!
    }

}
