/*
 * Handles full-screen events of an interstitial ad for the manager. It logs show results and
 * clicks, clears manager.mInterstitialAd once the ad has shown or failed to show, and starts a new
 * load after a failure or a dismissal. Impression and close are forwarded to
 * manager.interstitialAdCallback, not to a constructor argument.
 */
package co.solvaza.library.managers

import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.StatusShowAds
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.VulcanAdClickEvent
import co.solvaza.library.objects.VulcanAdLoadFailEvent
import co.solvaza.library.objects.VulcanShowAdsResult
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialFullScreenCallback(
    private val manager: AdsManager,
    private val onAdsLoaded: ((Boolean) -> Unit)?,
) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        showLog("Failed to show interstitial ads")
        VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.FAIL).logEventTracking()
        // Cleared before reloading, so the failed ad is not offered again while the new load runs.
        manager.mInterstitialAd = null
        manager.initInterstitialAds(onAdsLoaded)
        VulcanAdLoadFailEvent(
            typeAdsEnum = TypeAds.INTER,
            failMess = "onAdFailedToShowFullScreenContent ### " + adError.message,
            adsId = manager.interstitialUnitId,
        ).logEventTracking()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.SUCCESS).logEventTracking()
        showLog("On InterstitialAds showed")
        manager.interstitialAdCallback?.onImpression()
        // The reference is dropped on show, so the dismissal handler only needs to start a reload.
        manager.mInterstitialAd = null
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        showLog("On InterstitialAds closed")
        manager.interstitialAdCallback?.onClosed()
        manager.initInterstitialAds(onAdsLoaded)
    }

    override fun onAdClicked() {
        VulcanAdClickEvent("interstitial").logEventTracking()
        manager.counterAdsCallback?.onAdsClick()
        super.onAdClicked()
    }
}
