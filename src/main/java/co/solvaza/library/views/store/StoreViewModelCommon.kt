/*
 * Exposes the billing manager's product and purchase LiveData as they are, and routes buy through
 * the same manager.
 */
package co.solvaza.library.views.store

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.objects.SkuWithDetails
import co.solvaza.library.views.base.CommonBaseViewModel
import com.android.billingclient.api.Purchase

/** The store's products and purchases, as the billing manager loads them. */
class StoreViewModelCommon(app: Application, private val billingClientManager: BillingClientManager) :
    CommonBaseViewModel(app) {
    val skuList: LiveData<List<SkuWithDetails>> = billingClientManager.skusWithSkuDetails
    val purchaseList: LiveData<List<Purchase>> = billingClientManager.purchases

    /** Buys sku; a held auto-renewing subscription is passed on as the one it replaces. */
    fun buy(activity: Activity, sku: SkuWithDetails) {
        // Takes the last product of the first auto-renewing purchase in the current value. It is
        // null when purchases have not loaded or none renews. Example: [P1 not renewing, P2
        // renewing with products [x]] gives x.
        val oldSku = purchaseList.value?.firstOrNull { it.isAutoRenewing }?.products?.lastOrNull()
        billingClientManager.buy(activity, sku, oldSku)
    }
}
