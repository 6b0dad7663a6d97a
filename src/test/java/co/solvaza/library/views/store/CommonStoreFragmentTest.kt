/*
 * Robolectric tests of CommonStoreFragment. Store supplies its own BillingClientManager and fixed
 * store and item JSON. The fragment is added to an activity and the main looper idled, so the list
 * rows are built from the billing products. The second test runs under App with Koin and checks
 * that a loading dialog appears while products are missing and goes once they arrive.
 */
package co.solvaza.library.views.store

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import co.solvaza.library.R
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.views.BaseApplication
import co.solvaza.library.views.customs.LoadingDSDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import velralin.map.swl.App

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonStoreFragmentTest {
    open class Store : CommonStoreFragment() {
        /**
         * Each Store instance owns its manager, so a test can start it and read isAppPurchased
         * directly.
         */
        val billing = BillingClientManager(RuntimeEnvironment.getApplication(), mapOf())
        override val billClientManager get() = billing
        /**
         * Holds two of the queried products; monthly1 is queried too but is not listed here, so it
         * must not become a row.
         */
        override val storeConfiguration get() = """[{"items":["velralin.map.swl.weeklytrial1","velralin.map.swl.lifetime1"],"type":"store"}]"""
        override val iapItemConfig get() =
            """[{"item":"velralin.map.swl.weeklytrial1","type":"subs"},{"item":"velralin.map.swl.lifetime1","type":"inapp"}]"""
    }

    class LoadingStore : Store() {
        /**
         * Turns on the loading dialog path tested below.
         */
        override fun useLoading() = true
    }

    @Test
    fun showsTheConfiguredSkusUnpaidAndABuyPurchasesNothing() {
        val store = Store()
        store.billing.updateSkuList(
            listOf("velralin.map.swl.monthly1", "velralin.map.swl.lifetime1", "velralin.map.swl.weeklytrial1"))
        store.billing.start("", 0)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, store).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = store.viewbinding!!.listView
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Config order, config ids only; each at its store price (a trial's recurring one), nothing purchased.
        assertEquals(listOf("velralin.map.swl.weeklytrial1", "velralin.map.swl.lifetime1"),
            rows.map { it.findViewById<TextView>(R.id.tvName).text.toString() })
        assertEquals(listOf("$4.99", "$29.99"), rows.map { it.findViewById<TextView>(R.id.tvPrice).text.toString() })

        // Tapping the lifetime row starts a purchase; after idling, isAppPurchased is expected to
        // stay false.
        rows[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(store.billing.isAppPurchased)
    }

    @Test
    @Config(application = App::class)
    fun theLoadingDialogClosesOnceTheAppsProductsArrive() {
        // Koin is stopped in finally so a failed assertion does not leave it running for the next
        // test.
        try {
            val billing = BaseApplication.instance.getBillingManager()
            val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            val activity = controller.get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LoadingStore()).commitNow()
            // The first show must not open the loading dialog.
            assertNull(activity.supportFragmentManager.findFragmentByTag(LoadingDSDialog.TAG))
            // Back on the store before the app's products are in again.
            (billing.skusWithSkuDetails as MutableLiveData).value = emptyList()
            controller.pause().stop().restart().resume()
            // Runs the dialog's pending commit so the lookup by LoadingDSDialog.TAG can see it.
            activity.supportFragmentManager.executePendingTransactions()
            assertNotNull(activity.supportFragmentManager.findFragmentByTag(LoadingDSDialog.TAG))
            // Once queryProducts fills the list again and it is non-empty, the dialog must be
            // removed.
            billing.queryProducts()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(billing.skusWithSkuDetails.value.isNullOrEmpty())
            assertNull(activity.supportFragmentManager.findFragmentByTag(LoadingDSDialog.TAG))
        } finally {
            stopKoin()
        }
    }
}
