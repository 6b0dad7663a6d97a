/*
 * Dialog base that inflates its view binding in onCreateView, runs setupView once the view exists,
 * and clears the binding in onDestroyView. Loading calls go to the host activity when it is an
 * IView; otherwise nothing happens.
 */
package co.solvaza.library.views.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog whose content is the binding of the given class.
 */
abstract class CommonBaseDialogFragment<VB : ViewBinding>(private val clazz: Class<VB>) : DialogFragment(),
    IView {
    /**
     * Null before onCreateView and after onDestroyView, so it is usable only while the view
     * exists.
     */
    var viewbinding: VB? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewbinding = clazz.inflateBinding(inflater, container)
        return viewbinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs after the view is created, so it can use viewbinding.
        setupView(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewbinding = null
    }

    override fun showLoading(loadingInfo: String?, onDismissClicked: (() -> Unit)?) {
        (activity as? IView)?.showLoading(loadingInfo, onDismissClicked)
    }

    override fun hideLoading() {
        (activity as? IView)?.hideLoading()
    }
}
