/*
 * Each screen also names its view model and gets a viewUUID whose RxBus entry is disposed with the
 * view. The back handler is tied to the view's lifecycle, so it goes away when the view does.
 */
package velralin.map.swl.base_lib.base

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import co.solvaza.library.managers.RxBus
import co.solvaza.library.views.base.CommonBaseFragment
import java.util.UUID

/**
 * A screen whose view is the binding of the given class (see CommonBaseFragment): setupView then
 * setupDataObserver run once the view exists; onBackPress answers the back button first, and false passes it on.
 */
abstract class BaseFragment<VB : ViewBinding>(bindingClass: Class<VB>) : CommonBaseFragment<VB>(bindingClass) {
    abstract val viewModel: BaseViewModel
    val viewUUID: Int by lazy { UUID.randomUUID().hashCode() }

    open fun setupDataObserver() {}

    open fun onBackPress(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!onBackPress()) {
                        // The callback turns itself off before handing back to the activity, or
                        // the dispatcher would call it again in a loop. It turns back on for the
                        // next press.
                        isEnabled = false
                        requireActivity().onBackPressed()
                        isEnabled = true
                    }
                }
            })
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so observers start once the base setup is done.
        setupDataObserver()
    }

    override fun onDestroyView() {
        RxBus.tracking.remove(viewUUID)?.dispose()
        super.onDestroyView()
    }
}
