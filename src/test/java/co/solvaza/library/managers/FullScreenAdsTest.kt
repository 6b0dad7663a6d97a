/*
 * Robolectric tests for full-screen ads in AdsManager and AdsMaxManager (rewarded, rewarded
 * interstitial and open-app) and for the privacy options form. Most tests run consent and init
 * through initWithConsent, force a failed show on a finished activity, idle the main looper, and
 * check that the next request still works. Shown ads appear as dialogs, so closeAd dismisses the
 * latest one to end an ad and let its callbacks fire.
 */
package co.solvaza.library.managers

import android.app.Activity
import android.content.Context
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

    /**
     * Every unit id is set except the banner, so each full-screen format has a unit to load.
     */
    private fun admob() = AdsManager(app, isShowAds = true, isTesting = false, interstitialUnitId = "inter",
        bannerId = null, rewardAdsId = "reward", rewardedInterstitialId = "reward_inter", openAppAdsId = "open")

    /**
     * The consent form runs and settles before init. withoutConsentAPreloadRequestsNoRewardedAd
     * shows that loads do not start without consent.
     */
    private fun AdsManager.initWithConsent(activity: Activity) {
        showConsentForm(activity, true, true, false, "", onFailure = {}, onSuccess = {})
        idle()
        init()
        idle()
    }

    private fun closeAd() {
        // Uses ?. so a run in which no dialog appeared does not throw here.
        ShadowDialog.getLatestDialog()?.dismiss()
        idle()
    }

    @Test
    fun withConsentInitLoadsTheRewardedInterstitialAndItShows() {
        val manager = admob()
        val activity = activity()
        manager.initWithConsent(activity)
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
        // reward stays START because no request has been made.
        assertEquals(TypeLoadAds.START, manager.resultInitAds.value!!.reward)
    }

    @Test
    fun aMaxRewardedAdThatFailedToDisplayLeavesTheNextRequestFree() {
        val manager = AdsMaxManager(app, isShowAds = true, isTesting = false, interstitialUnitId = "",
            bannerId = "", rewardAdsId = "reward")
        // A finished activity makes the show fail. The test expects this not to block the next
        // call on a live activity, which earns a reward once its dialog closes.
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

    @Test
    fun rewardedAdsThatFailedToShowAreLoadedAgain() {
        val manager = admob()
        val activity = activity()
        manager.initWithConsent(activity)
        // Both rewarded formats fail on the finished activity in the same pass, so the later
        // successful shows need the manager to have loaded each one again.
        val gone = activity().apply { finish() }
        manager.showAdsRewards(gone, { _, _ -> })
        manager.showAdsRewardedInterstitial(gone, { _, _ -> })
        idle()
        val rewards = mutableListOf<Boolean>()
        manager.showAdsRewards(activity, { _, earned -> rewards += earned })
        idle()
        closeAd()
        manager.showAdsRewardedInterstitial(activity, { _, earned -> rewards += earned })
        idle()
        closeAd()
        assertEquals(listOf(true, true), rewards)
    }

    @Test
    fun anOpenAppAdThatFailedToShowIsLoadedAgain() {
        val manager = admob()
        manager.initWithConsent(activity())
        val loaded = mutableListOf<Boolean>()
        manager.showOpenAppAds(activity().apply { finish() }, onAdsLoaded = { loaded += it })
        idle()
        assertEquals(listOf(false, true), loaded) // the failed show, then a fresh ad
    }

    @Test
    fun aWaitingShowCalledBeforeInitAnswersFalseOnly() {
        val manager = admob()
        val activity = activity()
        val shown = mutableListOf<Boolean>()
        // Called before consent and init, the waiting show reports false once and does not report
        // again after init loads.
        manager.showAdsRewardsWaitLoadAds(activity, { _, _ -> }, onAdsLoaded = { shown += it })
        manager.initWithConsent(activity)
        assertEquals(listOf(false), shown)
    }

    @Test
    fun aPrivacyOptionsFormClosedWithoutAnErrorIsNotShownAgain() {
        // Writes the privacy_options flag before either manager runs. With it, each manager is
        // expected to show a form (two dialogs in all), and closing them without an error calls
        // neither failure callback.
        app.getSharedPreferences("ump_consent_stand_in", Context.MODE_PRIVATE).edit().putBoolean("privacy_options", true).commit()
        val activity = activity()
        val failures = mutableListOf<String>()
        admob().showPrivacyOptionsForm(activity, 1) { failures += "admob" }
        idle()
        closeAd()
        AdsMaxManager(app, isShowAds = true, isTesting = false, interstitialUnitId = "", bannerId = "")
            .showPrivacyOptionsForm(activity, 1) { failures += "max" }
        idle()
        closeAd()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        assertEquals(emptyList<String>(), failures)
    }
}
