/*
 * Builds the store view model over the given application and billing manager.
 */
package co.solvaza.library.views.store

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.solvaza.library.managers.BillingClientManager

class StoreVMFactory(
    private val application: Application,
    private val billingClientManager: BillingClientManager
) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked: every request returns a StoreViewModelCommon, cast unchecked to
     * T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        StoreViewModelCommon(application, billingClientManager) as T
}
