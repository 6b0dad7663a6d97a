/*
 * Pairs Play Billing product details with the user's purchases and the matching IAP config entry,
 * for use as store rows.
 */
package co.solvaza.library.objects

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/** A registered product's details and the purchases that contain it (null until purchases load). */
class SkuWithDetails(val skuDetails: ProductDetails, val purchases: List<Purchase>?)

/** A product row of a store: the product and its IAP config item. */
class SkuInfo(val sku: SkuWithDetails, val iapItem: IAPItem?) {
    /**
     * False when no config item was matched.
     */
    val isPromoted: Boolean get() = iapItem?.isPromoted == true

    /** One-time (in-app) products can be consumed, which testing mode uses to buy them again. */
    fun isConsumable(): Boolean = sku.skuDetails.productType == BillingClient.ProductType.INAPP
}
