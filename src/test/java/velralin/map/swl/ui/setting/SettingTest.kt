/*
 * Robolectric tests for the settings tab of MainActivity. Each test finds a row of the settings
 * RecyclerView by its title text, clicks it, and checks the intent that was started. The tall
 * screen qualifier (411×1500 dp) leaves room for every row to be laid out, which matters because
 * rows reads only the RecyclerView's current children. Several rows wrap their target intent in
 * EXTRA_INTENT, as a chooser does, and inner unwraps it.
 */
package velralin.map.swl.ui.setting

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.navigation.findNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import velralin.map.swl.MainActivity
import velralin.map.swl.R
import velralin.map.swl.ui.ds.DirectStoreActivity
import velralin.map.swl.ui.library.idle
import velralin.map.swl.ui.library.openTab
import velralin.map.swl.ui.library.tab
import velralin.map.swl.ui.store.StoreActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class SettingTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Only attached children are read, so a row scrolled out of view would not be found.
     */
    private fun rows(activity: MainActivity) = (activity.tab() as SettingFragment).viewbinding!!.rvSettingItems.let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** Taps the row and returns what it started. */
    private fun tapRow(activity: MainActivity, title: String): Intent? {
        // single() throws unless exactly one row has this title, so both a missing row and a
        // duplicated row fail the test.
        rows(activity).single { it.findViewById<TextView>(R.id.tvTitle).text == title }.performClick()
        idle()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * The !! calls make a missing outer intent or a missing EXTRA_INTENT fail at once.
     */
    private fun Intent?.inner(): Intent = this!!.getParcelableExtra(Intent.EXTRA_INTENT)!!

    @Test
    fun storeRowOpensTheStoreAndTheBannerThePaywall() {
        val activity = openTab(R.id.setting)
        assertEquals(StoreActivity::class.java.name, tapRow(activity, "Store")?.component?.className)
        (activity.tab() as SettingFragment).viewbinding!!.premiumBanner.performClick()
        idle()
        assertEquals(DirectStoreActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun manageSubscriptionOpensThePlaySubscriptions() {
        val activity = openTab(R.id.setting)
        assertEquals("https://play.google.com/store/account/subscriptions",
            tapRow(activity, "Manage Subscription")?.dataString)
    }

    @Test
    fun emailRateShareAndLegalRowsOpenTheirTargets() {
        val activity = openTab(R.id.setting)
        val email = tapRow(activity, "Email Us").inner()
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:support@app-vendor.example", email.dataString)
        // Rate Us starts its market intent directly, while Email, Share, Privacy Policy and Terms
        // are read through inner.
        assertEquals("market://details?id=velralin.map.swl", tapRow(activity, "Rate Us")?.dataString)
        assertEquals("http://play.google.com/store/apps/details?id=velralin.map.swl",
            tapRow(activity, "Share this app").inner().getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("http://app-vendor.example/privacy-policy/", tapRow(activity, "Privacy Policy").inner().dataString)
        assertEquals("http://app-vendor.example/terms-of-use/", tapRow(activity, "Term & Conditions").inner().dataString)
    }

    @Test
    fun privacyOptionsRowIsAddedOnceAndOpensTheForm() {
        // commit writes synchronously, unlike apply, so the flag is stored before this block
        // returns.
        val activity = openTab(R.id.setting) {
            // The consent answer: privacy options are required here.
            RuntimeEnvironment.getApplication().getSharedPreferences("ump_consent_stand_in", Context.MODE_PRIVATE)
                .edit().putBoolean("privacy_options", true).commit()
        }
        // Switching to the library graph and popping back rebuilds the settings view. The count
        // below then shows that the GDPR Consent row was added only once, not once per view.
        activity.viewbinding.bottomNav.selectedItemId = R.id.libraryGraph
        idle()
        activity.findNavController(R.id.container).popBackStack() // back to the same settings screen, view re-created
        idle()
        assertEquals(1, rows(activity).count { it.findViewById<TextView>(R.id.tvTitle).text == "GDPR Consent" })
        tapRow(activity, "GDPR Consent")
        // Tapping the row must leave a dialog showing, which is the consent form.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
