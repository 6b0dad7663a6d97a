/*
 * Holds the two control points of one curve segment, as DrawUtils produces them.
 */
package velralin.map.swl.utils

import android.graphics.PointF

data class ControlPointF(
    val firstPoint: PointF,
    val secondPoint: PointF
)
