/*
 * Inflation and setup come from CommonBaseDialogFragment with the binding class; this layer only
 * makes subclasses name their view model.
 */
package velralin.map.swl.base_lib.base

import androidx.viewbinding.ViewBinding
import co.solvaza.library.views.base.CommonBaseDialogFragment

/**
 * A dialog whose view is the binding of the given class; setupView runs once the view exists.
 */
abstract class BaseDialogFragment<VB : ViewBinding>(bindingClass: Class<VB>) : CommonBaseDialogFragment<VB>(bindingClass) {
    abstract val viewModel: BaseViewModel
}
