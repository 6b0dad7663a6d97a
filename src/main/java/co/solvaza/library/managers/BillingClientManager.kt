/*
 * Wraps one Play Billing client. start() connects, and a good connection triggers queries for
 * product details and owned purchases, each across subscriptions and in-app products. Results
 * leave through LiveData: products paired with their owning purchases, the verified purchases, one
 * combined load status and the outcome of each new purchase. A purchase is stored in
 * currentPurchases only after purchased() has kept it; postValue lets every LiveData be set from
 * any thread.
 */
package co.solvaza.library.managers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.solvaza.library.extension.handleExecption
import co.solvaza.library.objects.BillingStatus
import co.solvaza.library.objects.LoadDataResult
import co.solvaza.library.objects.SkuWithDetails
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Play Billing purchase state: the purchases Play reports in the PURCHASED state (pending ones do
 * not count) whose signature verifies against the Google Play public key given to start() are the
 * app's purchases; resultPurchaseProcess reports that check for new purchases. otherSubscriptions
 * are added to every purchase event.
 */
class BillingClientManager(
    private val context: Context,
    private val otherSubscriptions: Map<String, String>
) : PurchasesUpdatedListener {
    /**
     * Null before start() and after stop(); every method that talks to Play returns early while it
     * is null.
     */
    private var billingClient: BillingClient? = null
    /**
     * A Base64 X.509-encoded RSA key; while it is empty, verifySignature rejects every purchase.
     */
    private var publicKey = ""
    private var isTrackingOrderId = false
    private var listExtras: List<String> = listOf()
    private var trackingInfo: Map<String, String> = mapOf()
    private var productDetails: List<ProductDetails> = listOf()

    var skusList: List<String> = listOf()
        private set

    /**
     * Null until the first successful purchase query; isAppPurchased treats null as not purchased.
     */
    private var currentPurchases: List<Purchase>? = null
    private val _purchases = MutableLiveData<List<Purchase>>()
    /** Verified purchases; any purchase at all counts as premium. */
    val purchases: LiveData<List<Purchase>> = _purchases
    private val _skusWithSkuDetails = MutableLiveData<List<SkuWithDetails>>()
    val skusWithSkuDetails: LiveData<List<SkuWithDetails>> = _skusWithSkuDetails
    /**
     * Combined status of the connection, product and purchase loads. Only postStatus changes it,
     * one field at a time, so a product result does not erase the connection state.
     */
    private var status = LoadDataResult(connect = BillingStatus.STOP)
    private val _serviceBillingStatus = MutableLiveData(status)
    val serviceBillingStatus: LiveData<LoadDataResult> = _serviceBillingStatus
    private val _resultPurchaseProcess = MutableLiveData<Boolean>()
    /** false when a new purchase's signature did not verify against the public key. */
    val resultPurchaseProcess: LiveData<Boolean> = _resultPurchaseProcess

    val isAppPurchased: Boolean
        get() = !currentPurchases.isNullOrEmpty()

    /**
     * Connects to Play Billing; products and purchases are queried once connected.
     * verifyPurchaseMethod is the app's raw verification resource id, kept as given.
     */
    fun start(billingKey: String, verifyPurchaseMethod: Int) {
        publicKey = billingKey
        // The client reports purchase updates to this object's onPurchasesUpdated. Pending
        // payments are accepted, but purchased() skips them until they reach PURCHASED.
        val client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A null connect field marks the connection as up; the product query and the
                    // purchase query then run side by side, and each one posts its own status.
                    postStatus { it.copy(connect = null) }
                    queryProducts()
                    queryPurchases()
                } else {
                    postStatus { it.copy(connect = BillingStatus.CONNECT_FAIL) }
                }
            }

            override fun onBillingServiceDisconnected() {
                // This is reported only as status: nothing here reconnects, and connecting happens
                // only inside start().
                postStatus { it.copy(connect = BillingStatus.STOP_CONNECT) }
            }
        })
    }

    fun stop() {
        billingClient?.endConnection()
        billingClient = null
        postStatus { it.copy(connect = BillingStatus.STOP) }
    }

    fun setTrackingOrderID(isTracking: Boolean) {
        isTrackingOrderId = isTracking
    }

    /** listExtras are extra subscription ids whose details are queried along with the registered SKUs. */
    fun updateConfig(isShowNotificationTrial: Boolean, listExtras: List<String>) {
        this.listExtras = listExtras
    }

    fun updateSkuList(listSku: List<String>) {
        // distinct drops duplicate ids. When the client is already connected, products are queried
        // again at once; otherwise the query that runs after connecting uses the new list.
        skusList = listSku.distinct()
        if (billingClient?.isReady == true) queryProducts()
    }

    fun queryProducts() {
        val client = billingClient ?: return
        // Without registered SKUs nothing is queried, so listExtras alone never load and no
        // product status is posted.
        if (skusList.isEmpty()) return
        // Example: skus [a, b] and extras [b, c] give ids [a, b, c]. Each id is asked for under
        // both types, and distinctBy then keeps one detail per product id.
        val ids = (skusList + listExtras).distinct()
        queryBothTypes<ProductDetails>({ type, reply ->
            val params = QueryProductDetailsParams.newBuilder().setProductList(ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            }).build()
            client.queryProductDetailsAsync(params) { result, details -> reply(result, details) }
        }) { found, failed ->
            productDetails = found.distinctBy { it.productId }
            postSkus()
            // A failure of either product type marks the whole load as failed, even though the
            // details from the other type were kept.
            postStatus {
                it.copy(product = if (failed) BillingStatus.LOAD_PRODUCT_FAIL else BillingStatus.LOAD_PRODUCT_SUCCESS)
            }
        }
    }

    fun queryPurchases() {
        val client = billingClient ?: return
        queryBothTypes<Purchase>({ type, reply ->
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, list ->
                reply(result, list)
            }
        }) { found, failed ->
            if (!failed) setPurchases(purchased(found))
            // The held purchases are replaced only when both types answered OK, so a partial reply
            // never drops an owned purchase; a failure shows only in the status.
            postStatus {
                it.copy(purchase = if (failed) BillingStatus.LOAD_PURCHASE_FAIL else BillingStatus.LOAD_PURCHASE_SUCCESS)
            }
        }
    }

    /** Asks [query] for subscriptions and in-app products; after the last reply, [onDone] gets what the OK replies
     *  gave and whether any reply failed. */
    private fun <T> queryBothTypes(
        query: (type: String, reply: (BillingResult, List<T>) -> Unit) -> Unit,
        onDone: (found: List<T>, failed: Boolean) -> Unit
    ) {
        // found, pending and failed change only under the lock on found, so onDone runs exactly
        // once, inside the last reply: pending goes 2, 1, 0.
        val found = mutableListOf<T>()
        val types = listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP)
        var pending = types.size
        var failed = false
        types.forEach { type ->
            query(type) { result, list ->
                synchronized(found) {
                    // A failed type adds nothing but still counts down, so onDone runs once both
                    // types have answered.
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) found += list else failed = true
                    if (--pending == 0) onDone(found, failed)
                }
            }
        }
    }

    /** Starts the purchase of sku (a subscription with its first offer); oldSku is the subscription held now, if any. */
    fun buy(activity: Activity, sku: SkuWithDetails, oldSku: String?) {
        val client = billingClient ?: return
        val details = sku.skuDetails
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Only a subscription has offer details, so an in-app product gets no offer token; for a
        // subscription, the first offer is the one bought.
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        EventInfo(
            "purchase_start",
            trackingInfo + otherSubscriptions + mapOf("product_id" to details.productId, "old_sku" to oldSku.orEmpty())
        ).logEventTracking()
        client.launchBillingFlow(
            activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        )
    }

    /** Consumes purchase (testing mode), then reloads the purchases. */
    fun consume(purchase: Purchase) {
        // Only an OK consume reloads the purchases; a failed consume is dropped silently.
        billingClient?.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { result, _ ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) queryPurchases()
        }
    }

    /** The Play Store page where the user manages the subscription of productId. */
    fun getOpenPlayStoreIntent(productId: String): Intent? = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/account/subscriptions?sku=$productId&package=${context.packageName}")
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** Launch parameters of the store screen, carried by later purchase events. */
    fun setupTracking(
        screen: String, screen2: String, isAutoShow: Boolean, dsCondition: String, extra: String,
        extraInfo: Map<String, String>
    ) {
        // The launch fields are added after extraInfo, so when keys clash, the fixed fields win.
        trackingInfo = extraInfo + mapOf(
            "screen" to screen, "screen2" to screen2, "is_auto_show" to isAutoShow.toString(),
            "ds_condition" to dsCondition, "extra" to extra
        )
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A cancelled or failed flow, or an update with no purchases, changes nothing.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases.isNullOrEmpty()) return
        val bought = purchases.count { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // All the purchases are still pending: nothing is stored or reported until a later update
        // brings them in the PURCHASED state.
        if (bought == 0) return
        val accepted = purchased(purchases)
        // true only when every PURCHASED item passed verification. For example, 2 bought and 1
        // verified posts false, yet the verified one is still stored and tracked.
        _resultPurchaseProcess.postValue(accepted.size == bought)
        accepted.forEach { purchase ->
            val orderInfo = if (isTrackingOrderId) mapOf("purchase_token" to purchase.purchaseToken) else mapOf()
            EventInfo("purchase_success", trackingInfo + otherSubscriptions + orderInfo +
                    ("product_id" to purchase.products.joinToString())).logEventTracking()
        }
        // The new purchases are merged with those already held rather than replacing them;
        // distinctBy on the token keeps one entry when Play reports the same purchase again.
        setPurchases((currentPurchases.orEmpty() + accepted).distinctBy { it.purchaseToken })
    }

    /** The purchases in the PURCHASED state whose signature verifies; unacknowledged ones are acknowledged. */
    private fun purchased(list: List<Purchase>): List<Purchase> = list.filter {
        it.purchaseState == Purchase.PurchaseState.PURCHASED && verifySignature(it.originalJson, it.signature)
    }.onEach { purchase ->
        if (!purchase.isAcknowledged) {
            // The acknowledgement's result callback is empty, so a failed acknowledgement is not
            // retried at once; it is sent again the next time the still-unacknowledged purchase
            // passes through here.
            billingClient?.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) { }
        }
    }

    private fun verifySignature(signedData: String, signature: String): Boolean {
        // An empty key or signature fails before any crypto work, so no purchase counts until
        // start() has supplied a key.
        if (publicKey.isEmpty() || signature.isEmpty()) return false
        return try {
            // The key is decoded again on each call. A malformed key or signature throws, is
            // reported, and counts as a failed check.
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                update(signedData.toByteArray())
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            handleExecption(e)
            false
        }
    }

    private fun setPurchases(list: List<Purchase>) {
        currentPurchases = list
        _purchases.postValue(list)
        postSkus()
    }

    private fun postSkus() {
        val purchased = currentPurchases
        // Each product is paired with the purchases whose product ids contain its id; before the
        // first purchase query that list is null, not empty.
        _skusWithSkuDetails.postValue(productDetails.map { details ->
            SkuWithDetails(details, purchased?.filter { details.productId in it.products })
        })
    }

    /**
     * Synchronized, so two concurrent status changes cannot both start from the same old status
     * and lose one update.
     */
    @Synchronized
    private fun postStatus(change: (LoadDataResult) -> LoadDataResult) {
        status = change(status)
        _serviceBillingStatus.postValue(status)
    }
}
