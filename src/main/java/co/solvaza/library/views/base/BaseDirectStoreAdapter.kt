/*
 * Holds a private copy of the row list and turns each SkuInfo into the values subclasses receive
 * in onBindView; subclasses supply the layout id and view holder. updateList replaces the whole
 * list and redraws every row. Click handlers and isDisabled are stored here for subclasses to
 * read, and changing isDisabled does not rebind rows by itself.
 */
package co.solvaza.library.views.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.utils.getFormattedPrice
import com.android.billingclient.api.BillingClient

/**
 * A list of store rows (SkuInfo). Each row is bound with its price, billing period and free-trial
 * period read from the product's details; a product the store gave no offer for binds an empty
 * price and period and no trial. In testing mode, subclasses let a bought consumable be consumed.
 */
abstract class BaseDirectStoreAdapter<VH : BaseRecycleViewHolder>(val isTestingMode: Boolean) :
    RecyclerView.Adapter<VH>() {
    /**
     * Replaced only by updateList. It starts empty, so getItemCount is zero before the first list
     * arrives.
     */
    private var items: List<SkuInfo> = listOf()

    /** While true, clicks on rows buy nothing. */
    var isDisabled = false
    /**
     * JvmField exposes this as a plain field to Java callers; setOnItemClick sets the same value.
     */
    @JvmField var onItemClick: ((Int, SkuInfo) -> Unit)? = null
    var onConsumeClick: ((Int, SkuInfo) -> Unit)? = null

    fun setOnItemClick(listener: (position: Int, item: SkuInfo) -> Unit) {
        onItemClick = listener
    }

    abstract fun getLayoutResourceId(): Int

    /** view is the parent list the row is created for. */
    abstract fun onCreateViewHolder(view: View): VH

    abstract fun onBindView(
        holder: VH, position: Int, item: SkuInfo, price: String, subscriptionPeriod: String,
        displayName: String, description: String, isPromoted: Boolean, trialDuration: String?,
        isPurchased: Boolean, isSubscriptionSkuType: Boolean, isDisabled: Boolean, isTestingMode: Boolean
    )

    open fun updateList(newList: List<SkuInfo>) {
        // The list is copied, so later changes to the caller's list don't affect the rows until
        // updateList runs again.
        items = newList.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Routes RecyclerView's call to the abstract one-argument version. viewType is ignored, so
     * there is a single row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        val details = item.sku.skuDetails
        // The recurring phase is the last one of the first offer; a free first phase is the trial.
        val phases = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList.orEmpty()
        // Phases [free P1W, paid P1M] give subscriptionPeriod P1M and trialDuration P1W, while a
        // single paid phase gives no trial. A null purchases list (not loaded) and an empty one
        // both mean not purchased.
        onBindView(
            holder, position, item,
            price = details.getFormattedPrice(),
            subscriptionPeriod = phases.lastOrNull()?.billingPeriod.orEmpty(),
            displayName = details.name,
            description = details.description,
            isPromoted = item.isPromoted,
            trialDuration = phases.firstOrNull { it.priceAmountMicros == 0L }?.billingPeriod,
            // In testing mode a bought consumable is not shown as purchased, so it can be consumed.
            isPurchased = !item.sku.purchases.isNullOrEmpty() && !(isTestingMode && item.isConsumable()),
            isSubscriptionSkuType = details.productType == BillingClient.ProductType.SUBS,
            isDisabled = isDisabled,
            isTestingMode = isTestingMode
        )
    }
}
