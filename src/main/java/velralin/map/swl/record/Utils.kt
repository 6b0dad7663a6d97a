/*
 * Turns display sizes into float pixel counts: real width and height come from the default
 * display's full size, and screen width comes from the resources' display metrics.
 */
package velralin.map.swl.record

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * Display sizes in pixels for the recorder. "Real" sizes are the whole physical display, system
 * bars included, which is what a screen capture covers.
 */
object Utils {

    fun getRealHeight(context: Context): Float = realSize(context).y.toFloat()

    fun getRealWidth(context: Context): Float = realSize(context).x.toFloat()

    /** Width of the area the app's windows get. */
    fun getScreenWidth(context: Context): Float =
        context.resources.displayMetrics.widthPixels.toFloat()

    /**
     * Queries the default display on every call with no caching, so x and y follow the current
     * rotation.
     */
    private fun realSize(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getRealSize(size)
        return size
    }
}
