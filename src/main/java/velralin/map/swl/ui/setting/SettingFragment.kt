/*
 * Renders a settings screen as a list of labelled rows plus a premium banner, and routes each row
 * tap to a store screen, a browser page, a mail chooser, a share sheet, a market listing, a
 * subscription event or a privacy form. The adapter's click lambda picks the action from the row's
 * drawable id, so the icon acts as the row's identity. setupDataObserver watches billing purchases
 * to hide the banner for buyers and to remember a product id, which the Manage Subscription row
 * later posts on the bus. onStop shows an interstitial ad when navigation is moving to the home or
 * library graph.
 */
package velralin.map.swl.ui.setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import co.solvaza.library.extension.openUrlBrowser
import co.solvaza.library.extension.showToast
import co.solvaza.library.extension.vibrator
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.MultiAdsManager
import co.solvaza.library.managers.RxBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import velralin.map.swl.MainActivity
import velralin.map.swl.R
import velralin.map.swl.base_lib.base.BaseFragment
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.base_lib.data.local.IStorage
import velralin.map.swl.base_lib.management.DsConditionParam
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.custom.DividerItemDecorator
import velralin.map.swl.databinding.FragmentSettingBinding
import velralin.map.swl.extension.handleShowDS
import velralin.map.swl.extension.handleShowStore
import velralin.map.swl.model.ScreenType
import velralin.map.swl.ui.draw.SHOW_MANAGE_SUB
import velralin.map.swl.utils.config.InterAdsLimitConfigItem
import velralin.map.swl.ui.review.ReviewViewModel

