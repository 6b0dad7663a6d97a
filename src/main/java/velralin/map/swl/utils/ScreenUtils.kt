/*
 * Converts dp to pixels and reads window or display sizes through three Android APIs. It uses
 * DisplayMetrics of an Activity's default display, Display.getSize through any Context's window
 * service, and WindowMetricsCalculator in init. init stores its result in screenWidth and
 * screenHeight, which stay 0 until init has run.
 */
package velralin.map.swl.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.window.layout.WindowMetricsCalculator

object ScreenUtils {
    fun getPixelFromDp(context: Context, dpValue: Int): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.625 gives 26.25+0.5, truncated to 26.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun getScreenWidth(activity: Activity): Int {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    fun getScreenHeight(activity: Activity): Int {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }

    /**
     * Returns 0 when context is null, because getSize then yields null.
     */
    fun getHeight(context: Context?): Int {
        return getSize(context)?.y ?: 0
    }

    fun getWidth(context: Context?): Int {
        return getSize(context)?.x ?: 0
    }

    var screenWidth: Int = 0
    var screenHeight: Int = 0

    val portraitWidthVideo = 0.78
    val portraitHeighthVideo = 0.42
    val landscapeWidthVideo = 0.91
    val landscapeHeightVideo = 0.25

    fun init(activity: Activity) {
        val windowMetrics =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)

        val bound = windowMetrics.bounds
        screenWidth = bound.width()
        screenHeight = bound.height()
    }

    fun getSize(context: Context?): Point? {
        if (context != null) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            return size
        }
        return null
    }
}
