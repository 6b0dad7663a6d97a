/*
 * Reacts to banner ad lifecycle events from the Google Mobile Ads AdListener. Load results are
 * stored in the banner field of manager.resultInitAds and posted again. A failed load also empties
 * the container's first slot and logs a failure event, and impressions, opens and clicks each log
 * tracking events. Outcomes go on to the optional onAdsLoaded and bannerAdCallback.
 */
package co.solvaza.library.managers

import android.view.ViewGroup
import co.solvaza.library.objects.AdBannerClick
import co.solvaza.library.objects.AdBannerImpression
import co.solvaza.library.objects.StatusShowAds
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.TypeLoadAds
import co.solvaza.library.objects.VulcanAdClickEvent
import co.solvaza.library.objects.VulcanAdLoadFailEvent
import co.solvaza.library.objects.VulcanShowAdsResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdsListener(
    private val manager: AdsManager,
    private val adContainer: ViewGroup,
    private val bannerId: String,
    private val onAdsLoaded: ((Boolean) -> Unit)?,
    private val bannerAdCallback: BannerAdCallback?,
    private val pageName: String,
    private val bannerExtraTrackingInfo: BannerExtraTrackingInfo
) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Changes the current value in place and then posts the same object back; if the value is
        // null, nothing is set and null is posted.
        manager.resultInitAds.value.run {
            this?.banner = TypeLoadAds.LOAD_FAIL
        }
        manager.resultInitAds.postValue(manager.resultInitAds.value)
        // Removes only the first child, and only when one exists, so a failure on an empty
        // container skips this step.
        if (adContainer.childCount > 0) {
            adContainer.removeViewAt(0)
        }
        VulcanAdLoadFailEvent(
            typeAdsEnum = TypeAds.BANNER,
            failMess = loadAdError.message,
            adsId = bannerId
        ).logEventTracking()
        // Both optional callbacks hear false; either may be null and is then skipped.
        onAdsLoaded?.invoke(false)
        bannerAdCallback?.onBannerAdLoaded(false)
    }

    override fun onAdLoaded() {
        bannerAdCallback?.onBannerAdLoaded(true)
        manager.resultInitAds.value.run {
            this?.banner = TypeLoadAds.LOAD_SUCCESS
        }
        manager.resultInitAds.postValue(manager.resultInitAds.value)
    }

    override fun onAdImpression() {
        VulcanShowAdsResult(TypeAds.BANNER, StatusShowAds.SUCCESS).logEventTracking()
        AdBannerImpression(pageName, bannerExtraTrackingInfo.impressionExtraTrackingInfo).logEventTracking()
        bannerAdCallback?.onBannerAdImpression()
    }

    override fun onAdOpened() {
        AdBannerClick(pageName, bannerExtraTrackingInfo.clickExtraTrackingInfo).logEventTracking()
        bannerAdCallback?.onBannerAdOpen()
    }

    /**
     * The click is counted through the manager's optional counter callback before the base handler
     * runs.
     */
    override fun onAdClicked() {
        VulcanAdClickEvent("banner").logEventTracking()
        manager.counterAdsCallback?.onAdsClick()
        super.onAdClicked()
    }
}
