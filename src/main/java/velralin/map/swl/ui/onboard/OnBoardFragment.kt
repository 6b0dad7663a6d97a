/*
 * Runs an onboarding pager whose fourth page offers subscriptions, so one bottom button either
 * moves to the next page or starts a purchase. Page-change callbacks show or hide the subscription
 * terms view and relabel the button, while billing observers build the product list for that page
 * and leave onboarding once any purchase exists. The adapter writes the user's chosen product into
 * selectedPackage, which the button hands to onSkuInfoItemClick. Every step in setupView reads
 * viewbinding, so it must run while the binding exists.
 */
package velralin.map.swl.ui.onboard

import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import co.solvaza.library.extension.openUrlBrowser
import co.solvaza.library.extension.vibrator
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.objects.StoreConfigItem
import co.solvaza.library.views.BaseApplication
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import velralin.map.swl.R
import velralin.map.swl.base_lib.base.BaseFragment
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.base_lib.management.DsConditionParam
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.base_lib.utils.gone
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.base_lib.utils.show
import velralin.map.swl.databinding.FragmentOnboardBinding
import velralin.map.swl.extension.navigateTo
import velralin.map.swl.utils.PRIVACY_POLICY
import velralin.map.swl.utils.TERM_AND_CONDITIONS

class OnBoardFragment :
    BaseFragment<FragmentOnboardBinding>(FragmentOnboardBinding::class.java) {
    override val viewModel: BaseViewModel by viewModel<OnBoardViewModel>()
    private val billingClientManager by inject<BillingClientManager>()
    private var isSwipe = false

    /**
     * Lazy, so requireContext() runs only on first use in setupView, when the fragment is
     * attached; the first callback navigates home and the second stores the product the user
     * picks.
     */
    private val adapter: OnboardAdapter by lazy {
        OnboardAdapter(requireContext(), {
            navigateTo(R.id.action_onboard_to_home)
        }, {
            selectedPackage = it
        })
    }

    override fun setupView(savedInstanceState: Bundle?) {
        viewbinding?.apply {
            btnNext.setOnSingleClickListener {
                // the fourth page is the subscription page
                if (viewPager.currentItem + 1 == 4) {
                    // On the page at index 3 the button buys instead of advancing; with no product
                    // picked, selectedPackage is null and onSkuInfoItemClick does nothing.
                    onSkuInfoItemClick(selectedPackage)
                } else {
                    // Hides the terms before moving on; onPageScrolled shows them again if the new
                    // page is index 3.
                    viewbinding?.subscriptionTermsView?.root?.gone()
                    viewPager.setCurrentItem(viewPager.currentItem + 1)
                }
            }

            viewPager.adapter = adapter
            viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            dotsIndicator.setViewPager2(viewPager)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    isSwipe = true
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Position is the leftmost visible page, so while swiping from index 2 to 3 it
                    // stays 2 and the terms stay hidden until the scroll settles on index 3 with
                    // offset 0.
                    if (position+1 == 4) {
                        viewbinding?.apply {
                            subscriptionTermsView.root.show()
                            btnNext.text = resources.getString(R.string.upgrade)
                        }
                    } else {
                        viewbinding?.apply {
                            subscriptionTermsView.root.gone()
                            btnNext.text = resources.getString(R.string.string_continue)
                        }
                    }
                    isSwipe = false
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Repeats the terms toggle but not the button text, which only onPageScrolled
                    // sets.
                    if (position+1 == 4) {
                        viewbinding?.apply {
                            subscriptionTermsView.root.show()
                        }
                    } else {
                        viewbinding?.apply {
                            subscriptionTermsView.root.gone()
                        }
                    }
                    isSwipe = false
                }
            })

            setupSubscriptionTermsView()
        }
        calculateGuideline()
        initObserve()
    }

    private fun calculateGuideline() {
        val metrics = DisplayMetrics()
        // heightPixels comes from the default display's metrics in pixels, not from this view's
        // own height.
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val screenHeight = metrics.heightPixels
        var layout = viewbinding?.bottomGuideLine?.layoutParams as ConstraintLayout.LayoutParams
        // Places the guideline at 84% of screen height, e.g. a 2000-pixel screen gives guideBegin
        // 1680.
        layout.guideBegin = (0.84 * screenHeight).toInt()
        viewbinding?.bottomGuideLine?.layoutParams = layout
    }

    private fun setupSubscriptionTermsView() {
        // Html.FROM_HTML_MODE_LEGACY is the flagged fromHtml overload available from API 24.
        viewbinding?.subscriptionTermsView?.let { termsBinding ->
            termsBinding.termTextView.text = Html.fromHtml(
                getString(R.string.subscription_term), Html.FROM_HTML_MODE_LEGACY
            )
            termsBinding.tvTerm.setOnSingleClickListener {
                requireContext().openUrlBrowser(
                    TERM_AND_CONDITIONS,
                    getString(R.string.open_term_condition)
                )
                // Each tap opens the browser and then vibrates.
                requireContext().vibrator()
            }
            termsBinding.tvPrivacy.setOnSingleClickListener {
                requireContext().openUrlBrowser(
                    PRIVACY_POLICY,
                    getString(R.string.open_privacy_policy)
                )
                requireContext().vibrator()
            }
        }
    }

    private fun initObserve() {
        billingClientManager.purchases.observe(
            viewLifecycleOwner,
        ) {
            // Any non-empty list ends onboarding, including purchases already held when observing
            // starts, since LiveData sends its current value to a new observer.
            if (it.isNotEmpty()) {
                navigateTo(R.id.action_onboard_to_home)
            }
        }
        billingClientManager.skusWithSkuDetails.observe(viewLifecycleOwner) { detailList ->
            val directItemConfigList = StoreConfigItem.getDirectStoreConfig(
                BaseApplication.instance.getDirectStoreJsonConfig()
            )
            val iapConfigList =
                IAPItem.getConfigList(BaseApplication.instance.getIapItemJsonConfig())
            val list = arrayListOf<SkuInfo>()
            // Pairs each loaded product with the first IAP config whose item equals its product
            // id, or with null when none matches.
            detailList.forEach { skuDetail ->
                list.add(
                    SkuInfo(skuDetail, iapConfigList.firstOrNull {
                        it.item == skuDetail.skuDetails.productId
                    })
                )
            }
            // Order comes from the direct-store config items, then the first sku of each current
            // purchase; distinct drops repeats and mapNotNull drops ids without loaded details, so
            // config [a, b] plus a purchase of b gives [a, b, b], then [a, b].
            val directItemList = (directItemConfigList?.items ?: emptyList()) +
                    billingClientManager.purchases.value.orEmpty().map { it.skus.getOrNull(0) }
            val displayList = directItemList.distinct().mapNotNull { sku ->
                list.firstOrNull { it.sku.skuDetails.productId == sku }
            }.toMutableList()
            // Counts products of type "inapp"; the check below runs only when there are two or
            // more.
            val multiSubCount =
                displayList.count {
                    it.sku.skuDetails.productType == "inapp"
                }
            // with several one-time products, drop the first one that has no purchase
            if (multiSubCount > 1) {
                displayList.firstOrNull {
                    it.sku.skuDetails.productType == "inapp" &&
                            it.sku.purchases.isNullOrEmpty()
                }?.let {
                    displayList.remove(it)
                }
            }
            // The adapter gets only the filtered, ordered list.
            adapter.setData(displayList)
        }
    }

    /**
     * Written by the adapter callback and read by the button on the last page; stays null until
     * the user picks.
     */
    var selectedPackage: SkuInfo? = null
    fun onSkuInfoItemClick(item: SkuInfo?) {
        if (item != null) {
            val itemConfigList =
                IAPItem.getConfigList(RemoteConfigValues.ITEM_STORE_CONFIG.second.toString())
            // When the item already has an auto-renewing purchase, the store page for its product
            // id opens instead of a new purchase.
            if (!item.sku.purchases?.filter { it.isAutoRenewing }.isNullOrEmpty()) {
                billingClientManager.getOpenPlayStoreIntent(item.sku.skuDetails.productId)?.let { startActivity(it) }
            } else {
                // Tracking is set up before the buy, tagged with this class name and the
                // lowercased onboarding condition name.
                billingClientManager.setupTracking(
                    this.javaClass.simpleName,
                    this.javaClass.simpleName,
                    true,
                    DsConditionParam.ONBOARDING.name.lowercase(),
                    "",
                    hashMapOf()
                )
                val purchases = billingClientManager.purchases.value.orEmpty()
                // Finds the first purchase whose skus contain an item configured as lifetime; when
                // one exists, no purchase flow starts.
                val onetimePurchases =
                    purchases.find { purchase ->
                        itemConfigList.find { it.isLifetime && purchase.skus.contains(it.item) } != null
                    }
                if (onetimePurchases == null) {
                    // The third argument is the last sku of the first auto-renewing purchase, or
                    // null when there is none.
                    billingClientManager.buy(
                        requireActivity(),
                        item.sku,
                        purchases.firstOrNull {
                            it.isAutoRenewing
                        }?.skus?.lastOrNull()
                    )
                }
            }
        }
    }
}
