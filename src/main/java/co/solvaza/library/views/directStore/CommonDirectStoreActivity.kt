/*
 * Subclasses supply the binding class, billing manager, adapter and list. onCreate inflates the
 * binding, runs setupView and attaches the adapter. It then watches the billing manager's loaded
 * products and purchases for as long as the activity lives. On every product update it reads the
 * IAP item config and the store config again from BaseApplication, joins and filters the products,
 * then passes them to the adapter and to handleOnSkuListUpdate. The companion builds the launch
 * intent whose extras carry the tracking values.
 */
package co.solvaza.library.views.directStore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.objects.StoreConfigItem
import co.solvaza.library.views.BaseApplication
import co.solvaza.library.views.base.BaseDirectStoreAdapter
import co.solvaza.library.views.base.CommonBaseActivity
import co.solvaza.library.views.base.inflateBinding
import com.android.billingclient.api.Purchase

/**
 * A direct store (paywall): its list shows the products of the store config of storeConfigType
 * ("direct" unless a subclass says "store"), in config order, each with its IAP config item; products with no loaded details are left out. In testing
 * mode a bought consumable row consumes its purchases when clicked.
 */
abstract class CommonDirectStoreActivity<VB : ViewBinding>(private val clazz: Class<VB>) : CommonBaseActivity() {
    /**
     * Set in onCreate before setupView, so setupView and later code can read it; reading it
     * earlier throws.
     */
    lateinit var viewbinding: VB

    abstract val billingManager: BillingClientManager?
    abstract val directStoreAdapter: BaseDirectStoreAdapter<*>?
    abstract val isTestingDirectStore: Boolean
    abstract val listView: RecyclerView?
    open val storeConfigType = "direct"

    abstract fun handleOnPurchaseUpdated(purchaseList: List<Purchase>)

    /** fullSkuDetail is every loaded product; showingSkuDetail the ones this store lists. */
    abstract fun handleOnSkuListUpdate(fullSkuDetail: List<SkuInfo>, showingSkuDetail: List<SkuInfo>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewbinding = clazz.inflateBinding(layoutInflater)
        setContentView(viewbinding.root)
        setupView(savedInstanceState)
        val adapter = directStoreAdapter
        listView?.adapter = adapter
        // With no billing manager nothing is observed, so the list keeps whatever the adapter
        // already holds.
        val manager = billingManager ?: return
        if (isTestingDirectStore) {
            // Consumes every purchase of the clicked row's product; a product with no purchases
            // does nothing.
            adapter?.onConsumeClick = { _, item -> item.sku.purchases?.forEach { manager.consume(it) } }
        }
        manager.skusWithSkuDetails.observe(this) { details ->
            val app = BaseApplication.instance
            val iapItems = IAPItem.getConfigList(app.getIapItemJsonConfig())
            // Each product gets the first IAP item whose item equals its productId, or null when
            // none matches.
            val full = details.map { sku -> SkuInfo(sku, iapItems.firstOrNull { it.item == sku.skuDetails.productId }) }
            val ids = StoreConfigItem.getStoreConfig(app.getDirectStoreJsonConfig(), storeConfigType)?.items.orEmpty()
            // Config order wins and ids with no loaded product drop out: ids [a, b, c] with
            // details loaded for c and a give [a, c]; a repeated id gives a repeated row.
            val showing = ids.mapNotNull { id -> full.firstOrNull { it.sku.skuDetails.productId == id } }
            adapter?.updateList(showing)
            handleOnSkuListUpdate(full, showing)
        }
        manager.purchases.observe(this) { handleOnPurchaseUpdated(it) }
    }

    companion object {
        const val KEY_IS_AT_LAUNCH = "KEY_IS_AT_LAUNCH"
        const val KEY_IS_AUTO_SHOW = "KEY_IS_AUTO_SHOW"
        const val KEY_DS_CONDITION = "KEY_DS_CONDITION"
        const val KEY_EXTRA_INFO = "KEY_EXTRA_INFO"

        /** The intent that opens the store clazz with its launch parameters. */
        fun setupTracking(
            context: Context, clazz: Class<*>, isAtLaunch: Boolean, isAutoShow: Boolean,
            dsCondition: String, extraInfo: HashMap<String, String>
        ): Intent = Intent(context, clazz)
            .putExtra(KEY_IS_AT_LAUNCH, isAtLaunch)
            .putExtra(KEY_IS_AUTO_SHOW, isAutoShow)
            .putExtra(KEY_DS_CONDITION, dsCondition)
            .putExtra(KEY_EXTRA_INFO, extraInfo)
    }
}
