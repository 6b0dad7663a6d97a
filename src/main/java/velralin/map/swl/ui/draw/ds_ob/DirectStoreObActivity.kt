/*
 * Runs a direct-store purchase screen on top of CommonDirectStoreActivity, supplying its billing
 * manager, adapter and list view and reacting to its SKU and purchase callbacks. setupView sizes
 * and insets the layout, wires the terms links, reads tracking extras from the intent and hooks up
 * the back and buy buttons, while onResume attaches the row-click handler. selectedItem is the
 * shared state: handleOnSkuListUpdate preselects it once, row clicks replace it, and the buy
 * button hands it to onSkuInfoItemClick. Closing may show an interstitial based on a counter kept
 * in storage, and GoToHome is posted on RxBus at setup and on every stop.
 */
package velralin.map.swl.ui.draw.ds_ob

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.library.extension.openUrlBrowser
import co.solvaza.library.extension.vibrator
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.MultiAdsManager
import co.solvaza.library.managers.RxBus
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
import velralin.map.swl.base_lib.utils.show
import velralin.map.swl.databinding.ActivityDirectStoreObV2Binding
import velralin.map.swl.model.ScreenType
import velralin.map.swl.ui.onboard.ob_v2.GoToHome
import velralin.map.swl.utils.ScreenUtils
import velralin.map.swl.utils.config.InterAdsLimitConfigItem
import velralin.map.swl.utils.config.LockPremiumConfigItem
import unnamed.BuildOption

