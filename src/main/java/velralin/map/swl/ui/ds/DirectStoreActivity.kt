/*
 * Shows a direct store screen that lists products from the billing manager, keeps one selected and
 * buys it when the main button is pressed. The start function builds the launch intent, and
 * loadIntentParams reads its auto-show flag, condition and extra map into fields used for purchase
 * tracking on each item tap. The first non-empty product list sets the initial selection, and taps
 * change it. Any non-empty purchase update closes the screen, and each back-button exit updates a
 * stored counter that decides when an interstitial ad is shown.
 */
package velralin.map.swl.ui.ds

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
import co.solvaza.library.managers.MultiAdsManager
import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.views.base.BaseDirectStoreAdapter
import co.solvaza.library.views.directStore.CommonDirectStoreActivity
import com.android.billingclient.api.Purchase
import java.io.Serializable
import java.util.Locale
import okhttp3.internal.toImmutableMap
import org.koin.android.ext.android.inject
import velralin.map.swl.R
import velralin.map.swl.base_lib.data.local.IStorage
import velralin.map.swl.base_lib.management.InterActionParam
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.databinding.ActivityDirectStoreBinding
import velralin.map.swl.model.ScreenType
import velralin.map.swl.utils.config.InterAdsLimitConfigItem
import velralin.map.swl.utils.config.LockPremiumConfigItem
import unnamed.BuildOption

class DirectStoreActivity : CommonDirectStoreActivity<ActivityDirectStoreBinding>(ActivityDirectStoreBinding::class.java) {

    private val multiAdsManager by inject<MultiAdsManager>()
    private val storage by inject<IStorage>()

    /**
     * Read from remote config once per screen; it sets how many back-button exits pass between
     * interstitial ads (see the counter in setupView).
     */
    private val limitInterAds: Int by lazy {
        InterAdsLimitConfigItem.getInterAdsLimitConfig(
            RemoteConfigValues.INTER_ADS_LIMIT_CONFIG.second.toString(),
        ).hideDs
    }

    override val billingManager: BillingClientManager get() {
        return billingClientManager
    }

    override fun handleOnPurchaseUpdated(purchaseList: List<Purchase>) {
        // An empty update leaves the screen open; a list with any purchase in it closes the
        // screen, whatever the product.
        if (purchaseList.isNotEmpty()) {
            // Finish the current activity
            finish()
        }
    }

    override fun handleOnSkuListUpdate(
        fullSkuDetail: List<SkuInfo>,
        showingSkuDetail: List<SkuInfo>,
    ) {
        // Selects only for the first non-empty list, so later updates keep the user's choice. It
        // prefers the first in-app or promoted product and keeps the previous selectedItem when
        // none matches.
        if (!isSetFirstTime && showingSkuDetail.isNotEmpty()) {
            isSetFirstTime = true
            selectedItem = showingSkuDetail.firstOrNull {
                    skuInfo: SkuInfo ->
                skuInfo.sku.skuDetails.productType == "inapp" || skuInfo.isPromoted
            } ?: selectedItem
            // The highlighted row is selectedItem, the one the buy button purchases; -1 when it is
            // not in the list.
            val selected = showingSkuDetail.indexOf(selectedItem)

            storeAdapter.setSelected(selected)
        }
    }

    override val listView: RecyclerView get() {
        return findViewById(R.id.rvDirectProduct)
    }

    override val directStoreAdapter: BaseDirectStoreAdapter<*> get() {
        return storeAdapter
    }

    override fun onResume() {
        super.onResume()
        directStoreAdapter.apply {
            // Set on every resume. Tracking is set up with the flag, condition and extras loaded
            // from the intent before the tapped item becomes the one the buy button purchases.
            setOnItemClick { position: Int, skuInfo: SkuInfo ->
                billingClientManager.setupTracking(
                    this::class.java.simpleName,
                    this::class.java.simpleName,
                    isAutoShow,
                    dsCondition ?: "",
                    "",
                    extraInfo,
                )
                selectedItem = skuInfo
                storeAdapter.setSelected(position)
            }
        }
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Lets the layout extend beyond the window's normal bounds, such as under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        )
        val viewBinding = viewbinding
        setupSubscriptionTermsView()
        // Must run before any tap, so the tracking fields read by the item-click listener hold the
        // intent's values.
        loadIntentParams()

        viewbinding.btnBack.setOnSingleClickListener {
            // The counter starts at 1 and grows by one per exit; when it equals limit + 1, an ad
            // is shown and the counter resets. With limit 3, presses read 1, 2 and 3 and store 2,
            // 3 and 4; the fourth press reads 4, shows the ad and stores 1. A limit of 1 shows an
            // ad on every exit.
            val hideDsAds = storage.getInt(HIDE_DS_INTER_ADS, 1)
            if (limitInterAds == 1 || hideDsAds == limitInterAds + 1) {
                storage.setInt(HIDE_DS_INTER_ADS, 1)
                multiAdsManager.showInterstitialAd(
                    this,
                    "exit_ds",
                    true,
                    params = mapOf("interad_condition" to InterActionParam.CLOSE_DS.name.lowercase(Locale.ROOT)),
                )
            } else {
                storage.setInt(HIDE_DS_INTER_ADS, hideDsAds + 1)
            }
            // The screen closes whether or not an ad was requested.
            finish()
        }

        viewBinding.btnGetItNow.setOnSingleClickListener {
            // Does nothing until a product has been selected, either by the first list update or
            // by a tap.
            selectedItem?.let {
                onSkuInfoItemClick(it)
            }
        }
        // textDsLine is 1-based, and -1 turns it off; an out-of-range index or a child that is not
        // a TextView leaves the text unchanged.
        if (textDsLine != -1) {
            (viewbinding.descriptionLayout.getChildAt(textDsLine - 1) as? TextView)?.text = textDs
        }
    }

