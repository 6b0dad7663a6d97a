/*
 * Handles full-screen events of a rewarded ad. Show success and failure are logged, and after a
 * dismissal or a failed show, manager.rewardedAd is cleared and a new rewarded load starts.
 */
package co.solvaza.library.managers

import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.StatusShowAds
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.VulcanAdLoadFailEvent
import co.solvaza.library.objects.VulcanShowAdsResult
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardAdsFullScreenCallback(
    private val onAdsRewardClosed: (() -> Unit)?,
    private val manager: AdsManager,
    private val onAdsLoaded: ((Boolean) -> Unit)?,
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        showLog("On RewardedAds Closed")
        // The close callback runs before the ad is cleared, and the reload here passes no
        // onAdsLoaded, so the caller's callback is not reused.
        onAdsRewardClosed?.invoke()
        manager.rewardedAd = null
        manager.initAdsRewards()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.FAIL).logEventTracking()
        super.onAdFailedToShowFullScreenContent(adError)
        // The caller hears false first; the failure is then logged, and a reload with the same
        // callback starts.
        onAdsLoaded?.invoke(false)
        showLog("OnRewardedAds Failed to show")
        VulcanAdLoadFailEvent(
            typeAdsEnum = TypeAds.REWARD,
            failMess = "onAdFailedToShowFullScreenContent ### "  + adError.message,
            adsId = manager.rewardAdsId.toString()
        ).logEventTracking()
        manager.rewardedAd = null
        manager.initAdsRewards(onAdsLoaded)
    }

    override fun onAdShowedFullScreenContent() {
        VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.SUCCESS).logEventTracking()
        super.onAdShowedFullScreenContent()
        showLog("OnRewardedAds showed")
    }
}
