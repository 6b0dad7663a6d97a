/*
 * Drives MainActivity from launch through the onboarding variants, the launch paywall, the store
 * screen and the exit prompt, checking that no purchase is recorded along the way. Each test
 * starts the activity through launch, which idles past the splash timer. It follows each started
 * activity by building it from the intent the app recorded, using build. Shared state lives in
 * global Koin, in Firebase Remote Config defaults and in RemoteConfigValues pairs, so tearDown
 * resets each of them after every test.
 */
package velralin.map.swl.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.library.managers.BillingClientManager
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import velralin.map.swl.MainActivity
import velralin.map.swl.R
import velralin.map.swl.base_lib.data.local.IStorage
import velralin.map.swl.base_lib.management.DEFAULT_STORE_CONFIG
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.ui.draw.ds_ob.DirectStoreObActivity
import velralin.map.swl.ui.library.idle
import velralin.map.swl.ui.library.tab
import velralin.map.swl.ui.ds.DirectStoreActivity
import velralin.map.swl.ui.onboard.OnBoardFragment
import velralin.map.swl.ui.onboard.ob_v2.OnBoardFragmentV2
import velralin.map.swl.ui.store.StoreActivity

/** The start jobs after the first-run splash (velralin.map.swl.StartTest): onboarding, paywalls, store, exit. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * These are getters rather than stored values because Koin and the application are recreated
     * per test, and each access must reach the current ones.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val billing get() = KoinContextHandler.get().get<BillingClientManager>()

    @After
    fun tearDown() {
        stopKoin()
        // Remote Config defaults set by a test, or a changed RemoteConfigValues pair, would
        // otherwise carry into the next test. The onboarding version goes back to 1.
        Firebase.remoteConfig.setDefaultsAsync(emptyMap())
        RemoteConfigValues.ON_BOARDING_VERSION.second = 1
    }

    /** MainActivity after the splash timer. */
    private fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(5) }

    /**
     * Returns the id of the nav destination in R.id.container, or null when there is no current
     * destination. It is compared against R.id.onboard and R.id.homeGraph below.
     */
    private fun MainActivity.at() = findNavController(R.id.container).currentDestination?.id

    /**
     * Fails unless the recorded intent targets A, then builds and sets up A with that same intent
     * so its extras reach it.
     */
    private inline fun <reified A : Activity> build(intent: Intent): A {
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get().also { idle() }
    }

    /** The plan rows laid out on the paywall, each with a height. */
    private fun Activity.rows(): List<View> = findViewById<RecyclerView>(R.id.rvDirectProduct).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown && it.height > 0 }
    }

    /**
     * Unpaid means both that the purchased flag is false and that the live purchase list is empty
     * or unset.
     */
    private fun assertUnpaid() {
        assertFalse(billing.isAppPurchased)
        assertTrue(billing.purchases.value.orEmpty().isEmpty())
    }

    @Test
    fun onboardingV1PagesPlanPickerAndBuyThenHome() {
        val activity = launch()
        val onboard = activity.tab() as OnBoardFragment
        val binding = onboard.viewbinding!!
        // Three taps move the pager from page 0 to page 3, the last one, where the next button
        // reads the upgrade label.
        repeat(3) { binding.btnNext.performClick(); idle() }
        assertEquals(3, binding.viewPager.currentItem)
        assertEquals(activity.getString(R.string.upgrade), binding.btnNext.text.toString())
        // The promoted weekly plan is picked as the prices arrive; tapping its card keeps it.
        binding.root.findViewById<View>(R.id.free3d).performClick()
        assertEquals("velralin.map.swl.weeklytrial1", onboard.selectedPackage?.sku?.skuDetails?.productId)
        // Buying the picked plan leaves nothing purchased and the app still on the onboarding
        // destination. Only the close button moves on to home.
        binding.btnNext.performClick(); idle()
        assertUnpaid()
        assertEquals(R.id.onboard, activity.at())
        binding.root.findViewById<View>(R.id.close).performClick(); idle()
        assertEquals(R.id.homeGraph, activity.at())
    }

    @Test
    fun onboardingV2ShowsTheOnboardingPaywallThenHome() {
        // Setting on_boarding_version to 2 before launch selects OnBoardFragmentV2, whose last
        // Next starts the onboarding paywall activity.
        Firebase.remoteConfig.setDefaultsAsync(mapOf("on_boarding_version" to 2))
        val activity = launch()
        val binding = (activity.tab() as OnBoardFragmentV2).viewbinding!!
        repeat(3) { binding.btnNext.performClick(); idle() }
        val paywall = build<DirectStoreObActivity>(shadowOf(app).nextStartedActivity)
        // Two plan rows are laid out with a height, while the activity underneath has already
        // moved to home.
        assertEquals(2, paywall.rows().size)
        assertEquals(R.id.homeGraph, activity.at())
    }

    @Test
    fun laterUnpaidRunShowsTheLaunchPaywallThenHomeAndAnInterstitialOnClose() {
        // With this stored flag false before launch, the splash leads home and then starts the
        // launch paywall, as the asserts below show.
        KoinContextHandler.get().get<IStorage>().setBoolean("travel_boast_pref", false)
        val activity = launch()
        assertEquals(R.id.homeGraph, activity.at())
        val paywall = build<DirectStoreActivity>(shadowOf(app).nextStartedActivity)
        // The paywall learns where it was opened from through this extra.
        assertEquals("atlaunch", paywall.intent.getStringExtra("KEY_DS_CONDITION"))
        assertEquals(2, paywall.rows().size)
        // The consent answer at the splash set the interstitials loading: closing the paywall shows one.
        paywall.findViewById<View>(R.id.btnBack).performClick(); idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theBannerStaysAtHomeWhenThePurchasesAreReloaded() {
        KoinContextHandler.get().get<IStorage>().setBoolean("travel_boast_pref", false)
        val activity = launch()
        // Reloading purchases while unpaid must not hide the home banner.
        billing.queryPurchases(); idle()
        assertTrue(activity.viewbinding.adsView.isVisible)
    }

    @Test
    fun buyingFromThePaywallStaysUnpaid() {
        // Even when built with no intent, the paywall loads its plans, and a failed buy leaves it
        // open.
        val paywall = Robolectric.buildActivity(DirectStoreActivity::class.java).setup().get()
        idle()
        paywall.findViewById<View>(R.id.btnGetItNow).performClick(); idle()
        assertUnpaid()
        assertFalse(paywall.isFinishing)
    }

    @Test
    fun thePaywallHighlightsThePlanThatItsBuyButtonBuys() {
        // A one-time plan listed before the promoted weekly one: the buy button takes the one-time plan.
        RemoteConfigValues.STORE_CONFIG.second = """[{"name":"direct","type":"direct","enabled":true,
            "items":["velralin.map.swl.lifetime1","velralin.map.swl.weeklytrial1"]}]"""
        // The finally block restores DEFAULT_STORE_CONFIG, because this pair is shared by every
        // later test in the process.
        try {
            val paywall = Robolectric.buildActivity(DirectStoreActivity::class.java).setup().get()
            idle()
            // Rows are compared by the resource id that built each name's left compound drawable:
            // the first must be selected and the second unselected.
            assertEquals(listOf(R.drawable.ic_radio_button_selected, R.drawable.ic_radio_button_unselected), paywall.rows().map {
                shadowOf(it.findViewById<TextView>(R.id.tvName).compoundDrawables[0]).createdFromResId
            })
        } finally {
            RemoteConfigValues.STORE_CONFIG.second = DEFAULT_STORE_CONFIG
        }
    }

    @Test
    fun storeFromSettingsListsTheStoreProductsUnpaid() {
        val activity = launch()
        // The started intent is recorded on the shadow application, and build then brings up the
        // store from it.
        StoreActivity.start(activity, true, true, "setting", hashMapOf())
        val store = build<StoreActivity>(shadowOf(app).nextStartedActivity)
        // Play answers the lifetime product as an in-app item, which the store names as such, at its price.
        assertEquals(listOf(R.string.weekly, R.string.monthly, R.string.lifetime).map { store.getString(it) },
            store.rows().map { it.findViewById<TextView>(R.id.tvName).text.toString() })
        // The third row, the lifetime plan, shows its price as Play answered it.
        assertEquals("$29.99", store.rows()[2].findViewById<TextView>(R.id.tvPrice).text.toString())
        store.findViewById<View>(R.id.btn_get_it_now).performClick(); idle()
        assertUnpaid()
    }

    @Test
    fun backAtARootScreenAsksBeforeExit() {
        KoinContextHandler.get().get<IStorage>().setBoolean("travel_boast_pref", false)
        val activity = launch()
        // Pressing back at the home root shows an exit confirmation, and its positive button
        // finishes the activity.
        activity.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertTrue(activity.isFinishing)
    }
}
