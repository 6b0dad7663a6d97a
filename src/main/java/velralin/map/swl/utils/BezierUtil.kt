/*
 * Adds PointF arithmetic that builds a new PointF each time: scaling, and adding or subtracting
 * another point multiplied by a factor.
 */
package velralin.map.swl.utils

import android.graphics.PointF

fun PointF.scaleBy(factor: Float) = PointF(x * factor, factor * y)

fun PointF.plus(factor: Float, ePointF: PointF) = PointF(x + ePointF.x * factor, y + factor * ePointF.y)
operator fun PointF.plus(ePointF: PointF) = plus(1f, ePointF)

fun PointF.minus(factor: Float, ePointF: PointF) = PointF(x - ePointF.x * factor, y - factor * ePointF.y)
operator fun PointF.minus(ePointF: PointF) = minus(1f, ePointF)
