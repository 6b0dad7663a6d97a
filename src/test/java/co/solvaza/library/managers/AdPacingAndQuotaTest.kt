/*
 * Robolectric tests for ad pacing: the event trigger window, per-key quota counting with spared
 * keys and an exceeded callback, and the interstitial threshold count before any ad has loaded.
 * The ad test idles the main looper after each show so posted work runs before the next assertion.
 */
package co.solvaza.library.managers

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import co.solvaza.library.extension.isEventAdsTriggerTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdPacingAndQuotaTest {
    @Test
    fun triggerTimeAllowsOnlyListedEventsOnceTheIntervalHasPassed() {
        // The pair holds the interval in milliseconds and the events allowed to trigger. A last
        // time 61 s ago passes and 1 s ago does not; an unlisted event or a null trigger never
        // does.
        val trigger = 60_000L to listOf("switch_tab")
        val now = System.currentTimeMillis()
        assertTrue(isEventAdsTriggerTime("switch_tab", trigger, now - 61_000))
        assertFalse(isEventAdsTriggerTime("switch_tab", trigger, now - 1_000))
        assertFalse(isEventAdsTriggerTime("exit_ds", trigger, 0))
        assertFalse(isEventAdsTriggerTime("switch_tab", null, 0))
    }

    @Test
    fun quotaCountsEachKeyUpToTheLimitAndSparesDisabledKeys() {
        val exceeded = mutableListOf<String>()
        // Limit 2 with "free" spared; the callback collects each key that runs out, and only
        // "save" does.
        val quota = QuotaManager(RuntimeEnvironment.getApplication(), 2, listOf("free")) { exceeded += it }
        assertEquals(listOf(true, true, false), List(3) { quota.useQuota("save") })
        assertTrue(quota.useQuota("share"))
        assertTrue((1..5).all { quota.useQuota("free") })
        assertEquals(listOf("save"), exceeded)
    }

    @Test
    fun aMaxInterstitialOwedBeforeAnyLoadRestartsItsCountOnceShown() {
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val max = AdsMaxManager(RuntimeEnvironment.getApplication(), isShowAds = true, isTesting = false,
            interstitialUnitId = "inter", bannerId = "")
        max.init()
        max.updateInterstitialAdsThreshold(mapOf("save" to 2))
        assertFalse(max.showInterstitialAd(activity, "save"))
        idle()
        assertTrue(max.showInterstitialAd(activity, "save")) // no load has succeeded yet
        idle()
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        // After that shown ad the count starts again, so the next two calls give false and then
        // true.
        assertEquals(listOf(false, true), List(2) { max.showInterstitialAd(activity, "save") })
    }
}
