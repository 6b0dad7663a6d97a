/*
 * Names the two aspect ratios a recorded map frame can take.
 */
package velralin.map.swl.ui.recordvideos

/** Aspect ratio of the recorded map frame, chosen with the ratio button. */
enum class RatioMapView {
    ONE_ONE,
    NINE_SIXTEEN
}
