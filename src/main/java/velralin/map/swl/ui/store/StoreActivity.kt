/*
 * Shows a direct-store screen that lists purchasable items, keeps one of them selected and buys or
 * manages it when the user confirms. The companion start builds the launch intent through
 * setupTracking with the tracking values, and setupView reads those values back from the intent
 * and wires the buttons. The base class reports item lists through handleOnSkuListUpdate, which
 * preselects a default item once. The row-click handler set in onResume updates the selection and
 * tracking. The Get It Now button sends selectedItem to onSkuInfoItemClick, which decides between
 * a new purchase and opening the Play Store page.
 */
package velralin.map.swl.ui.store

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.library.extension.openUrlBrowser
import co.solvaza.library.extension.vibrator
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.views.base.BaseDirectStoreAdapter
import co.solvaza.library.views.directStore.CommonDirectStoreActivity
import com.android.billingclient.api.Purchase
import java.io.Serializable
import okhttp3.internal.toImmutableMap
import org.koin.android.ext.android.inject
import velralin.map.swl.R
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.databinding.ActivityStoreBinding
import velralin.map.swl.model.ScreenType
import velralin.map.swl.utils.config.LockPremiumConfigItem
import unnamed.BuildOption

class StoreActivity : CommonDirectStoreActivity<ActivityStoreBinding>(ActivityStoreBinding::class.java) {

    override val billingManager: BillingClientManager by inject()
    override val storeConfigType = "store"

    /**
     * A 1-based position of the child TextView in descriptionLayout whose text is replaced by
     * textDs; -1 turns the replacement off. Each of the two lazies parses the config string on its
     * own first access.
     */
    private val textDsLine by lazy { LockPremiumConfigItem.getLockPremiumConfig(RemoteConfigValues.LOCK_PREMIUM_CONFIG.second.toString()).textDsLine }
    private val textDs by lazy { LockPremiumConfigItem.getLockPremiumConfig(RemoteConfigValues.LOCK_PREMIUM_CONFIG.second.toString()).textDs }

    private var dsCondition: String? = null
    /**
     * Limits preselection to the first non-empty list update, so later updates don't override a
     * row the user picked.
     */
    private var isSetFirstTime: Boolean = false
    /**
     * The tracking values that loadIntentParams fills from the launch intent; every row click
     * passes them to billingManager.setupTracking.
     */
    private var extraInfo: Map<String, String> = mapOf()
    private var isAutoShow: Boolean = false

    override val isTestingDirectStore: Boolean
        get() = BuildOption.TESTING_PURCHASE
    override val listView: RecyclerView
        get() = findViewById(R.id.rvDirectProduct)
    private val storeAdapter by lazy { StoreAdapter() }
    override val directStoreAdapter: BaseDirectStoreAdapter<*>
        get() = storeAdapter

    override fun handleOnSkuListUpdate(
        fullSkuDetail: List<SkuInfo>,
        showingSkuDetail: List<SkuInfo>
    ) {
        // For a showing list of [subscription, inapp, subscription], defaultItem is the second
        // entry, so defaultIndex is 1.
        if (isSetFirstTime.not() && showingSkuDetail.isNotEmpty()) {
            isSetFirstTime = true
            // Preselect the first in-app or promoted item and highlight it, so the highlighted row
            // is the one bought
            val defaultItem = showingSkuDetail.firstOrNull { sku -> sku.sku.skuDetails.productType == "inapp" || sku.isPromoted }
            if (defaultItem != null)
                selectedItem = defaultItem

            // When nothing is selected, indexOfFirst finds no match, so setSelected receives -1.
            val defaultIndex = showingSkuDetail.indexOfFirst { it == selectedItem }
            storeAdapter.setSelected(defaultIndex)
        }
    }

    override fun handleOnPurchaseUpdated(purchaseList: List<Purchase>) {
    }

    /**
     * Holds the item that will be bought. It is set by preselection or by a row click, and while
     * it is null the Get It Now button does nothing.
     */
    private var selectedItem: SkuInfo? = null

