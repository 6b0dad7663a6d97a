/*
 * Keeps at most one load-failure dialog on screen, tracked through a file-level weak reference.
 * Showing a new dialog first dismisses the old one, and dismissing clears the reference.
 */
package co.solvaza.library.extension

import android.app.Activity
import android.app.AlertDialog
import co.solvaza.library.R
import java.lang.ref.WeakReference

/**
 * Weak, so a dialog held here does not keep its Activity reachable once the Activity is gone.
 */
private var dialogError: WeakReference<AlertDialog>? = null

/** Shows the load-failure dialog; closing it runs onClose. A dialog already shown is replaced. */
fun Activity.showDialogError(onClose: () -> Unit) {
    dismissDialogError()
    val dialog = AlertDialog.Builder(this)
        .setTitle(R.string.string_error)
        .setMessage(R.string.string_load_product_fail)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { _, _ -> onClose() }
        .create()
    dialogError = WeakReference(dialog)
    dialog.show()
}

fun Activity.dismissDialogError() {
    dialogError?.get()?.takeIf { it.isShowing }?.dismiss()
    dialogError = null
}
