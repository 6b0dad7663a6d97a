/*
 * Fragment base with the same binding lifecycle as the dialog base, plus a map of fragments kept
 * by key, each with a creator. Loading calls are forwarded to the host activity when it is an
 * IView.
 */
package co.solvaza.library.views.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view is the binding of the given class. It keeps the dialogs it shows by key,
 * each with the creator that makes a new one.
 */
abstract class CommonBaseFragment<VB : ViewBinding>(private val clazz: Class<VB>) : Fragment(), IView {
    /**
     * fragment may be null or replaced later; creator makes a new instance.
     */
    class MaintainFragment(var fragment: Fragment?, val creator: () -> Fragment)

    val maintainFragmentList = HashMap<String, MaintainFragment>()
    var viewbinding: VB? = null

    fun addMaintainFragment(key: String, fragment: Fragment?, creator: () -> Fragment) {
        // Adding with an existing key replaces the earlier entry.
        maintainFragmentList[key] = MaintainFragment(fragment, creator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewbinding = clazz.inflateBinding(inflater, container)
        return viewbinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here because the fragment can outlive its view.
        viewbinding = null
    }

    override fun showLoading(loadingInfo: String?, onDismissClicked: (() -> Unit)?) {
        (activity as? IView)?.showLoading(loadingInfo, onDismissClicked)
    }

    override fun hideLoading() {
        (activity as? IView)?.hideLoading()
    }
}
