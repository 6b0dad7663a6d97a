/*
 * View, Point and Snackbar helpers for screen coordinates and error snackbars. The two location
 * converters divide pixel coordinates by the default display's width and height, giving fractions
 * of the screen rather than pixels. snackError builds a Snackbar with fixed error colors through
 * action, optionally adds an action and a leading icon, then shows it and returns it.
 */
package velralin.map.swl.extension

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import velralin.map.swl.R

fun View.getLocationOnScreen(): PointF {
    val displayMetrics = DisplayMetrics()
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
        displayMetrics
    )

    val location = IntArray(2)
    getLocationOnScreen(location)

    // For example, x = 540 on a 1080-pixel-wide display gives 0.5; values fall in 0 to 1 while the
    // view's origin lies on the display.
    val x = location[0] / displayMetrics.widthPixels.toFloat()
    val y = location[1] / displayMetrics.heightPixels.toFloat()

    return PointF(x, y)
}

fun Point.toLocationXY(context: Context): PointF {
    val displayMetrics = DisplayMetrics()
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
        displayMetrics
    )
    val location = this
    // Same screen-fraction conversion as above, applied to an existing pixel Point instead of a
    // view's position.
    val x = location.x / displayMetrics.widthPixels.toFloat()
    val y = location.y / displayMetrics.heightPixels.toFloat()

    return PointF(x, y)
}

fun View.snackError(
    @StringRes message: Int,
    @StringRes actionText: Int? = null,
    length: Int? = null,
    iconRes: Int? = null,
    listener: ((View) -> Unit)? = null
): Snackbar {
    // With no length given, the snackbar uses LENGTH_LONG.
    return Snackbar.make(this, message, length ?: Snackbar.LENGTH_LONG).apply {
        // White message and action text on the error background color.
        action(R.color.color_white, R.color.color_white, R.color.colorSnackErrorBg)
        // The action button is added only when both a listener and a label are given; either one
        // alone is ignored.
        if (listener != null && actionText != null) {
            setAction(actionText) { listener(it) }
        }
        iconRes?.let {
            // The icon goes to the left of the message text, separated by the default padding
            // dimension.
            view.findViewById<TextView>(R.id.snackbar_text).apply {
                setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
                compoundDrawablePadding =
                    this@snackError.resources.getDimensionPixelOffset(R.dimen.default_padding)
            }
        }
    }.also { it.show() }
}

fun Snackbar.action(
    @ColorRes textColor: Int? = null,
    @ColorRes actionTextColor: Int? = null,
    @ColorRes bgTintColor: Int? = null
) {
    // Each color is resolved from its resource id; a null argument leaves that color unchanged.
    actionTextColor?.also { setActionTextColor(ContextCompat.getColor(context, it)) }
    textColor?.also { setTextColor(ContextCompat.getColor(context, it)) }
    bgTintColor?.also { setBackgroundTint(ContextCompat.getColor(context, it)) }
}
