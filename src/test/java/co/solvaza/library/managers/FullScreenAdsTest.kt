package co.solvaza.library.managers

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import co.solvaza.library.objects.TypeLoadAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FullScreenAdsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun admob() = AdsManager(app, isShowAds = true, isTesting = false, interstitialUnitId = "inter",
        bannerId = null, rewardAdsId = "reward", rewardedInterstitialId = "reward_inter")

    @Test
    fun withConsentInitLoadsTheRewardedInterstitialAndItShows() {
        val manager = admob()
        val activity = activity()
        manager.showConsentForm(activity, true, true, false, "", onFailure = {}, onSuccess = {})
        idle()
        manager.init()
        idle()
        assertEquals(TypeLoadAds.LOAD_SUCCESS, manager.resultInitAds.value!!.rewardInter)
        val shown = mutableListOf<Boolean>()
        manager.showAdsRewardedInterstitialWaitLoadAds(activity, { _, _ -> }, onAdsLoaded = { shown += it })
        idle()
        assertEquals(listOf(true), shown)
    }

    @Test
    fun withoutConsentAPreloadRequestsNoRewardedAd() {
        val manager = admob()
        manager.preloadAds()
        idle()
        assertEquals(TypeLoadAds.START, manager.resultInitAds.value!!.reward)
    }

    @Test
    fun aMaxRewardedAdThatFailedToDisplayLeavesTheNextRequestFree() {
        val manager = AdsMaxManager(app, isShowAds = true, isTesting = false, interstitialUnitId = "",
            bannerId = "", rewardAdsId = "reward")
        val gone = activity().apply { finish() }
        manager.showAdsRewards(gone, { _, _ -> })
        idle()
        val rewards = mutableListOf<Boolean>()
        manager.showAdsRewards(activity(), { _, earned -> rewards += earned })
        idle()
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        assertTrue(rewards.single())
    }
}
