/*
 * Handles full-screen events of a rewarded interstitial ad. Both a successful and a failed show
 * log the result, clear manager.rewardedInterstitialAd and start a new load with the same
 * onAdsLoaded. A failed show also reports false to the caller and logs a failure event.
 */
package co.solvaza.library.managers

import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.StatusShowAds
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.VulcanAdLoadFailEvent
import co.solvaza.library.objects.VulcanShowAdsResult
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedInterstitialFullScreenCallback(
    private val onAdsRewardClosed: (() -> Unit)?,
    private val onAdsLoaded: ((Boolean) -> Unit)?,
    private val manager: AdsManager,
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        showLog("On RewardedAds Closed")
        // Dismissal only notifies the caller, because the ad reference was already cleared and a
        // reload started when the ad was shown.
        onAdsRewardClosed?.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        VulcanShowAdsResult(TypeAds.REWARD_INTERSTITIAL, StatusShowAds.FAIL).logEventTracking()
        super.onAdFailedToShowFullScreenContent(adError)
        onAdsLoaded?.invoke(false)
        showLog("OnRewardedAds Failed to show")
        VulcanAdLoadFailEvent(
            typeAdsEnum = TypeAds.REWARD_INTERSTITIAL,
            failMess = "onAdFailedToShowFullScreenContent ### " + adError.message,
            adsId = manager.rewardedInterstitialId.toString()
        ).logEventTracking()
        manager.rewardedInterstitialAd = null
        manager.initAdsRewardedInterstitial(onAdsLoaded)
    }

    override fun onAdShowedFullScreenContent() {
        VulcanShowAdsResult(TypeAds.REWARD_INTERSTITIAL, StatusShowAds.SUCCESS).logEventTracking()
        super.onAdShowedFullScreenContent()
        showLog("OnRewardedAds showed")
        // Clearing as soon as the ad is shown keeps the used ad from being offered again while the
        // next one loads.
        manager.rewardedInterstitialAd = null
        manager.initAdsRewardedInterstitial(onAdsLoaded)
    }
}