class DirectStoreObActivity :
    CommonDirectStoreActivity<ActivityDirectStoreObV2Binding>(ActivityDirectStoreObV2Binding::class.java) {
    /**
     * Both are filled by loadIntentParams and passed to setupTracking on every row click.
     */
    private var isAutoShow: Boolean = false
    private var dsCondition: String? = null
    /**
     * Makes the preselection run only for the first non-empty list, so later SKU updates keep the
     * user's choice.
     */
    private var isSetFirstTime: Boolean = false
    /**
     * Stays null until preselection or a row click sets it; while null the buy button does
     * nothing.
     */
    private var selectedItem: SkuInfo? = null
    private val multiAdsManager: MultiAdsManager by inject()
    private val storage: IStorage by inject()
    /**
     * Read on each back press as the close-count threshold for the exit interstitial.
     */
    private val limitInterAds: Int by lazy {
        InterAdsLimitConfigItem.getInterAdsLimitConfig(RemoteConfigValues.INTER_ADS_LIMIT_CONFIG.second.toString()).hideDs
    }
    private var extraInfo: Map<String, String> = mapOf()
    /**
     * Koin's inject is lazy, so the manager declared further down is resolved on first access
     * through this getter.
     */
    override val billingManager: BillingClientManager? get() {
        return billingClientManager
    }

    override val directStoreAdapter: BaseDirectStoreAdapter<*>? get() {
        return storeAdapter
    }

    override val isTestingDirectStore: Boolean get() {
        return BuildOption.TESTING_PURCHASE
    }

    override val listView: RecyclerView? get() {
        return this.findViewById(R.id.rvDirectProduct)
    }

    /**
     * Any non-empty update closes the screen, whichever product it contains.
     */
    override fun handleOnPurchaseUpdated(purchaseList: List<Purchase>) {
        if (purchaseList.isNotEmpty()) {
            finish()
        }
    }

    override fun handleOnSkuListUpdate(
        fullSkuDetail: List<SkuInfo>,
        showingSkuDetail: List<SkuInfo>,
    ) {
        if (!this.isSetFirstTime && showingSkuDetail.isNotEmpty()) {
            this.isSetFirstTime = true
            // Preselect the first in-app or promoted item
            showingSkuDetail.firstOrNull { it.sku.skuDetails.productType == "inapp" || it.isPromoted }
                ?.let {
                    this.selectedItem = it
                }
            // The highlighted row is selectedItem, the one the buy button purchases. With none,
            // indexOf(null) gives -1 and that is passed to setSelected.
            val indexOf = showingSkuDetail.indexOf(this.selectedItem)
            this.storeAdapter.setSelected(indexOf)
        }
    }

    override fun onResume() {
        super.onResume()
        // The getter returns the non-null lazy storeAdapter, so the !! has a value here; the click
        // handler is set again on every resume.
        val directStoreAdapter = this.directStoreAdapter!!
        // Tracking is recorded before the selection changes, using the adapter's class name for
        // both name arguments, the intent's auto-show flag and condition, and the extra info map.
        directStoreAdapter.setOnItemClick { position: Int, item: SkuInfo ->
            billingClientManager.setupTracking(
                directStoreAdapter.javaClass.simpleName,
                directStoreAdapter.javaClass.simpleName,
                isAutoShow,
                dsCondition ?: "", "",
                this.extraInfo
            )
            this.selectedItem = item
            storeAdapter.setSelected(position)
        }

    }

    /**
     * loadIntentParams runs before any listener that reads its fields can fire.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        setFullScreen()
        updateView()
        this.setupSubscriptionTermsView()
        this.loadIntentParams()
        setOnSingleClickListener(viewbinding.btnBack) {
            // With limitInterAds = 3 the stored count goes 1→2→3→4 over three closes, and the
            // fourth close matches 3 + 1, resets it to 1 and shows the ad, so one close in four
            // shows it; a limit of 1 shows it on every close.
            val countClose = storage.getInt(HIDE_DS_INTER_ADS, 1)
            if (limitInterAds == 1 || countClose == limitInterAds + 1) {
                storage.setInt(HIDE_DS_INTER_ADS, 1)
                this.multiAdsManager.showInterstitialAd(
                    this,
                    "exit_ds",
                    true,
                    null,
                    mapOf("interad_condition" to InterActionParam.CLOSE_DS.name.lowercase(Locale.ROOT))
                )
            } else {
                storage.setInt(HIDE_DS_INTER_ADS, countClose + 1)
            }
            // The screen closes whether or not an ad was requested.
            finish()
        }

        // The back button only appears after three seconds.
        viewbinding.btnBack.postDelayed({ viewbinding.btnBack.show() }, 3000L)
        setOnSingleClickListener(viewbinding.btnGetItNow) {
            this.selectedItem?.let { this.onSkuInfoItemClick(it) }
        }
        if(textDsLine != -1){
            val child = viewbinding.descriptionLayout.getChildAt(textDsLine - 1)
            val textView = child as? TextView
            textView?.text = textDs
        }
        RxBus.post(GoToHome)

    }

    /**
     * Each lazy parses the lock-premium config on its own, the first time it is read.
     */
    private val textDsLine: Int by lazy {
        LockPremiumConfigItem.getLockPremiumConfig(RemoteConfigValues.LOCK_PREMIUM_CONFIG.second.toString()).textDsLine
    }

    private val textDs: String by lazy {
        LockPremiumConfigItem.getLockPremiumConfig(RemoteConfigValues.LOCK_PREMIUM_CONFIG.second.toString()).textDs
    }

    /**
     * Both links vibrate after opening the browser.
     */
    private fun setupSubscriptionTermsView() {
        viewbinding.subscriptionTermsView.apply {
            setOnSingleClickListener(this.tvPrivacy) {
                this@DirectStoreObActivity.openUrlBrowser(
                    "http://appmaker.example/privacy-policy/",
                    "Open Privacy Policy"
                )
                this@DirectStoreObActivity.vibrator()
            }

            setOnSingleClickListener(this.tvTerm) {
                this@DirectStoreObActivity.openUrlBrowser(
                    "http://appmaker.example/terms-of-use/",
                    "Open Term And Conditions"
                )
                this@DirectStoreObActivity.vibrator()
            }


            // The terms string is parsed as HTML in legacy mode.
            this.termTextView.text =
                Html.fromHtml(getString(R.string.subscription_term), Html.FROM_HTML_MODE_LEGACY)
        }
    }

    private fun onSkuInfoItemClick(item: SkuInfo) {
        val itemStoreConfigList =
            IAPItem.getConfigList(RemoteConfigValues.ITEM_STORE_CONFIG.second.toString())
        // Auto-renewing purchases attached to this item mean it is already subscribed, so the
        // store page opens instead of a new purchase.
        val activeSubs = item.sku.purchases?.filter { it.isAutoRenewing }
        if (activeSubs.isNullOrEmpty()) {
            billingClientManager.purchases.value.orEmpty().apply {
                // Nothing to buy when a lifetime item is already owned
                val ownedLifetime =
                    this.firstOrNull { purchase -> itemStoreConfigList.any { itemConfig -> purchase.skus.contains(itemConfig.item) && itemConfig.isLifetime } }
                if (ownedLifetime != null){
                    return
                }

                // Last sku of the current auto-renewing subscription, if any
                val currentOfferId = this.firstOrNull { it.isAutoRenewing }?.skus?.let {
                    if (it.isNotEmpty()) it.last() else null
                }
                billingClientManager.buy(
                    this@DirectStoreObActivity,
                    item.sku,
                    currentOfferId
                )
            }
        } else {
            // Nothing happens if the manager returns no intent.
            billingClientManager.getOpenPlayStoreIntent(item.sku.skuDetails.productId)?.let { startActivity(it) }
        }
    }

    private fun loadIntentParams() {
        isAutoShow = intent.getBooleanExtra("KEY_IS_AUTO_SHOW", false)
        dsCondition = intent.getStringExtra("KEY_DS_CONDITION")
        // A missing extra or one that is not a HashMap leaves extraInfo as an empty map.
        val extra = intent?.extras?.get("KEY_EXTRA_INFO")
        this.extraInfo = (extra as? HashMap<String, String>)?.toImmutableMap() ?: mapOf()
    }

    override fun onStop() {
        super.onStop()
        // Posted on every stop, not only when the screen closes.
        RxBus.post(GoToHome)
    }


    private fun setFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Draw behind the system bars
            window.setDecorFitsSystemWindows(false)
        } else {
            // For older versions, use the old method
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
        }
        // The top inset is not applied as a margin, so content can extend under the status bar;
        // returning CONSUMED keeps the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(viewbinding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Keep the content clear of the side and bottom system bars with margins
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = systemBars.left
                bottomMargin = systemBars.bottom
                rightMargin = systemBars.right
            }
            WindowInsetsCompat.CONSUMED
        }

    }

    private val billingClientManager: BillingClientManager by inject()
    /**
     * Created once per activity and shared by the billing callbacks, the row clicks and the
     * directStoreAdapter getter.
     */
    private val storeAdapter: DirectStoreObAdapter by lazy {
        DirectStoreObAdapter()
    }

    companion object {
        private const val FROM_SCREEN = "FROM_SCREEN"
        /**
         * Storage key for the close counter used by the back button.
         */
        const val HIDE_DS_INTER_ADS = "HIDE_DS_INTER_ADS"

        fun start(
            context: Context?,
            isAtLaunch: Boolean,
            isAutoShow: Boolean,
            dsCondition: String,
            extraInfo: HashMap<String, String>,
            isNewTask: Boolean? = false,
            fromScreen: ScreenType? = null
        ) {
            // A null context starts nothing.
            context?.let {
                val intent =
                    CommonDirectStoreActivity.setupTracking(
                        it,
                        DirectStoreObActivity::class.java,
                        isAtLaunch,
                        isAutoShow,
                        dsCondition,
                        extraInfo
                    )
                // Lets callers launch from a non-activity context.
                if (isNewTask == true) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The screen type is stored as a Serializable extra, null when not given.
                intent.putExtra(FROM_SCREEN, fromScreen as Serializable?)
                it.startActivity(
                    intent,
                )

            }
        }
    }

    private fun updateView(){
        viewbinding.apply {
            ivImgDs2.apply {
                layoutParams = layoutParams.apply {
                    // Sizes scale with screen height: at 1280 px the image is 350 px high and 380
                    // px wide (350 × 1.0859375 = 380.08, truncated).
                    val scaledHeight = ScreenUtils.screenHeight * (350.0 / 1280)
                    height = scaledHeight.toInt()
                    width = (scaledHeight * 1.0859375).toInt()
                }
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // At a 1280 px screen height this top margin is 288 px (288.57 truncated).
                    setMargins(0, (ScreenUtils.screenHeight * 0.2254464286).toInt(), 0, 0)
                }
            }
            btnGetItNow.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // At a 1280 px screen height the button sits 1088 px from the top (1088.69
                    // truncated).
                    setMargins(0, (ScreenUtils.screenHeight * 0.8505357143).toInt(), 0, 0)
                }
            }
        }
    }

}
