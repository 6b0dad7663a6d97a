/*
 * Sends ad calls to one provider manager that setupManager builds: AdMob or AppLovin MAX, chosen
 * by AdsType. Until setupManager runs, both managers are null, so every call does nothing and
 * showInterstitialAd returns false. The showAds flag is kept here and copied into whichever
 * manager exists. initAds runs again before each interstitial show, so loading can start late once
 * the provider allows requests.
 */
package co.solvaza.library.managers

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * Facade over one ad manager, AdMob (AdsManager) or AppLovin MAX (AdsMaxManager), chosen by
 * setupManager; show, banner and consent calls go to it.
 */
class MultiAdsManager(private val context: Context) {
    enum class AdsType { ADMOB, MAX }

    /**
     * The two managers are not exclusive. Calling setupManager again with the other type keeps the
     * first manager, and showInterstitialAd then prefers the AdMob one.
     */
    private var adsManager: AdsManager? = null
    private var adsMaxManager: AdsMaxManager? = null
    private var showAds = false

    val isPrivacyOptionsRequired: Boolean
        get() = (adsManager ?: adsMaxManager)?.isPrivacyOptionsRequired == true

    /** nativeTestMode turns test ad units on for the AdMob manager (its native ads included). */
    fun setupManager(
        type: AdsType,
        showAds: Boolean,
        testAds: Boolean,
        interstitialId: String,
        bannerId: String,
        rewardId: String,
        nativeId: String,
        nativeTestMode: Boolean
    ) {
        this.showAds = showAds
        when (type) {
            // AdMob test mode is on when either test flag is set. An empty reward id becomes null
            // in both branches.
            AdsType.ADMOB -> adsManager = AdsManager(
                context, isShowAds = showAds, isTesting = testAds || nativeTestMode, interstitialUnitId = interstitialId,
                bannerId = bannerId, rewardAdsId = rewardId.ifEmpty { null }, nativeAdsId = nativeId
            )
            AdsType.MAX -> adsMaxManager = AdsMaxManager(
                context, isShowAds = showAds, isTesting = testAds, interstitialUnitId = interstitialId,
                bannerId = bannerId, rewardAdsId = rewardId.ifEmpty { null }, nativeAdsId = nativeId
            )
        }
        initAds()
    }

    /** Loads the interstitials once consent allows ad requests; until then each show tries again. */
    fun initAds() {
        // AdMob init runs while its result is null or does not report MobileAds initialize as
        // called. Open and rewarded ads are not loaded here.
        adsManager?.takeIf { it.resultInitAds.value?.isMobileAdsInitializeCalled?.get() != true }
            ?.init(initOpenAds = false, initRewardAds = false)
        // MAX init runs only while it has no result and canRequestAds is true, so a call made
        // before consent does nothing and a later call tries again.
        adsMaxManager?.takeIf { it.resultInitAds.value == null && it.canRequestAds() }?.init()
    }

    fun isShowAds(): Boolean = showAds

    /** Purchases turn ads off. */
    fun setShowAd(isShow: Boolean) {
        // The flag is stored here and pushed into both managers, so the facade and the provider
        // agree.
        showAds = isShow
        adsManager?.isShowAds = isShow
        adsMaxManager?.isShowAds = isShow
    }

    /**
     * Both calls are null-safe, so only the manager that was set up draws the banner.
     */
    fun setupBannerAds(ads_mapping_screen_name: String, adsContainer: ViewGroup, adsCallback: BannerAdCallback) {
        adsManager?.setupBannerAds(ads_mapping_screen_name, adsContainer, adsCallback)
        adsMaxManager?.setupBannerAds(ads_mapping_screen_name, adsContainer, adsCallback)
    }

    /** Returns whether an ad is being shown, in which case callback.onClosed follows. */
    fun showInterstitialAd(
        activity: Activity,
        eventType: String,
        alwaysShow: Boolean = false,
        callback: InterstitialAdCallback? = null,
        params: Map<String, String> = emptyMap()
    ): Boolean {
        initAds()
        // The first manager present answers. With none set up, the method falls through to false.
        adsManager?.let { return it.showInterstitialAd(activity, eventType, alwaysShow, callback, params) }
        adsMaxManager?.let { return it.showInterstitialAd(activity, eventType, alwaysShow, callback, params) }
        return false
    }

    fun showPrivacyOptionsForm(activity: Activity) {
        adsManager?.showPrivacyOptionsForm(activity)
        adsMaxManager?.showPrivacyOptionsForm(activity)
    }
}
