/*
 * Process-wide singleton holding two lock-count constants and mutable numeric settings that every
 * reader shares and any caller can change.
 */
package velralin.map.swl.model

object VelraLinConfig {
    const val NUMBER_3D_LOCK_ITEM: Int = 1
    const val NUMBER_2D_LOCK_ITEM: Int = 1

    var step: Int = 100
    var bearing: Float = 0f
    var speed: Long = 30
    var zoom: Float = 10f
    var duration: Int = 10000
    var modelSize = 4
}
