package velralin.map.swl.base_lib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import co.solvaza.library.managers.RxBus
import co.solvaza.library.views.base.inflateBinding
import java.util.UUID

/**
 * A screen whose view is the binding of the given class: setupView then setupDataObserver run once the
 * view exists; onBackPress answers the back button first, and false passes it on.
 */
abstract class BaseFragment<VB : ViewBinding>(private val bindingClass: Class<VB>) : Fragment() {
    abstract val viewModel: BaseViewModel
    var viewbinding: VB? = null
    val viewUUID: Int by lazy { UUID.randomUUID().hashCode() }

    abstract fun setupView(savedInstanceState: Bundle?)

    open fun setupDataObserver() {}

    open fun onBackPress(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewbinding = bindingClass.inflateBinding(inflater, container)
        return viewbinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!onBackPress()) {
                        isEnabled = false
                        requireActivity().onBackPressed()
                        isEnabled = true
                    }
                }
            })
        setupView(savedInstanceState)
        setupDataObserver()
    }

    override fun onDestroyView() {
        RxBus.tracking.remove(viewUUID)?.dispose()
        viewbinding = null
        super.onDestroyView()
    }
}