    private fun setupSubscriptionTermsView() {
        val subscriptionTermsView = viewbinding.subscriptionTermsView

        subscriptionTermsView.tvPrivacy.setOnSingleClickListener {
            openUrlBrowser("http://app.example/privacy-policy/", "Open Privacy Policy")
            vibrator()
        }

        subscriptionTermsView.tvTerm.setOnSingleClickListener {
            openUrlBrowser("http://app.example/terms-of-use/", "Open Term And Conditions")
            vibrator()
        }

        // Flag 0 parses the string resource as legacy-mode HTML, so its markup renders as styled
        // text.
        subscriptionTermsView.termTextView.text = Html.fromHtml(
            getString(R.string.subscription_term),
            0,
        )
    }

    private fun onSkuInfoItemClick(skuInfo: SkuInfo) {
        val iapItems = IAPItem.getConfigList(
            RemoteConfigValues.ITEM_STORE_CONFIG.second.toString(),
        )
        // If this product has an auto-renewing purchase, the intent from getOpenPlayStoreIntent
        // for its product id is started instead of a new purchase; a null intent does nothing.
        if (!skuInfo.sku.purchases?.filter { it.isAutoRenewing }.isNullOrEmpty()) {
            billingClientManager.getOpenPlayStoreIntent(skuInfo.sku.skuDetails.productId)?.let { startActivity(it) }
        } else {
            val purchases = billingClientManager.purchases.value.orEmpty()
            // Skip buying when a lifetime item is already owned
            if (purchases.firstOrNull { purchase ->
                    iapItems.any { iapItem ->
                        iapItem.isLifetime && purchase.skus.any { sku ->
                            sku == iapItem.item
                        }
                    }
                } == null) {
                // originIntent is the last sku of the first auto-renewing purchase, or null when
                // no purchase renews.
                val originIntent = purchases.firstOrNull { it.isAutoRenewing }?.skus?.lastOrNull()
                billingClientManager.buy(this@DirectStoreActivity, skuInfo.sku, originIntent)
            }
        }
    }

    private val storeAdapter by lazy { DirectStoreAdapter() }

    private val billingClientManager by inject<BillingClientManager>()

    /**
     * textDsLine and textDs each parse the same remote string separately, once per screen.
     */
    private val textDsLine: Int by lazy {
        LockPremiumConfigItem.getLockPremiumConfig(RemoteConfigValues.LOCK_PREMIUM_CONFIG.second.toString()).textDsLine
    }

    private val textDs: String by lazy {
        LockPremiumConfigItem.getLockPremiumConfig(RemoteConfigValues.LOCK_PREMIUM_CONFIG.second.toString()).textDs
    }

    /**
     * Keep tracking current selected item
     */
    private var selectedItem: SkuInfo? = null

    /**
     * Guards the one-time initial selection in handleOnSkuListUpdate.
     */
    private var isSetFirstTime = false

    override val isTestingDirectStore: Boolean get() {
        return BuildOption.TESTING_PURCHASE
    }

    private var isAutoShow = false
    private var dsCondition: String? = null
    private var extraInfo: Map<String, String> = emptyMap()

    /**
     * Load intent params
     */
    private fun loadIntentParams() {
        val intent = intent
        isAutoShow = intent.getBooleanExtra("KEY_IS_AUTO_SHOW", false)
        dsCondition = intent.getStringExtra("KEY_DS_CONDITION")
        // A missing extra, or one that is not a HashMap, yields an empty map.
        extraInfo = intent?.extras?.get("KEY_EXTRA_INFO")
            ?.let { it as? HashMap<String, String> }
            ?.toImmutableMap() ?: emptyMap()
    }

    companion object {
        private const val FROM_SCREEN = "FROM_SCREEN"
        /**
         * Storage key of the back-button exit counter used in setupView.
         */
        const val HIDE_DS_INTER_ADS = "HIDE_DS_INTER_ADS"
        fun start(
            context: Context?,
            isAtLaunch: Boolean,
            isAutoShow: Boolean,
            dsCondition: String,
            extraInfo: HashMap<String, String>,
            isNewTask: Boolean? = false,
            fromScreen: ScreenType? = null,
        ) {
            // A null context returns without starting anything.
            context ?: return
            val intent =
                CommonDirectStoreActivity.setupTracking(context, DirectStoreActivity::class.java, isAtLaunch, isAutoShow, dsCondition, extraInfo)
            // A null or false isNewTask adds no flag; true adds FLAG_ACTIVITY_NEW_TASK, which
            // Android requires when starting from a context that is not an activity.
            isNewTask?.let { if (it) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            // A null fromScreen is still stored under FROM_SCREEN as a null extra.
            intent.putExtra(FROM_SCREEN, fromScreen as Serializable?)
            context.startActivity(intent)
        }
    }
}