class SettingFragment :
    BaseFragment<FragmentSettingBinding>(FragmentSettingBinding::class.java) {
    /**
     * Last product id taken from the purchases stream; it stays null until a purchase with a
     * non-empty sku list arrives.
     */
    private var sku: String? = null

    override val viewModel: BaseViewModel by viewModel<ReviewViewModel>()
    private val billingClientManager: BillingClientManager by inject()
    private val multiAdsManager: MultiAdsManager by inject()
    private val storage: IStorage by inject()
    /**
     * Parsed once, on first access, from the second element of the remote-config pair; only its
     * setting part is kept.
     */
    private val limitInterAds by lazy {
        InterAdsLimitConfigItem.getInterAdsLimitConfig(
            RemoteConfigValues.INTER_ADS_LIMIT_CONFIG.second.toString()
        ).setting
    }

    /**
     * This list is a fragment field, and setupView appends to this same instance, then hands the
     * adapter a copy, so the adapter sees the change.
     */
    private val settingItems = arrayListOf(
        SettingItem("Store", R.drawable.ic_setting_store),
        SettingItem("Email Us", R.drawable.ic_setting_mail),
        SettingItem("Manage Subscription", R.drawable.ic_setting_manage_sub),
        SettingItem("Rate Us", R.drawable.ic_setting_rate),
        SettingItem("Share this app", R.drawable.ic_setting_share),
        SettingItem("Privacy Policy", R.drawable.ic_setting_privacy),
        SettingItem("Term & Conditions", R.drawable.ic_setting_term)
    )

    /**
     * Built on first access in setupView. Two rows sharing an icon would run the same action, and
     * a drawable id with no branch does nothing because the when has no else.
     */
    private val adapter: SettingItemsAdapter by lazy {
        SettingItemsAdapter { item ->
            when (item.icon) {
                R.drawable.ic_setting_store -> {
                    handleShowStore(DsConditionParam.SETTING, fromScreen = ScreenType.SETTING)
                }

                R.drawable.ic_setting_privacy -> {
                    activity?.openUrlBrowser(
                        "http://app-vendor.example/privacy-policy/",
                        "Open Privacy Policy"
                    )
                    requireContext().vibrator()
                }

                R.drawable.ic_setting_rate -> rateUs()
                R.drawable.ic_setting_mail -> emailUs()
                R.drawable.ic_setting_manage_sub -> {
                    // The event carries the remembered sku, which is null when no purchase with
                    // skus has been observed yet.
                    RxBus.post(SHOW_MANAGE_SUB(sku))
                }
                // This row only exists when setupView appended it because the ads manager reported
                // that privacy options are required.
                R.drawable.ic_gdpr_consent -> {
                    activity?.let {
                        multiAdsManager.showPrivacyOptionsForm(activity = it)
                    }
                }
                R.drawable.ic_setting_share -> shareApp()
                R.drawable.ic_setting_term -> {
                    activity?.openUrlBrowser(
                        "http://app-vendor.example/terms-of-use/",
                        "Open Term And Conditions"
                    )
                    requireContext().vibrator()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Read while this fragment stops, so the destination is where navigation is heading;
        // leaving for any other destination shows no ad.
        val currentDestinationId = findNavController().currentDestination?.id

        // Switching to the home or library tab shows an interstitial ad
        if (currentDestinationId == R.id.homeGraph || currentDestinationId == R.id.libraryGraph) {
            multiAdsManager.showInterstitialAd(
                requireActivity(), MainActivity.EVENT_TYPE_INTERSTITIAL_AD_SWITCH_TAB, true
            )
        }
    }

    override fun setupDataObserver() {
        super.setupDataObserver()
        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        billingClientManager.purchases.observe(viewLifecycleOwner) {
            // Null or empty purchases show the upgrade banner, and any purchase hides it.
            viewbinding?.bannerLayout?.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Each purchase with skus overwrites sku, so the last such purchase wins; for
            // purchases A with [x] and B with [y, z], sku ends as y.
            it?.forEach { item->
                if (item.skus.isNotEmpty()) {
                    sku = item.skus.first()
                }
            }
        }
    }

    override fun setupView(savedInstanceState: Bundle?) {
        viewbinding?.apply binding@{
            titleBanner.text = Html.fromHtml(
                getString(R.string.string_title_banner),
                Html.FROM_HTML_MODE_COMPACT
            )
            subTitleBanner.text = Html.fromHtml(
                getString(R.string.string_sub_title_banner),
                Html.FROM_HTML_MODE_COMPACT
            )
            rvSettingItems.adapter = adapter
            // The custom divider is preferred; only when the resource lookup yields null does the
            // platform vertical divider take its place.
            ContextCompat.getDrawable(requireContext(), R.drawable.recycler_divider)?.also { drawable ->
                rvSettingItems.addItemDecoration(DividerItemDecorator(drawable))
            } ?: rvSettingItems.addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
            // apply changes the shared field before toList snapshots it. The none check stops a
            // repeated setupView, such as after the view is recreated, from adding a second GDPR
            // row.
            adapter.submitList(settingItems.apply {
                if (multiAdsManager.isPrivacyOptionsRequired && none { it.icon == R.drawable.ic_gdpr_consent }) {
                    add(SettingItem("GDPR Consent", R.drawable.ic_gdpr_consent))
                }
            }.toList())

            // Banner taps go to handleShowDS with the premium-banner condition, marked as coming
            // from the settings screen.
            premiumBanner.setOnSingleClickListener {
                handleShowDS(DsConditionParam.PREMIUM_BANNER, fromScreen = ScreenType.SETTING)
            }
        }
    }

    /**
     * Sends a store listing link built from this app's package name through the system chooser;
     * requireActivity throws if the fragment is not attached.
     */
    private fun shareApp() {
        ShareCompat.IntentBuilder.from(requireActivity())
            .setType("text/plain")
            .setChooserTitle(activity?.getString(R.string.app_name))
            .setText("http://play.google.com/store/apps/details?id=" + requireContext().packageName)
            .startChooser()
    }

    private fun rateUs() {
        // An empty name means there is no attached activity, and then nothing is launched.
        val appPackageName = activity?.packageName ?: ""
        if (appPackageName.isNotEmpty()) {
            try {
                activity?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                // Web listing used when no app handles the market: scheme.
                activity?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to mail apps; if it cannot be launched, a
     * toast reports that instead.
     */
    private fun emailUs() {
        try {
            activity?.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SENDTO).setData(
                        Uri.parse("mailto:support@app-vendor.example")
                    ),
                    "Send email..."
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (ex: ActivityNotFoundException) {
            "There are no email clients installed.".showToast(requireContext())
        }
    }
}
