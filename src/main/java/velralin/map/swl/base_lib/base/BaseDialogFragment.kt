package velralin.map.swl.base_lib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import co.solvaza.library.views.base.inflateBinding

/**
 * A dialog whose view is the binding of the given class; setupView runs once the view exists.
 */
abstract class BaseDialogFragment<VB : ViewBinding>(private val bindingClass: Class<VB>) : DialogFragment() {
    abstract val viewModel: BaseViewModel
    var viewbinding: VB? = null

    abstract fun setupView(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewbinding = bindingClass.inflateBinding(inflater, container)
        return viewbinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(savedInstanceState)
    }

    override fun onDestroyView() {
        viewbinding = null
        super.onDestroyView()
    }
}
