/*
 * View helpers: a click listener that ignores quick repeat taps, visibility shortcuts and hiding
 * the soft keyboard.
 */
package velralin.map.swl.base_lib.utils

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager

private const val SINGLE_CLICK_INTERVAL = 600L

// Callers use both the extension and the plain form, so the plain ones get their own JVM names.

/**
 * A click listener that ignores repeated taps within a short interval.
 */
fun View.setOnSingleClickListener(action: (View) -> Unit) {
    // Kept per listener, and ignored taps do not move it. Taps at 1000, 1300 and 1700 ms run the
    // first and third, since 1300 is only 300 ms after the last run.
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= SINGLE_CLICK_INTERVAL) {
            lastClick = now
            action(it)
        }
    }
}

@JvmName("setOnSingleClickListenerOf")
fun setOnSingleClickListener(view: View, action: (View) -> Unit) = view.setOnSingleClickListener(action)

fun View.gone() {
    visibility = View.GONE
}

@JvmName("goneOf")
fun gone(view: View) = view.gone()

fun View.show() {
    visibility = View.VISIBLE
}

@JvmName("showOf")
fun show(view: View) = view.show()

fun View.hide() {
    // INVISIBLE keeps the view's layout space, unlike gone.
    visibility = View.INVISIBLE
}

fun View.hideKeyBoard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}
