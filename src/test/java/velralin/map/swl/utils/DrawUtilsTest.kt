/*
 * Robolectric tests, run with a plain Application so the app's own startup is skipped, for
 * DrawUtils.createControlPoint. That method turns a list of knots into one pair of curve control
 * points for each segment between neighbouring knots.
 */
package velralin.map.swl.utils

import android.graphics.PointF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrawUtilsTest {
    private fun assertPoint(x: Float, y: Float, p: PointF) {
        assertEquals(x, p.x, 0.01f)
        assertEquals(y, p.y, 0.01f)
    }

    @Test
    fun controlPointsJoinThreeKnotsWithOneSmoothCurve() {
        // Three knots give two segments. The curve is symmetric about x = 1, and both control
        // points beside the middle knot sit at y = 1, so the tangent there is flat and the join is
        // smooth.
        val cps = DrawUtils().createControlPoint(listOf(PointF(0f, 0f), PointF(1f, 1f), PointF(2f, 0f)))
        assertEquals(2, cps.size)
        assertPoint(0.33f, 0.5f, cps[0].firstPoint)
        assertPoint(0.67f, 1f, cps[0].secondPoint)
        assertPoint(1.33f, 1f, cps[1].firstPoint)
        assertPoint(1.67f, 0.5f, cps[1].secondPoint)
    }

    @Test
    fun aSecondCallOnTheSameInstanceGivesItsOwnCurve() {
        val utils = DrawUtils()
        // The first result is discarded. The second call must match what a fresh instance gives,
        // so nothing from the first call may leak into it.
        utils.createControlPoint(listOf(PointF(5f, 5f), PointF(6f, 9f), PointF(8f, 7f)))
        val cps = utils.createControlPoint(listOf(PointF(0f, 0f), PointF(1f, 1f), PointF(2f, 0f)))
        assertPoint(0.67f, 1f, cps[0].secondPoint)
        assertPoint(1.67f, 0.5f, cps[1].secondPoint)
    }

    @Test
    fun twoKnotsGiveAStraightSegmentAndOneGivesNone() {
        // With two knots, the single segment's control points are the knots themselves, (0,0) and
        // (4,2). A single knot gives no segment at all.
        val straight = DrawUtils().createControlPoint(listOf(PointF(0f, 0f), PointF(4f, 2f)))
        assertPoint(0f, 0f, straight.single().firstPoint)
        assertPoint(4f, 2f, straight.single().secondPoint)
        assertTrue(DrawUtils().createControlPoint(listOf(PointF(1f, 1f))).isEmpty())
    }
}
