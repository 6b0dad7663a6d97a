/*
 * Keeps remote config, billing and ads loading after network trouble, and runs the app's
 * first-launch setup. An offline connectivity check starts a background job. That job runs a flow
 * that reads the remote config and billing statuses, asks again for whatever failed, and throws to
 * rerun itself. It stops once every check passes or the shared retry counters run out. First setup
 * starts the same job, initializes tracking, starts remote config and billing, and combines their
 * statuses with a timer into liveDataFirstInit, which ends up marked successful or timed out.
 */
package co.solvaza.library.extension

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import co.solvaza.library.MAX_RETRY_FLOW
import co.solvaza.library.MAX_RETRY_QUERY_PURCHASE
import co.solvaza.library.managers.AdjustEventTrackingManager
import co.solvaza.library.managers.BaseEventTrackingManager
import co.solvaza.library.managers.RemoteConfigStatus
import co.solvaza.library.managers.currentAppVersion
import co.solvaza.library.objects.BillingStatus
import co.solvaza.library.objects.ERROR_BILLING
import co.solvaza.library.objects.ERROR_FIREBASE
import co.solvaza.library.objects.ERROR_NETWORK
import co.solvaza.library.objects.FirstInitResult
import co.solvaza.library.objects.LoadDataResult
import co.solvaza.library.utils.NetworkUtil
import co.solvaza.library.views.BaseApplication
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the current recovery job; isConnect and checkReloadData look at isActive so they don't
 * launch a second job while one is running.
 */
var jobReloadData: Job? = null

fun Context?.isConnect(): Boolean {
    val isConnected = NetworkUtil.isCheckConnect(this)
    if (!isConnected) {
        // Recovery starts only when the device is offline, no recovery job is active and a context
        // exists; the connectivity result is returned either way.
        if ((jobReloadData == null || !jobReloadData!!.isActive) && this != null) {
            BaseApplication.instance.checkReloadData(this)
        }
    }
    return isConnected
}

//try reload after dis-connect network
var tryAgainConnectBilling = 0
/**
 * Each counter caps one kind of retry in flowReloadData, and all five go back to zero only when a
 * pass of that flow finds the device offline.
 */
var tryAgainGetProduct = 0
var tryAgainGetPurchase = 0
var tryAgainPurchase = 0
var tryAgainGetRemote = 0

/**
 * Set to true by an offline pass, so that a later pass with loaded remote config either preloads
 * ads or clears the flag when ads can't be requested.
 */
val liveDataReloadAds: MutableLiveData<Boolean> = MutableLiveData()

fun BaseApplication.checkReloadData(context: Context) {
    Log.d("BaseApplication", "checkReloadData")
    if (jobReloadData?.isActive == true) return
    // retryWhen reruns the flow at once for any exception except ERROR_NETWORK, so IOException,
    // ERROR_FIREBASE and ERROR_BILLING each mean another pass. ERROR_NETWORK reaches catch, is
    // logged, and the job ends.
    jobReloadData = CoroutineScope(Dispatchers.IO).launch {
        flowReloadData(this@checkReloadData)
            .retryWhen { cause, _ -> cause !is ERROR_NETWORK }
            .catch { Log.d("BaseApplication", "checkReloadData error: ${it.message}") }
            .collect {
                Log.d("BaseApplication", "checkReloadData done")
            }
    }
}

