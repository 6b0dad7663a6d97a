/*
 * Callback contracts between the ad managers and the screens that show ads. Most methods have
 * empty bodies, so an implementer overrides only what it needs. The interstitial callback funnels
 * the three full-screen events into two: shown and closed.
 */
package co.solvaza.library.managers

import com.google.android.gms.ads.AdError

/** Banner lifecycle notifications for the screen that hosts the banner container. */
interface BannerAdCallback {
    fun onBannerAdLoaded(isSuccess: Boolean) {}
    fun onBannerAdImpression() {}
    fun onBannerAdOpen() {}
    fun onRequestBannerAd() {}
}

/**
 * Extra tracking parameters, kept apart for impressions and for clicks; both maps are empty by
 * default.
 */
data class BannerExtraTrackingInfo(
    val impressionExtraTrackingInfo: Map<String, String> = mapOf(),
    val clickExtraTrackingInfo: Map<String, String> = mapOf(),
)

/** Told about every ad click. */
interface CounterAdCallback {
    fun onAdsClick()
}

/**
 * Interstitial display notifications. The AdMob full-screen events forward by default to
 * onImpression and onClosed; a failed show also ends in onClosed, so a caller waiting for the ad
 * to close always goes on.
 */
interface InterstitialAdCallback {
    fun onImpression() {}
    fun onClosed() {}
    fun onAdShowedFullScreenContent() = onImpression()
    fun onAdDismissedFullScreenContent() = onClosed()
    fun onAdFailedToShowFullScreenContent(adError: AdError) = onClosed()
}

/** Consent and preload API common to the ad managers. */
interface BaseAdsManager {
    val isPrivacyOptionsRequired: Boolean
    fun canRequestAds(): Boolean
    fun preloadAds()
    /**
     * The default goes through EventInfo.logEventTracking, so the event reaches both analytics and
     * Adjust.
     */
    fun logEventTracking(event: EventInfo) = event.logEventTracking()
}
