package velralin.map.swl.ui.draw

import android.graphics.Path
import android.graphics.PathMeasure
import java.awt.geom.FlatteningPathIterator
import java.awt.geom.Path2D
import kotlin.math.hypot
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyPath

/**
 * Robolectric's legacy PathMeasure (the only graphics mode on this arm64 host) answers getPosTan with
 * fractions, not points; this one walks the flattened path, as a device does.
 */
@Implements(PathMeasure::class)
class PathMeasureShadow {
    private val xs = ArrayList<Float>()
    private val ys = ArrayList<Float>()
    private val at = ArrayList<Float>()

    @Implementation
    protected fun __constructor__(path: Path, forceClosed: Boolean) {
        val shadow = Shadow.extract<ShadowLegacyPath>(path)
        val shape = ShadowLegacyPath::class.java.getDeclaredMethod("getJavaShape").apply { isAccessible = true }.invoke(shadow) as Path2D
        val points = FlatteningPathIterator(shape.getPathIterator(null), 0.25)
        val c = FloatArray(6)
        while (!points.isDone) {
            points.currentSegment(c)
            at.add(if (xs.isEmpty()) 0f else at.last() + hypot(c[0] - xs.last(), c[1] - ys.last()))
            xs.add(c[0])
            ys.add(c[1])
            points.next()
        }
    }

    @Implementation
    protected fun getLength(): Float = at.lastOrNull() ?: 0f

    @Implementation
    protected fun getPosTan(distance: Float, pos: FloatArray?, tan: FloatArray?): Boolean {
        if (xs.isEmpty()) return false
        val d = distance.coerceIn(0f, getLength())
        val i = at.indexOfFirst { it >= d }.coerceAtLeast(1).coerceAtMost(xs.lastIndex)
        val f = if (xs.size == 1 || at[i] == at[i - 1]) 1f else (d - at[i - 1]) / (at[i] - at[i - 1])
        pos?.set(0, if (xs.size == 1) xs[0] else xs[i - 1] + (xs[i] - xs[i - 1]) * f)
        pos?.set(1, if (xs.size == 1) ys[0] else ys[i - 1] + (ys[i] - ys[i - 1]) * f)
        return true
    }
}