private fun flowReloadData(app: BaseApplication): Flow<Boolean> {
    return flow {
        Log.d("BaseApplication", "flowReloadData")
        // Both statuses are read once per pass, so requests made during this pass are only judged
        // on the next rerun.
        val currentBillingStatus = app.getBillingManager().serviceBillingStatus.value
        val currentRemoteConfigStatus = app.liveDataRemoteConfig.value

        if (app.isConnect()) {
            if (currentRemoteConfigStatus == RemoteConfigStatus.START ||
                currentRemoteConfigStatus == RemoteConfigStatus.LOAD_FAIL ||
                currentRemoteConfigStatus == RemoteConfigStatus.LOAD_DEFAULT
            ) {
                // The billing restart in the callback tests the status read at the start of this
                // pass.
                app.reloadRemoteConfig(false) {
                    if (currentBillingStatus?.connect == BillingStatus.STOP) {
                        app.restartBillingManager()
                    }
                }
                // Like the billing checks below, it gives up after MAX_RETRY_FLOW attempts:
                // ERROR_NETWORK ends the loop until checkReloadData starts it again.
                if (tryAgainGetRemote++ >= MAX_RETRY_FLOW) throw ERROR_NETWORK()
                // The counter is compared before it is incremented. With a limit of 3, passes that
                // see 0, 1 and 2 throw ERROR_FIREBASE and retry, and the pass that sees 3 throws
                // ERROR_NETWORK.
                throw ERROR_FIREBASE()
            }

            if (currentRemoteConfigStatus == RemoteConfigStatus.LOAD_SUCCESS) {
                if (liveDataReloadAds.value == true) {
                    // A missing ads manager counts as unable to request ads, so the flag is
                    // cleared.
                    val canAds = app.baseAdsManager()?.canRequestAds() == true
                    if (canAds) {
                        app.baseAdsManager()?.preloadAds()
                    } else {
                        liveDataReloadAds.postValue(false)
                    }
                }

                if (currentBillingStatus?.connect == BillingStatus.STOP ||
                    currentBillingStatus?.connect == BillingStatus.CONNECT_FAIL
                ) {
                    // The billing manager is stopped before it is started again with the key and
                    // verify data; the throw makes the next pass read the new connection status.
                    if (tryAgainConnectBilling < MAX_RETRY_FLOW) {
                        app.getBillingManager().stop()
                        app.getBillingManager().start(app.getPublicKeyOfGoogle(), app.getJsonVerifyPurchase())
                        tryAgainConnectBilling++
                        throw IOException()
                    }
                }

                // Products count as missing when loading failed or the sku details value is null
                // or empty.
                if (currentBillingStatus?.product == BillingStatus.LOAD_PRODUCT_FAIL ||
                    app.getBillingManager().skusWithSkuDetails.value.isNullOrEmpty()
                ) {
                    if (tryAgainGetProduct < MAX_RETRY_FLOW) {
                        // This request doesn't throw, so the pass goes on; the checks after this
                        // block decide whether to rerun.
                        app.getBillingManager().queryProducts()
                        tryAgainGetProduct++
                    }
                }

                if (currentBillingStatus?.purchase == BillingStatus.LOAD_PURCHASE_FAIL) {
                    if (tryAgainGetPurchase < MAX_RETRY_FLOW) {
                        app.getBillingManager().queryPurchases()
                        tryAgainGetPurchase++
                    }
                }

                if (currentBillingStatus?.purchase == BillingStatus.LOAD_PURCHASE_SUCCESS) {
                    // Even after purchases have loaded, they are queried again, up to
                    // MAX_RETRY_QUERY_PURCHASE times, while the app isn't marked as purchased.
                    if (tryAgainPurchase < MAX_RETRY_QUERY_PURCHASE && !app.getBillingManager().isAppPurchased) {
                        println("BaseApplication $tryAgainPurchase")
                        app.getBillingManager().queryPurchases()
                        tryAgainPurchase++
                    }
                }

            } else if (tryAgainGetRemote < MAX_RETRY_FLOW) {
                // Remote config is neither reloadable nor loaded here. The pass reruns without
                // raising tryAgainGetRemote, so it keeps rerunning only while that counter is
                // still under its limit.
                throw IOException()
            }


            if (app.getBillingManager().skusList.isEmpty() ||
                app.getBillingManager().skusWithSkuDetails.value.isNullOrEmpty()
            ) {
                // Missing products keep the loop going while either the connect counter or the
                // product counter is still under its limit.
                if (tryAgainConnectBilling < MAX_RETRY_FLOW ||
                    tryAgainGetProduct < MAX_RETRY_FLOW
                ) {
                    throw IOException()
                }
            }

            if (tryAgainPurchase < MAX_RETRY_QUERY_PURCHASE && !app.getBillingManager().isAppPurchased) {
                // This check passes only when the app is purchased or tryAgainPurchase has reached
                // its limit, and that counter rises only in the LOAD_PURCHASE_SUCCESS branch
                // above.
                throw ERROR_BILLING()
            }

            if (currentBillingStatus?.purchase != BillingStatus.LOAD_PURCHASE_SUCCESS &&
                tryAgainConnectBilling < MAX_RETRY_FLOW &&
                tryAgainGetPurchase < MAX_RETRY_FLOW
            ) {
                throw IOException()
            }

            if (currentBillingStatus?.product != BillingStatus.LOAD_PRODUCT_SUCCESS &&
                tryAgainConnectBilling < MAX_RETRY_FLOW &&
                tryAgainGetProduct < MAX_RETRY_FLOW
            ) {
                throw IOException()
            }

            // Reaching this line means every check passed or its counter ran out; collect logs the
            // single value and the job completes.
            emit(true)
        } else {
            // Going offline flags ads for a reload and resets every counter, so the next recovery
            // gets a full set of retries.
            liveDataReloadAds.postValue(true)
            tryAgainPurchase = 0
            tryAgainGetPurchase = 0
            tryAgainConnectBilling = 0
            tryAgainGetProduct = 0
            tryAgainGetRemote = 0
            throw ERROR_NETWORK()
        }
    }
}

