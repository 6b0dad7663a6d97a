/*
 * Robolectric tests that drive MainActivity and the App through their startup jobs and check what
 * the user would see: a forced-update popup built from remote-config JSON, the in-app update flow,
 * a failed purchase check, the security popup, the config reload job, the built-in product list,
 * the notification permission request and the no-network screen. Each test builds its own
 * activity, and tearDown stops the global Koin context, which outlives the Application that
 * Robolectric creates for each test. Tests that change shared config objects (FORCE_UPDATE,
 * STORE_CONFIG) put them back in a finally block, because those objects also outlive the test.
 */
package velralin.map.swl.ui.setting

import android.Manifest
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import co.solvaza.library.extension.InAppUpdate
import co.solvaza.library.extension.checkReloadData
import co.solvaza.library.extension.jobReloadData
import co.solvaza.library.managers.DefaultRemoteConfigValues
import co.solvaza.library.security.SecurityUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import velralin.map.swl.App
import velralin.map.swl.MainActivity
import velralin.map.swl.R
import velralin.map.swl.base_lib.management.DEFAULT_STORE_CONFIG
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.base_lib.network.NoNetworkActivity
import velralin.map.swl.ui.library.idle
import velralin.map.swl.ui.locationsearch.SearchLocationBottomSheet

@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() = stopKoin()

    /**
     * setup() takes the activity through create, start, resume and visible, and idle() runs before
     * any test reads dialogs or started intents.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @Test
    fun requiredUpdateShowsABlockingPopupThatOpensThePlayPage() {
        val url = "https://play.google.com/store/apps/details?id=velralin.map.swl"
        // The JSON asks for a required update with a popup. The asserts below expect that popup to
        // be non-cancelable, to have its negative button hidden, and to have a positive button
        // that starts an intent whose data is url.
        DefaultRemoteConfigValues.FORCE_UPDATE.second =
            """{"isForceUpdate":true,"isRequire":true,"isShowPopup":true,"url":"$url","minVersion":999999}"""
        // The finally block resets the shared default even when an assertion fails, so later tests
        // start without a forced update.
        try {
            val activity = start()
            // getLatestAlertDialog returns the last AlertDialog shown, so the update popup must be
            // the newest dialog after startup.
            val popup = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertTrue(popup.isShowing)
            assertFalse(shadowOf(popup).isCancelable)
            assertEquals(View.GONE, popup.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
            popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // nextStartedActivity takes the next intent off the shadow's queue of started
            // activities.
            assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)
        } finally {
            DefaultRemoteConfigValues.FORCE_UPDATE.second = ""
        }
    }

    @Test
    fun inAppUpdateStartsThePlayFlowWhenAnUpdateIsOffered() {
        val activity = start()
        // The Play Core testing fake reports an update to version code 2 that allows the IMMEDIATE
        // type, with no Play Store behind it.
        val manager = FakeAppUpdateManager(activity).apply { setUpdateAvailable(2, AppUpdateType.IMMEDIATE) }
        InAppUpdate.setImmediateUpdateV2(manager, activity)
        idle()
        // isImmediateFlowVisible becomes true only once the fake has been asked to start an
        // immediate update flow.
        assertTrue(manager.isImmediateFlowVisible)
    }

    @Test
    fun anUnverifiedPurchaseRaisesTheVerifyAgainNotificationAndLeavesTheAppUnpaid() {
        start()
        var ok: BillingResult? = null
        // This client exists only to get an OK BillingResult. The stub posts
        // onBillingSetupFinished to the main thread, so ok stays null until the idle() below runs,
        // and only then is ok!! read.
        BillingClient.newBuilder(app).setListener { _, _ -> }.enablePendingPurchases().build()
            .startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) { ok = billingResult }
                override fun onBillingServiceDisconnected() {}
            })
        idle()
        // The four-argument form adds an unsigned purchase, so the app's signature check fails on
        // it, and the test is about that failure.
        val purchase = BillingClient.addPurchaseForTest(app, "velralin.map.swl.monthly1", BillingClient.ProductType.SUBS, true)
        // The purchase goes straight to the app's own listener, as a newly reported purchase
        // would.
        app.getBillingManager().onPurchasesUpdated(ok!!, mutableListOf(purchase))
        idle()
        // single() also fails the test unless exactly one notification was posted.
        val note = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.string_payment_failed), note.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(app.getString(R.string.string_btn_verify_again), note.actions.single().title.toString())
        // The purchase check stays in force: the unverified purchase unlocks nothing.
        assertFalse(app.getBillingManager().isAppPurchased)
        assertTrue(app.getBillingManager().purchases.value.orEmpty().isEmpty())
    }

    @Test
    fun aFailedSecurityCheckShowsTheBlockingPopupOnceAcrossRestarts() {
        // The controller is kept so that the same activity can later be driven through pause,
        // stop, restart and resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
        val result = SecurityUtils(app, app.getPublicKeyOfGoogle())
            .checkSecurity(DefaultRemoteConfigValues.VERIFY_PARAM.second.toString())
        // A non-null result means the check failed. Setting it on liveDataResultSecurity is what
        // must raise the popup asserted below.
        assertNotNull(result) // this build is signed with no listed certificate
        app.liveDataResultSecurity.value = result
        idle()
        val popup = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(popup.isShowing)
        assertFalse(shadowOf(popup).isCancelable)
        // Back from the background, the same activity starts again and shows no second popup.
        controller.pause().stop().restart().resume()
        idle()
        // Equality with the first popup shows that no newer AlertDialog was created on the way
        // back.
        assertEquals(popup, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun theReloadLoopEndsWhileOnlineWithTheConfigServerFailing() {
        start()
        app.checkReloadData(app)
        // This loop polls for up to 100 × 50 ms, about five seconds, and idles each round while
        // the job is still active.
        repeat(100) { if (jobReloadData?.isActive == true) { Thread.sleep(50); idle() } }
        // The !! fails with a NullPointerException if checkReloadData never set the job.
        assertFalse(jobReloadData!!.isActive)
    }

    @Test
    fun aBlankStoreConfigFallsBackToTheBuiltInProducts() {
        RemoteConfigValues.STORE_CONFIG.second = ""
        try {
            // The fetch callback is called with every flag false. The blank config must leave
            // exactly the three built-in ids, in this order, each prefixed with the package name,
            // for example velralin.map.swl.monthly1.
            app.remoteConfigFetched(loadFromPreviousVersion = false, configUpdated = false, fetchSuccess = false)
            assertEquals(listOf("weeklytrial1", "monthly1", "lifetime1").map { "velralin.map.swl.$it" },
                app.getBillingManager().skusList)
        } finally {
            RemoteConfigValues.STORE_CONFIG.second = DEFAULT_STORE_CONFIG
        }
    }

    @Test
    fun theNotificationPermissionIsRequestedAtStart() {
        val activity = start()
        // lastRequestedPermission holds the most recent requestPermissions call, and
        // POST_NOTIFICATIONS must be among its permissions.
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun anOfflineSearchOpensTheNoNetworkScreenAndRetryClosesItOnceOnline() {
        val activity = start()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // A null active network makes the shadow ConnectivityManager report that no connection
        // exists.
        connectivity.setActiveNetworkInfo(null)
        SearchLocationBottomSheet().show(activity.supportFragmentManager, "search")
        var shown: android.content.Intent? = null
        // The loop polls up to 100 times, 50 ms apart, until the application's queue yields a
        // started intent.
        repeat(100) { if (shown == null) { Thread.sleep(50); idle(); shown = shadowOf(app).nextStartedActivity } }
        assertEquals(NoNetworkActivity::class.java.name, shown!!.component?.className)

        // The screen is built from the exact intent that was started, so it receives the same
        // extras.
        val screen = Robolectric.buildActivity(NoNetworkActivity::class.java, shown).setup().get()
        screen.viewbinding.btnRetry.performClick()
        assertFalse(screen.isFinishing) // still offline
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        screen.viewbinding.btnRetry.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aStartWithoutAContextDoesNotKeepTheNoNetworkScreenFromOpening() {
        // isShow is static and shared between tests, so it is cleared before the calls to undo any
        // earlier state.
        NoNetworkActivity.isShow = false
        // A call with a null context must leave nothing behind that stops the following start(app)
        // from queuing its intent.
        NoNetworkActivity.start(null)
        NoNetworkActivity.start(app)
        NoNetworkActivity.isShow = false // no screen is left to clear it
        assertEquals(NoNetworkActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
