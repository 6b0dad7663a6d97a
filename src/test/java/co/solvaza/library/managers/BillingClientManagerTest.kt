package co.solvaza.library.managers

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import co.solvaza.library.objects.BillingStatus
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BillingClientManagerTest {
    @Test
    fun nothingIsPurchasedUntilTheTestBuysThenThePurchaseCounts() {
        val app = RuntimeEnvironment.getApplication()
        val manager = BillingClientManager(app, mapOf())
        manager.updateSkuList(listOf("app.monthly1", "app.lifetime1"))
        manager.start("", 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isAppPurchased)
        assertTrue(manager.purchases.value!!.isEmpty())
        assertEquals(BillingStatus.LOAD_PURCHASE_SUCCESS, manager.serviceBillingStatus.value?.purchase)
        assertEquals(setOf("app.monthly1", "app.lifetime1"), manager.skusWithSkuDetails.value?.map { it.skuDetails.productId }?.toSet())

        BillingClient.addPurchaseForTest(app, "app.lifetime1", BillingClient.ProductType.INAPP, false)
        manager.queryPurchases()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isAppPurchased)
        assertEquals(listOf("app.lifetime1"), manager.purchases.value!!.single().products)
        assertEquals(1, manager.skusWithSkuDetails.value!!.single { it.skuDetails.productId == "app.lifetime1" }.purchases?.size)
    }
}