fun BaseApplication.firstSetup(app: BaseApplication) {
    // time out
    val firstSetupJob = CoroutineScope(Dispatchers.IO).launch {
        // This job waits timeoutForFirstInt() seconds and then posts the timeout; a successful
        // combined load cancels it first.
        firstSetupFlow()
            .collect(firstSetupCollector(this@firstSetup))
    }

    //appsFlyer
    appsFlyerKey()?.let {
        initAppsFlyer(it)
    }

    //event tracking
    BaseEventTrackingManager.init(
        app,
        Firebase.analytics,
        null,
        allowLoggingEventTracking()
    )

    //adjust
    AdjustEventTrackingManager.init(
        app, getTokenAdjust(), allowLoggingEventTracking(),
        getEventAdjust()?.events, getEnvironmentAdjust(), getSdkSignatureModel()
    )

    //referrer
    getReferrerManager()?.referrerInfo

    // event tracking
    val currentVersion = if (applyTestVersion()) {
        "0"
    } else packageInfo?.versionName.orEmpty()
    // With applyTestVersion set, the version is reported as "0"; otherwise the package's version
    // name is used.
    currentAppVersion = currentVersion

    // These calls start both loads; their status LiveData feed the sources added below.
    app.reloadRemoteConfig(false)
    app.restartBillingManager()

    liveDataFirstInit.addSource(liveDataRemoteConfig) {
        // Either source finishes first setup only when combineLatestData sees both loads
        // succeeded, whichever of the two changed last.
        if (!combineLatestData(it, getBillingManager().serviceBillingStatus.value)) return@addSource

        val firstInitValue = liveDataFirstInit.value ?: FirstInitResult()
        // Once setup is marked successful or timed out, later changes are ignored, so at most one
        // of the two outcomes is set by these success sources.
        if (firstInitValue.isSuccess ||
            firstInitValue.isTimeout
        ) return@addSource

        // Cancelling before the timer fires keeps the timeout source from posting after a success.
        firstSetupJob.cancel()
        firstInitValue.firebaseResult = it
        firstInitValue.billingResult = getBillingManager().serviceBillingStatus.value
        firstInitValue.isSuccess = true
        liveDataFirstInit.postValue(firstInitValue)
    }

    liveDataFirstInit.addSource(getBillingManager().serviceBillingStatus) {
        if (!combineLatestData(liveDataRemoteConfig.value, it)) return@addSource

        val firstInitValue = liveDataFirstInit.value ?: FirstInitResult()
        if (firstInitValue.isSuccess ||
            firstInitValue.isTimeout
        ) return@addSource

        firstSetupJob.cancel()
        firstInitValue.firebaseResult = liveDataRemoteConfig.value
        firstInitValue.billingResult = it
        firstInitValue.isSuccess = true
        liveDataFirstInit.postValue(firstInitValue)
    }

    liveDataFirstInit.addSource(liveDataFirstInitTimeout) {
        val firstInitValue = liveDataFirstInit.value ?: FirstInitResult()
        firstInitValue.firebaseResult = liveDataRemoteConfig.value
        firstInitValue.billingResult = getBillingManager().serviceBillingStatus.value
        // A timeout never replaces a success; the statuses above are still written into the
        // current value before this return.
        if (firstInitValue.isSuccess) return@addSource
        if (it) {
            firstInitValue.isTimeout = true
            liveDataFirstInit.postValue(firstInitValue)
        }
    }

    // Starts a recovery pass now unless one is already active.
    checkReloadData(app)
}

private fun BaseApplication.firstSetupFlow(): Flow<Boolean> = flow<Boolean> {
    // The timeout is given in seconds, so a value of 10 waits 10000 ms before posting true.
    delay(timeoutForFirstInt() * 1000L); emit(true)
}

private fun firstSetupCollector(app: BaseApplication): FlowCollector<Boolean> {
    return FlowCollector {
        app.liveDataFirstInitTimeout.postValue(it)
    }
}

private fun combineLatestData(
    resultFirebase: RemoteConfigStatus?,
    resultBilling: LoadDataResult?
): Boolean {
    // Needs remote config loaded and both products and purchases loaded; a null billing result
    // gives false.
    return resultFirebase == RemoteConfigStatus.LOAD_SUCCESS
            && resultBilling?.product == BillingStatus.LOAD_PRODUCT_SUCCESS
            && resultBilling.purchase == BillingStatus.LOAD_PURCHASE_SUCCESS
}