    override fun onResume() {
        super.onResume()
        // Tracking is recorded on every row click, before the selection moves; a null dsCondition
        // is sent as an empty string.
        directStoreAdapter.setOnItemClick { position: Int, item: SkuInfo ->
            billingManager.setupTracking(
                directStoreAdapter::class.java.simpleName,
                directStoreAdapter::class.java.simpleName,
                isAutoShow,
                dsCondition ?: "",
                "",
                extraInfo
            )

            selectedItem = item
            storeAdapter.setSelected(position)
        }
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Lets the window extend beyond the screen bounds, so the layout can draw under the system
        // bars.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        setupSubscriptionTermsView()

        // Fills the tracking fields that the row-click handler reads.
        loadIntentParams()

        viewbinding.btnBack.setOnSingleClickListener {
            finish()
        }

        viewbinding.btnGetItNow.setOnSingleClickListener {
            selectedItem?.let { onSkuInfoItemClick(it) }
        }

        if (textDsLine != -1) {
            (viewbinding.descriptionLayout.getChildAt(textDsLine - 1) as? TextView)?.text =
                textDs
        }
    }

    private fun setupSubscriptionTermsView() {
        viewbinding.subscriptionTermsView.apply {
            tvPrivacy.setOnSingleClickListener {
                this@StoreActivity.openUrlBrowser(
                    "http://company.example/privacy-policy/",
                    "Open Privacy Policy"
                )
                this@StoreActivity.vibrator()
            }
            tvTerm.setOnSingleClickListener {
                this@StoreActivity.openUrlBrowser("http://company.example/terms-of-use/", "Open Term And Conditions")
                this@StoreActivity.vibrator()
            }
            // The term string resource holds markup, and it is rendered into styled text here.
            termTextView.text = Html.fromHtml(getString(R.string.subscription_term), Html.FROM_HTML_MODE_LEGACY)
        }
    }

    private fun onSkuInfoItemClick(item: SkuInfo) {
        // The item config is parsed again on every confirm.
        val iapConfig = IAPItem.getConfigList(RemoteConfigValues.ITEM_STORE_CONFIG.second.toString())

        // The purchase path runs when the item has no purchases or none of them auto-renews. An
        // item that already has a renewing purchase opens its Play Store page instead.
        if (item.sku.purchases?.filter { it.isAutoRenewing }.isNullOrEmpty()) {
            val purchases = billingManager.purchases.value ?: emptyList()

            // An owned lifetime item blocks any further purchase
            val lifetimePurchase = purchases.firstOrNull { inappItem ->
                iapConfig.any { it.isLifetime && inappItem.skus.contains(it.item) }
            }
            if (lifetimePurchase != null) return

            // The last product of the first auto-renewing owned purchase is passed as the one
            // being replaced. It is null when no renewing purchase exists or its product list is
            // empty.
            val oldSku = purchases.firstOrNull { it.isAutoRenewing }?.skus
                ?.takeIf { it.isNotEmpty() }?.last()
            billingManager.buy(this@StoreActivity, item.sku, oldSku)
        } else {
            // When the manager returns no intent, the confirm does nothing.
            billingManager.getOpenPlayStoreIntent(item.sku.skuDetails.productId)?.let { startActivity(it) }
        }
    }

    private fun loadIntentParams() {
        isAutoShow =
            intent.getBooleanExtra("KEY_IS_AUTO_SHOW", false)
        dsCondition = intent.getStringExtra("KEY_DS_CONDITION")
        // Only a HashMap under this key is used; a missing extra or any other type gives an empty
        // map.
        extraInfo = intent?.extras?.get("KEY_EXTRA_INFO")
            ?.let { it as? HashMap<String, String> }?.toImmutableMap().orEmpty()
    }

    companion object {
        private const val FROM_SCREEN: String = "FROM_SCREEN"
        /**
         * Does nothing when context is null. isNewTask adds FLAG_ACTIVITY_NEW_TASK, which Android
         * requires when starting an activity from a context that is not an Activity.
         */
        fun start(
            context: Context?,
            isAtLaunch: Boolean,
            isAutoShow: Boolean,
            dsCondition: String,
            extraInfo: HashMap<String, String>,
            isNewTask: Boolean? = false,
            fromScreen: ScreenType? = null,
        ) {
            context?.let {
                val intent =
                    setupTracking(
                        context = it,
                        clazz = StoreActivity::class.java,
                        isAtLaunch = isAtLaunch,
                        isAutoShow = isAutoShow,
                        dsCondition = dsCondition,
                        extraInfo = extraInfo,
                    )
                if (isNewTask == true) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // A null fromScreen is stored as a null extra.
                intent.putExtra(FROM_SCREEN, fromScreen as? Serializable)
                context.startActivity(intent)
            }
        }
    }
}
