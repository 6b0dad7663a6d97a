/*
 * Computes cubic Bezier control points for a smooth curve through a list of points.
 * createControlPoint builds a tridiagonal system with one row per segment and hands it to
 * thomasAlgorithm. thomasAlgorithm solves for each segment's first control point, derives each
 * second one, and pairs them into ControlPointF values.
 */
package velralin.map.swl.utils

import android.graphics.PointF

class DrawUtils {
    private var firstControlPoints: MutableList<PointF?> = mutableListOf()
    private var secondControlPoints: MutableList<PointF> = mutableListOf()

    /**
     * Returns one ControlPointF per segment. With fewer than two points, segments is zero or
     * negative and the list is empty. Example: (0,0),(1,1),(2,0) yields (1/3,0.5),(2/3,1) for the
     * first segment, then (4/3,1),(5/3,0.5).
     */
    fun createControlPoint(data: List<PointF>): List<ControlPointF> {
        val segments = data.size - 1

        // A single segment uses its own endpoints as control points, which gives a straight line.
        if (segments == 1) {
            val first = data.first()
            val last = data.last()
            return listOf(ControlPointF(first, last))
        }

        if (segments > 1) {
            // These hold the sub-diagonal, diagonal and super-diagonal of the system, plus its
            // right-hand side, with one entry per segment.
            val bdMutableList = mutableListOf<Float>()
            val dMutableList = mutableListOf<Float>()
            val adMutableList = mutableListOf<Float>()
            val rhsArrayMutableList = mutableListOf<PointF>()

            for (i in 0 until segments) {
                var rhsX: Float
                var rhsY: Float
                val first: PointF = data[i]
                val last: PointF = data[(i + 1)]

                // With C as the first control points, row 0 is 2C0 + C1 = P0 + 2P1. Inner rows are
                // C(i-1) + 4Ci + C(i+1) = 4Pi + 2P(i+1). The last row is 2C(i-1) + 7Ci = 8Pi +
                // P(i+1).
                if (i == 0) {
                    bdMutableList.add(0.0f)
                    dMutableList.add(2.0f)
                    adMutableList.add(1.0f)
                    rhsX = first.x + 2 * last.x
                    rhsY = first.y + 2 * last.y
                } else if (i == segments - 1) {
                    bdMutableList.add(2.0f)
                    dMutableList.add(7.0f)
                    adMutableList.add(0.0f)
                    rhsX = 8 * first.x + last.x
                    rhsY = 8 * first.y + last.y
                } else {
                    bdMutableList.add(1.0f)
                    dMutableList.add(4.0f)
                    adMutableList.add(1.0f)
                    rhsX = 4 * first.x + 2 * last.x
                    rhsY = 4 * first.y + 2 * last.y
                }
                rhsArrayMutableList.add(PointF(rhsX, rhsY))
            }
            return thomasAlgorithm(
                bdMutableList,
                dMutableList,
                adMutableList,
                rhsArrayMutableList,
                segments,
                data
            )
        }

        return emptyList()
    }

    /**
     * Runs forward elimination, then back substitution, and overwrites ad and the PointF objects
     * in rhsArray in place. For the example: ad[0]=0.5 and rhs[0]=(1,1). The last pivot is
     * 7-2·0.5=6, so the last row becomes ((10-2)/6,(8-2)/6)=(4/3,1). Then
     * x[0]=(1,1)-0.5·(4/3,1)=(1/3,0.5).
     */
    private fun thomasAlgorithm(
        bd: MutableList<Float>,
        d: MutableList<Float>,
        ad: MutableList<Float>,
        rhsArray: MutableList<PointF>,
        segments: Int,
        data: List<PointF>
    ): MutableList<ControlPointF> {
        val outCps: MutableList<ControlPointF> = mutableListOf()
        val x: MutableList<PointF?> = (0 until segments).map { null }.toMutableList()

        ad[0] = ad[0] / d[0]
        rhsArray[0].x = rhsArray[0].x / d[0]
        rhsArray[0].y = rhsArray[0].y / d[0]

        // Inner rows exist only when there are three or more segments.
        if (segments > 2) {
            for (i in 1..segments - 2) {
                var rhsValueX = rhsArray[i].x
                var rhsValueY = rhsArray[i].y
                val prevRhsValueX = rhsArray[(i - 1)].x
                val prevRhsValueY = rhsArray[(i - 1)].y
                ad[i] = ad[i] / (d[i] - bd[i] * ad[i - 1])
                rhsValueX = (rhsValueX - bd[i] * prevRhsValueX) / (d[i] - bd[i] * ad[i - 1])
                rhsValueY = (rhsValueY - bd[i] * prevRhsValueY) / (d[i] - bd[i] * ad[i - 1])
                rhsArray[i].x = rhsValueX
                rhsArray[i].y = rhsValueY
            }
        }

        // The last row is reduced outside the loop and reads row lastElmIndex-1, so at least two
        // segments must reach this point.
        val lastElmIndex = segments - 1
        var rhsValueX = rhsArray[lastElmIndex].x
        var rhsValueY = rhsArray[lastElmIndex].y
        val prevRhsValueX = rhsArray[(lastElmIndex - 1)].x
        val prevRhsValueY = rhsArray[(lastElmIndex - 1)].y
        rhsValueX = (rhsValueX - bd[lastElmIndex] * prevRhsValueX) /
                (d[lastElmIndex] - bd[lastElmIndex] * ad[lastElmIndex - 1])

        rhsValueY = (rhsValueY - bd[lastElmIndex] * prevRhsValueY) /
                (d[lastElmIndex] - bd[lastElmIndex] * ad[lastElmIndex - 1])
        rhsArray[lastElmIndex].x = rhsValueX
        rhsArray[lastElmIndex].y = rhsValueY
        x[segments - 1] = rhsArray[segments - 1]

        // Back substitution
        for (i in lastElmIndex - 1 downTo 0) {
            x.getOrNull(i + 1)?.let {
                x[i] = PointF(
                    rhsArray[i].x - ad[i] * it.x,
                    rhsArray[i].y - ad[i] * it.y
                )
            }
        }
        firstControlPoints = x
        // Emptied first, so a second call pairs only its own points.
        secondControlPoints.clear()
        // Each second point mirrors the next segment's first point through their shared input
        // point, as 2P(i+1) - C(i+1), so tangents match at the joints. The last second point is
        // instead the midpoint of the end point and its own first point.
        for (i in 0 until segments) {
            if (i == lastElmIndex) {
                val dltValue = data[i + 1]
                x[i]?.let {
                    secondControlPoints.add(
                        PointF(
                            1 / 2f * (dltValue.x + it.x),
                            1 / 2f * (dltValue.y + it.y)
                        )
                    )
                }
            } else {
                val dltValue = data[i + 1]
                x[i + 1]?.let {
                    secondControlPoints.add(
                        PointF(
                            2 * dltValue.x - it.x,
                            2 * dltValue.y - it.y
                        )
                    )
                }
            }
        }

        for (i in 0 until segments) {
            val firstControlPoint = x[i]
            val secondControlPoint = secondControlPoints[i]
            if (firstControlPoint != null && secondControlPoint != null)
                outCps.add(ControlPointF(firstControlPoint, secondControlPoint))
        }

        return outCps
    }
}
