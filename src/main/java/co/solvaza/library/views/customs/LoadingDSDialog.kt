/*
 * Non-cancelable loading dialog that reveals a close button after one configured delay and fires a
 * timeout after another. The close button, the back key and the dialog's own dismiss all go
 * through dismissDialog. That method removes the pending timeout and tells onDismissPressed
 * whether the timeout triggered. Only user actions actually dismiss the dialog.
 */
package co.solvaza.library.views.customs

import android.os.Bundle
import android.view.KeyEvent
import androidx.core.view.isVisible
import co.solvaza.library.R
import co.solvaza.library.databinding.LoadingViewDsBinding
import co.solvaza.library.extension.checkNull
import co.solvaza.library.views.BaseApplication
import co.solvaza.library.views.base.CommonBaseDialogFragment

class LoadingDSDialog :
    CommonBaseDialogFragment<LoadingViewDsBinding>(LoadingViewDsBinding::class.java) {

    companion object {
        val TAG = "LoadingDSDialog"
    }

    var onDismissPressed: ((backPressed: Boolean) -> Unit)? = null

    override fun setupView(savedInstanceState: Bundle?) {
        try {
            viewbinding?.apply {
                root.postDelayed(
                    {
                        if (!checkNull(btnClose)) {
                            btnClose.isVisible = true
                        }
                    },
                    BaseApplication.instance.timeShowButtonClose().times(1000L)
                )
                root.postDelayed(
                    dismissRun,
                    BaseApplication.instance.timeoutDismissDS().times(1000L)
                )
                isCancelable = false
                btnClose.setOnClickListener {
                    dismissDialog()
                }
            }

            dialog?.apply {
                window?.setBackgroundDrawableResource(R.drawable.bg_layout_ds)
                setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissDialog()
                        return@setOnKeyListener true
                    }
                    return@setOnKeyListener false
                }
                setOnDismissListener {
                    dismissDialog()
                }
            }
        } catch (ex: Exception) {
            ex.fillInStackTrace()
        }
    }

    /**
     * Property initializers run at construction, so this Runnable exists before setupView posts
     * it. The timeout passes backPressed = false, so onDismissPressed receives true and the dialog
     * is not dismissed here.
     */
    private val dismissRun: Runnable = Runnable {
        dismissDialog(backPressed = false)
    }

    private fun dismissDialog(backPressed: Boolean = true) {
        try {
            activity?.apply {
                // The dialog looks itself up by TAG, so nothing happens unless it was shown under
                // that tag.
                val currentFragment = supportFragmentManager.findFragmentByTag(TAG)
                if (currentFragment != null) {
                    if (isDestroyed || isFinishing) {

                    } else {
                        viewbinding?.apply {
                            root.removeCallbacks(dismissRun)
                        }
                        // For example, back or close gives backPressed true, so the callback
                        // receives false and dismiss follows.
                        onDismissPressed?.invoke(!backPressed)
                        if (backPressed) {
                            (currentFragment as LoadingDSDialog).dismiss()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
