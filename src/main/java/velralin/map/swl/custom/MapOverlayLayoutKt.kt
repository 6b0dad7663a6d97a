/*
 * Hit-tests a point against a path by stepping along it and checking a square of side width
 * centred on each sampled point.
 */
@file:JvmName("MapOverlayLayoutKt")

package velralin.map.swl.custom

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF

fun Path.doIntersect(x: Float, y: Float, width: Float): Boolean {
    val pathMeasure = PathMeasure(this, false)
    val pathLength = pathMeasure.length
    val increment = width / 2
    val position = floatArrayOf(0f, 0f)
    val rectF = RectF()
    var distance = 0f
    while (distance <= pathLength) {
        pathMeasure.getPosTan(distance, position, null)
        rectF.set(
            position[0] - increment,
            position[1] - increment,
            position[0] + increment,
            position[1] + increment
        )
        if (rectF.contains(x, y)) {
            return true
        }
        // Steps are width/4 apart, 12.5 px for width 50, so consecutive squares overlap.
        distance += increment / 2
    }

    return false
}
