/*
 * Drives BillingClientManager through the test billing client. It starts with a fresh RSA public
 * key and idles the main looper so the connection and the product and purchase queries finish. It
 * then adds test purchases and queries again. It checks that nothing counts as bought at first,
 * that each product id comes back with its own type, and that only a purchase signed with the
 * matching private key unlocks the app.
 */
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
import java.security.KeyPairGenerator
import java.util.Base64
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BillingClientManagerTest {
    @Test
    fun nothingIsPurchasedUntilTheTestBuysThenOnlyAVerifiedPurchaseCounts() {
        val app = RuntimeEnvironment.getApplication()
        // A 2048-bit key pair is made for each run. Its public half, Base64 of the X.509 encoding,
        // goes to start, so only purchases signed by keys.private should pass.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val manager = BillingClientManager(app, mapOf())
        manager.updateSkuList(listOf("velralin.map.swl.monthly1", "velralin.map.swl.lifetime1"))
        manager.start(Base64.getEncoder().encodeToString(keys.public.encoded), 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isAppPurchased)
        assertTrue(manager.purchases.value!!.isEmpty())
        assertEquals(BillingStatus.LOAD_PURCHASE_SUCCESS, manager.serviceBillingStatus.value?.purchase)
        // Each product comes back once, under its own type.
        assertEquals(mapOf("velralin.map.swl.monthly1" to "subs", "velralin.map.swl.lifetime1" to "inapp"),
            manager.skusWithSkuDetails.value?.associate { it.skuDetails.productId to it.skuDetails.productType })

        // An unsigned purchase, or one signed with another key, fails the check and unlocks nothing.
        BillingClient.addPurchaseForTest(app, "velralin.map.swl.monthly1", BillingClient.ProductType.SUBS, true)
        val otherKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private
        BillingClient.addPurchaseForTest(app, "velralin.map.swl.monthly1", BillingClient.ProductType.SUBS, true, otherKey)
        manager.queryPurchases()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isAppPurchased)

        // Signed with the key whose public half went to start, this lifetime purchase is the only
        // one that passes. So purchases holds just it, and its product entry lists exactly one
        // purchase.
        BillingClient.addPurchaseForTest(app, "velralin.map.swl.lifetime1", BillingClient.ProductType.INAPP, false, keys.private)
        manager.queryPurchases()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isAppPurchased)
        assertEquals(listOf("velralin.map.swl.lifetime1"), manager.purchases.value!!.single().products)
        assertEquals(1, manager.skusWithSkuDetails.value!!.single { it.skuDetails.productId == "velralin.map.swl.lifetime1" }.purchases?.size)
    }
}
