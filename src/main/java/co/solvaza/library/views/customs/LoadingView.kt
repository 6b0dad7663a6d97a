/*
 * Non-cancelable loading dialog that shows optional text. The back key dismisses it and then runs
 * onDismissPressed.
 */
package co.solvaza.library.views.customs

import android.os.Bundle
import android.view.KeyEvent
import co.solvaza.library.databinding.LoadingViewBinding
import co.solvaza.library.views.base.CommonBaseDialogFragment

class LoadingView : CommonBaseDialogFragment<LoadingViewBinding>(LoadingViewBinding::class.java) {

    var onDismissPressed: (() -> Unit)? = null
    var loadingInfo: String? = null

    override fun setupView(savedInstanceState: Bundle?) {
        viewbinding?.apply {
            isCancelable = false
            if (loadingInfo != null) {
                this.loadingTitleTextView.text = this@LoadingView.loadingInfo
            } else {
                // A null loadingInfo sets the title to empty text.
                this.loadingTitleTextView.text = ""
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Because isCancelable is false, the dialog does not close on back by itself. This
        // listener handles back and returns true to consume that key, and leaves all other keys
        // unhandled.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                onDismissPressed?.invoke()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }
}
