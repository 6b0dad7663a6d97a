/*
 * The binding is inflated in onCreateView, kept while the view lives and cleared in onDestroyView,
 * so viewbinding is null outside that window. Subclasses add their work in the three setup hooks.
 * They may also turn on isFullScreen, which onStart applies to the dialog's sheet.
 */
package velralin.map.swl.base_lib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import co.solvaza.library.views.base.inflateBinding

/**
 * A bottom sheet whose view is the binding of the given class: setupFirst, setupView and
 * setupDataObserver run in that order once the view exists. A full-screen sheet opens expanded to
 * the whole height and skips the collapsed state.
 */
abstract class BaseBottomSheetFragment<VB : ViewBinding>(private val bindingClass: Class<VB>) :
    BottomSheetDialogFragment() {
    abstract val viewModel: BaseViewModel
    open val isFullScreen: Boolean = false
    var viewbinding: VB? = null

    open fun setupFirst() {}

    open fun setupView() {}

    open fun setupDataObserver() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // container only supplies layout params; inflateBinding passes false, so the view is not
        // added to it here.
        viewbinding = bindingClass.inflateBinding(inflater, container)
        return viewbinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFirst()
        setupView()
        setupDataObserver()
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, which shows the dialog, so the sheet view can be found. A
        // dialog that is not a BottomSheetDialog, or a missing sheet, leaves the size as it is.
        if (isFullScreen) {
            val sheet = (dialog as? BottomSheetDialog)
                ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
            sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            BottomSheetBehavior.from(sheet).apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view is not held.
        viewbinding = null
        super.onDestroyView()
    }
}
