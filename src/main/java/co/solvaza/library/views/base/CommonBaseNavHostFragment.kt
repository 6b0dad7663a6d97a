/*
 * Hosts a navigation graph whose id getInstance passes in through arguments. A listener stored by
 * setOnFinishLoadingListener runs at the end of onViewCreated, so it fires only if it is set
 * before the view is created.
 */
package co.solvaza.library.views.base

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import co.solvaza.library.extension.convert

open class CommonBaseNavHostFragment : NavHostFragment(), OnFinishLoadingListener {
    companion object {
        fun getInstance(navId: Int): CommonBaseNavHostFragment {
            val result = CommonBaseNavHostFragment()
            val bundle = Bundle()
            // NavHostFragment reads the graph id from this argument key.
            bundle.putInt("android-support-nav:fragment:graphId", navId)
            result.arguments = bundle
            return result
        }
    }

    var onFinishLoading: (() -> Unit)? = null

    override fun setOnFinishLoadingListener(listener: () -> Unit) {
        this.onFinishLoading = listener
    }

    fun isTablet(): Boolean {
        return requireActivity().convert<CommonBaseActivity>().isTablet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFinishLoading?.invoke()
    }
}
