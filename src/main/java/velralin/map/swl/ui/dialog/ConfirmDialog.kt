/*
 * Shows a confirmation dialog with cancel and confirm buttons, styled with `DialogStyle` when it
 * is created. Both buttons dismiss the dialog, and confirm then runs the optional callback. Title,
 * message and confirm-button text come from the constructor and are applied in `onStart`, so they
 * are set again each time the dialog becomes visible.
 */
package velralin.map.swl.ui.dialog

import android.os.Bundle
import org.koin.androidx.viewmodel.ext.android.viewModel
import velralin.map.swl.R
import velralin.map.swl.base_lib.base.BaseDialogFragment
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.databinding.DialogConfirmBinding
import velralin.map.swl.ui.draw.DrawViewModel

class ConfirmDialog(
    private val title: String? = null,
    private val msg: String? = null,
    private val okMsg: String? = null,
    private val onConfirmClick: (() -> Unit)? = null
) : BaseDialogFragment<DialogConfirmBinding>(
    DialogConfirmBinding::class.java
) {

    override val viewModel: BaseViewModel by viewModel<DrawViewModel>()

    override fun setupView(savedInstanceState: Bundle?) {
        viewbinding?.apply {
            btnCancel.setOnClickListener {
                dismiss()
            }
            btnConfirm.setOnClickListener {
                dismiss()
                // The dialog is dismissed before the callback runs, so the callback can open
                // another dialog or screen.
                onConfirmClick?.invoke()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewbinding?.apply {
            // Each text is written only when its argument is non-null, so a null argument keeps
            // whatever text the layout already has.
            this@ConfirmDialog.title?.let {
                tvDialogTitle.text = it
            }
            this@ConfirmDialog.msg?.let {
                tvDescription.text = it
            }
            this@ConfirmDialog.okMsg?.let {
                btnConfirm.text = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }
}
