/*
 * Loads, caches and shows Google Mobile Ads interstitial, rewarded, rewarded interstitial, app
 * open, banner and native ads, gated by the ads switch and by the User Messaging Platform consent
 * state. init or preloadAds initialises the SDK and starts the full-screen loads. Each load keeps
 * at most one ad in a field and records its progress in the shared resultInitAds LiveData. A
 * failed load reschedules itself with exponential back-off through taskExecutionRetryPolicy. Show
 * methods use the cached ad, log each outcome and reload after dismissal or a failed show, while
 * the WaitLoadAds variants observe resultInitAds until the matching state reaches success or final
 * failure.
 */
package co.solvaza.library.managers

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.view.get
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import co.solvaza.library.extension.handleCustomKey
import co.solvaza.library.extension.handleExecption
import co.solvaza.library.extension.isConnect
import co.solvaza.library.extension.isEventAdsTriggerTime
import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.AdInterstitialImpression
import co.solvaza.library.objects.AdNativeClick
import co.solvaza.library.objects.AdNativeImpression
import co.solvaza.library.objects.AdsRewardsClick
import co.solvaza.library.objects.ResultLoadAds
import co.solvaza.library.objects.RewardedAdsEarnedMoney
import co.solvaza.library.objects.StatusShowAds
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.TypeLoadAds
import co.solvaza.library.objects.VulcanAdClickEvent
import co.solvaza.library.objects.VulcanAdLoadFailEvent
import co.solvaza.library.objects.VulcanShowAdsResult
import co.solvaza.library.security.NotificationReceiver
import co.solvaza.library.utils.IMEIUtils
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.Random
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every constructor parameter is a mutable property that is read on each call, so setupContext and
 * the update methods change later loads and shows without rebuilding the manager. maxRetry is the
 * number of failed attempts before a final LOAD_FAIL is posted. countReturnLoadFail is the attempt
 * count after which a load reports failure at once. baseDelayMillis scales the back-off.
 * continueWhenCountIsMaxRetry decides whether retrying starts over after maxRetry or stops until a
 * show method restarts it.
 */
open class AdsManager(
    var context: Context,
    var adsInterstitialAdThreshold: Map<String, Int> = mutableMapOf(),
    var isShowAds: Boolean,
    var isTesting: Boolean,
    var interstitialUnitId: String,
    var bannerId: String?,
    var rewardAdsId: String? = null,
    var openAppAdsId: String? = null,
    var isSingleInterAdMode: Boolean = true,
    var nativeAdsId: String? = null,
    var rewardedInterstitialId: String? = null,
    var bannerIdHashMap: HashMap<String, String> = HashMap(),
    var interstitialTriggerTime: Pair<Long, List<String>>? = null,
    private var maxRetry: Int = 6,
    private var countReturnLoadFail: Int = 2,
    internal var baseDelayMillis: Int = 1000,
    private var continueWhenCountIsMaxRetry: Boolean = true,
    private var isShowToastWhenInit: Boolean = false
) : BaseAdsManager {

    /**
     * Per-event counters read and written by showInterstitialAd. Only the two update methods fill
     * this map. An event without an entry here is never counted, so passing thresholds only
     * through the constructor does not turn on threshold gating.
     */
    private val interstitialAdsEventCount = mutableMapOf<String, Int>()
    /**
     * One shared state object holds the load state of every ad type. Fields are changed in place
     * on the current value and then re-posted, so observers always get the same instance. The
     * in-place write is visible at once, even though postValue delivers later, and the LOADING
     * guards in the load methods rely on that.
     */
    val resultInitAds = MutableLiveData(ResultLoadAds())
    /**
     * Each cached full-screen ad is set by its load callback and cleared after dismissal or a
     * failed show, so null means a load is needed before anything can be shown.
     */
    internal var mInterstitialAd: InterstitialAd? = null
    internal var rewardedAd: RewardedAd? = null
    internal var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var appOpenAd: AppOpenAd? = null
    /**
     * Replaced on every app open load attempt in initOpenAppAds, so it always belongs to the most
     * recent request.
     */
    private lateinit var loadCallback: AppOpenAd.AppOpenAdLoadCallback
    /**
     * Wall-clock millis of the last successful app open load, compared by
     * wasLoadTimeLessThanNHoursAgo; 0 until the first load.
     */
    private var loadTime: Long = 0
    /**
     * True from the moment an app open ad appears until it is dismissed, which stops
     * showOpenAppAds from stacking a second one.
     */
    private var isShowingAd = false
    /**
     * The retry counters start at 1 and are the exponent of the back-off delay. A successful load
     * or reaching maxRetry sets a counter back to 1, and the show methods test for that value to
     * tell that a load was given up.
     */
    private var retryCounterInterAds: AtomicInteger = AtomicInteger(1)
    private var retryCounterOpenAds: AtomicInteger = AtomicInteger(1)
    private var retryCounterRewardAds: AtomicInteger = AtomicInteger(1)
    private var retryCounterRewardInterAds: AtomicInteger = AtomicInteger(1)
    /**
     * Which full-screen types initPrivate loads. init stores them, so preloadAds reuses the choice
     * of the last init call.
     */
    private var initInterAds: Boolean = true
    private var initOpenAds: Boolean = true
    private var initRewardAds: Boolean = true
    /**
     * Later loads, connectivity checks, consent queries and notifications all use the new context.
     */
    fun setupContext(context: Context) {
        this.context = context
    }

    /**
     * The callback receives ad clicks from the interstitial, banner and native paths.
     */
    fun setUpCounterAdsCallback(callback: CounterAdCallback?) {
        counterAdsCallback = callback
    }

    /**
     * Replaces the thresholds and restarts every event counter at 0. With a threshold of 3, the
     * first ad is due on the third showInterstitialAd call for that event. Counters for events
     * missing from the new map are dropped.
     */
    fun updateInterstitialAdsThreshold(map: Map<String, Int>) {
        this.adsInterstitialAdThreshold = map
        interstitialAdsEventCount.clear()
        adsInterstitialAdThreshold.keys.forEach {
            interstitialAdsEventCount[it] = 0
        }
    }

    /**
     * Each pair is (first-cycle length, repeating threshold). The counter is seeded to threshold
     * minus first, so the first ad comes sooner. For (2, 5) the counter starts at 3: the next call
     * stores 4, and the call after that reaches 5, wraps to 0 and is due. From then on an ad is
     * due every 5 calls.
     */
    fun updateInterstitialAdsThresholdWithFirstInitUsage(map: Map<String, Pair<Int, Int>>) {
        this.adsInterstitialAdThreshold = map.mapValues { it.value.second }.toMutableMap()
        interstitialAdsEventCount.clear()
        adsInterstitialAdThreshold.keys.forEach {
            interstitialAdsEventCount[it] = adsInterstitialAdThreshold[it]!! - (map[it]?.first ?: 0)
            showLog("Interstitial: $it - ${interstitialAdsEventCount[it]}/${adsInterstitialAdThreshold[it]}")
        }
    }

    /**
     * Update the interstitial ads trigger time
     * @param interstitialTriggerTime Pair of time in milliseconds and list of event types.
     */
    fun updateInterstitialAdsTriggerTime(interstitialTriggerTime: Pair<Long, List<String>>?) {
        this.interstitialTriggerTime = interstitialTriggerTime
    }

    /**
     * Read from the consent SDK on each access, so it follows the latest consent info update
     * instead of a cached value.
     */
    override val isPrivacyOptionsRequired: Boolean
        get() = UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * Every load path checks this, so until consent allows requests, loads report false and make
     * no ad request.
     */
    override fun canRequestAds(): Boolean {
        return UserMessagingPlatform.getConsentInformation(context).canRequestAds()
    }

    /**
     * Stores the type flags before anything else, so a later preloadAds uses them even if this
     * call bails out. Loading starts only when ads are on and consent allows; otherwise the
     * callback gets false and nothing else runs.
     */
    fun init(
        initInterAds: Boolean = true,
        initOpenAds: Boolean = true,
        initRewardAds: Boolean = true,
        callback: ((Boolean) -> Unit)? = null,
    ) {
        this.initInterAds = initInterAds
        this.initOpenAds = initOpenAds
        this.initRewardAds = initRewardAds
        if (isShowAds && canRequestAds()) {
            showLog("Interstitial Ads init")
            // The remote-config value is a JSON array of device ids. An empty string skips the
            // test-device check completely.
            val dataFromRemoteConfig =
                DefaultRemoteConfigValues.LIST_DEVICE_TEST.second as String
            if (dataFromRemoteConfig.isNotEmpty()) {
                val type = object : TypeToken<List<String?>?>() {}.type
                val list = Gson().fromJson<List<String>>(dataFromRemoteConfig, type)
                // A device whose id is in the list switches isTesting on, which moves every later
                // load to the test unit ids. Errors from the id lookup are ignored, leaving
                // isTesting unchanged. Loads read isTesting when they run, so only loads started
                // after the id arrives are affected.
                IMEIUtils.getDeviceId(context)
                    .subscribe(
                        { deviceId ->
                            if (list.contains(deviceId)) {
                                isTesting = true
                            }
                        },
                        {
                        },
                    )
            }
            // Loading starts without waiting for the device-id lookup above.
            initPrivate(callback)
        } else {
            callback?.invoke(false)
        }
    }

    /**
     * Settles consent before ads are requested. It succeeds at once when the check is off, ads are
     * off, or consent already allows requests. Otherwise it refreshes the consent info and shows
     * the form only when the SDK requires it. A refresh error is retried up to retry more times
     * before onFailure runs.
     */
    fun showConsentForm(
        activity: Activity,
        needCheck: Boolean,
        isShowAds: Boolean,
        isTesting: Boolean,
        hashTestDeviceId: String,
        retry: Int = 0,
        onFailure: () -> Unit,
        onSuccess: () -> Unit
    ) {
        if (!needCheck || !isShowAds) {
            onSuccess.invoke()
            return
        }
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        if (consentInformation.canRequestAds()) {
            onSuccess.invoke()
            return
        }

        // Create a ConsentRequestParameters object.
        val params: ConsentRequestParameters = ConsentRequestParameters
            .Builder().setTagForUnderAgeOfConsent(false)
            .let {
                // In testing, the debug settings make the SDK treat the hashed test device as if
                // it were in the EEA, so the form can be tried out from anywhere.
                if (isTesting) {
                    val debugSettings = ConsentDebugSettings.Builder(activity)
                        .setDebugGeography(
                            ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                        )
                        .addTestDeviceHashedId(hashTestDeviceId)
                        .build()
                    it.setConsentDebugSettings(debugSettings)
                } else {
                    it
                }
            }.build()

        consentInformation.requestConsentInfoUpdate(
            activity, params,
            {
                if (consentInformation.canRequestAds()) {
                    onSuccess.invoke()
                } else {
                    // Reports failure only when requests are still not allowed and the form
                    // returned an error. A form closed without an error counts as success even if
                    // the user gave no consent.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity
                    ) { loadAndShowError ->
                        if (!consentInformation.canRequestAds() && loadAndShowError != null
                        ) {
                            onFailure.invoke()
                        } else {
                            onSuccess.invoke()
                        }
                    }
                }
            },
            { requestConsentError: FormError ->
                if (retry > 0) {
                    // The retry passes needCheck and isShowAds as true because both were already
                    // checked. For example, retry = 2 allows three refresh attempts before
                    // onFailure.
                    showConsentForm(
                        activity,
                        true,
                        true,
                        isTesting,
                        hashTestDeviceId,
                        retry - 1,
                        onFailure,
                        onSuccess
                    )
                } else {
                    onFailure.invoke()
                }
            },
        )
    }

    /**
     * Uses the same retry rule as showConsentForm: retry = 1 gives two attempts before onFailure,
     * which is optional here.
     */
    fun showPrivacyOptionsForm(activity: Activity, retry: Int = 0, onFailure: (() -> Unit)? = null) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { loadAndShowError ->
            // A form closed without an error is done; only an error is retried, then reported.
            if (loadAndShowError == null) return@showPrivacyOptionsForm
            if (retry > 0) {
                showPrivacyOptionsForm(activity, retry - 1, onFailure)
            } else {
                onFailure?.invoke()
            }
        }
    }

    /**
     * Clears the stored consent state, so the next showConsentForm goes through the update and
     * form flow again.
     */
    fun resetConsent(activity: Activity) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.reset()
    }

    /**
     * Waits 2^counter × baseDelayMillis on the main dispatcher, then increments the counter and
     * runs block. With the default 1000 ms, counter values 1 to 5 give waits of 2, 4, 8, 16 and 32
     * seconds. The counter rises only after the wait, so the delay shown by a failure message
     * matches the wait that follows. Each call builds its own scope, so pending retries do not
     * depend on each other.
     */
    private fun taskExecutionRetryPolicy(counter: AtomicInteger, block: () -> Unit) {
        val job = Job()
        val uiScope = CoroutineScope(job + Dispatchers.Main)
        uiScope.launch {
            // Exponential back-off before the next load attempt.
            delay((2.0.pow(counter.get()).toFloat() * baseDelayMillis).toLong())
            counter.incrementAndGet()
            block.invoke()
        }
    }

    private fun initPrivate(callback: ((Boolean) -> Unit)? = null) {
        // Posts a fresh state object, so all types start again from their initial states.
        resultInitAds.postValue(ResultLoadAds())
        // Without a network connection nothing is initialised, and the SDK flag stays unset, so
        // the load methods keep refusing until initPrivate runs again.
        if (!context.isConnect()) {
            callback?.invoke(false)
            return
        }
        if (isShowAds) {
            try {
                MobileAds.initialize(context)
                // When isShowToastWhenInit is set, init progress here and in every load callback
                // is shown as a notification.
                if (isShowToastWhenInit) {
                    showNotificationWaring(context, "First INIT")
                }
            } catch (e: Exception) {
                // An initialisation error is reported, and the coroutine below still marks the SDK
                // as initialised and starts the loads.
                handleExecption(RuntimeException(e.message))
            }
            // Loads start on the main thread only after the initialised flag is set, because every
            // load method returns false while that flag is unset.
            CoroutineScope(Dispatchers.Main).launch {
                resultInitAds.value?.isMobileAdsInitializeCalled?.set(true)
                if (initInterAds) {
                    initInterstitialAds()
                }
                if (initRewardAds) {
                    initAdsRewards()
                    initAdsRewardedInterstitial()
                }
                if (initOpenAds) {
                    initOpenAppAds()
                }
                // true means the loads were started, not finished; their results arrive through
                // resultInitAds.
                callback?.invoke(true)
            }
        } else {
            // With ads turned off, every cached full-screen ad is dropped, so no show method finds
            // one.
            mInterstitialAd = null
            rewardedAd = null
            rewardedInterstitialAd = null
            appOpenAd = null
            callback?.invoke(false)
        }
    }

    /**
     * Loads one interstitial into mInterstitialAd. The early exits report false when there is no
     * network, ads are off, consent is missing, the unit id is empty or the SDK is not
     * initialised, and they report true when an ad is already cached. A call made while the state
     * is LOADING returns without calling onAdsLoaded, so only the running load reports.
     */
    internal fun initInterstitialAds(onAdsLoaded: ((Boolean) -> Unit)? = null) {
        if (!context.isConnect()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (!isShowAds || !canRequestAds()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (interstitialUnitId.isEmpty()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (mInterstitialAd != null) {
            onAdsLoaded?.invoke(true)
            return
        }
        if (resultInitAds.value?.isMobileAdsInitializeCalled?.get() != true) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (resultInitAds.value?.inter == TypeLoadAds.LOADING) {
            return
        }
        // LOADING is written into the current value before the post, so a second call in the same
        // frame already sees it and returns.
        resultInitAds.value?.inter = TypeLoadAds.LOADING
        resultInitAds.postValue(resultInitAds.value)
        // Once the attempt counter passes countReturnLoadFail, waiters are told of failure right
        // away while this attempt still runs. With the default 2, attempts from the third onward
        // report false at once and post LOAD_FAIL, and a later success can still change the state
        // to LOAD_SUCCESS.
        if (retryCounterInterAds.get() > countReturnLoadFail) {
            onAdsLoaded?.invoke(false)
            resultInitAds.value?.inter = TypeLoadAds.LOAD_FAIL
            resultInitAds.postValue(resultInitAds.value)
        }
        val request = AdRequest.Builder().build()
        if (isShowToastWhenInit) {
            showNotificationWaring(context, "Init InterstitialAds retry=${retryCounterInterAds.get()}")
        }
        showLog("Init interstitial ads, retry=${retryCounterInterAds.get()}")
        try {
            // isTesting chooses the test unit id for this request only, and interstitialUnitId
            // itself is left unchanged.
            InterstitialAd.load(context,if(isTesting) TEST_INTERSTITIAL_ADS_ID else interstitialUnitId, request, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    logEventTracking(VulcanAdLoadFailEvent(typeAdsEnum = TypeAds.INTER, failMess = adError.message, adsId = interstitialUnitId))
                    if (isShowToastWhenInit) {
                        showNotificationWaring(context, "Init InterstitialAds Fail retry=${retryCounterInterAds.get()} - ${(2.0.pow(retryCounterInterAds.get()).toFloat() * baseDelayMillis).toLong()}s")
                    }
                    showLog("On InterstitialAds Failed to load")
                    handleCustomKey(
                        "InterstitialAds_failed_to_load",
                        "mess = ${adError.message} -domain = ${adError.domain} - code = ${adError.code} - responseInfo = ${adError.responseInfo?.toString()} - cause = ${adError.cause?.toString()}- error = $adError - adsId = $interstitialUnitId"
                    )
                    // LOAD_FAIL_RETRY also takes the state out of LOADING, so the scheduled retry
                    // can pass the LOADING guard.
                    mInterstitialAd = null
                    resultInitAds.value?.inter = TypeLoadAds.LOAD_FAIL_RETRY
                    resultInitAds.postValue(resultInitAds.value)
                    // After maxRetry failed attempts (6 by default), the final LOAD_FAIL is
                    // posted, onAdsLoaded gets false and the counter goes back to 1. Loading then
                    // stops only if continueWhenCountIsMaxRetry is false; otherwise the back-off
                    // starts over at 2 seconds.
                    if (retryCounterInterAds.get() >= maxRetry) {
                        resultInitAds.value?.inter = TypeLoadAds.LOAD_FAIL
                        resultInitAds.postValue(resultInitAds.value)
                        onAdsLoaded?.invoke(false)
                        retryCounterInterAds.set(1)
                        if (!continueWhenCountIsMaxRetry) {
                            if (isShowToastWhenInit) {
                                showNotificationWaring(context, "Init InterstitialAds Done by Fail")
                            }
                            return
                        }
                    }
                    // The retry passes the same onAdsLoaded along, so one caller can be called
                    // several times over a series of attempts, for example false first and true
                    // after a later success.
                    taskExecutionRetryPolicy(retryCounterInterAds) {
                        initInterstitialAds(onAdsLoaded)
                    }
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    if (isShowToastWhenInit) {
                        showNotificationWaring(context, "Init InterstitialAds Success retry=${retryCounterInterAds.get()}")
                    }
                    showLog("On InterstitialAds Loaded")
                    // A success resets the back-off, so the next run of failures starts again at
                    // the shortest delay.
                    retryCounterInterAds.set(1)
                    mInterstitialAd = interstitialAd
                    mInterstitialAd?.onPaidEventListener = OnPaidEventListener { adValue ->
                        logEventTrackingRevenue(adValue, typeAds = TypeAds.INTER)
                    }
                    // This callback stays with the ad and forwards to the interstitialAdCallback
                    // field that showInterstitialAd sets just before show. Dismissal and a failed
                    // show both clear the ad and start loading the next one, so at most one
                    // interstitial is kept at a time.
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            mInterstitialAd = null
                            interstitialAdCallback?.onAdDismissedFullScreenContent()
                            initInterstitialAds(onAdsLoaded)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            mInterstitialAd = null
                            interstitialAdCallback?.onAdFailedToShowFullScreenContent(adError)
                            initInterstitialAds(onAdsLoaded)
                        }

                        override fun onAdShowedFullScreenContent() {
                            interstitialAdCallback?.onAdShowedFullScreenContent()
                        }

                        override fun onAdClicked() {
                            counterAdsCallback?.onAdsClick()
                        }
                    }
                    resultInitAds.value?.inter = TypeLoadAds.LOAD_SUCCESS
                    resultInitAds.postValue(resultInitAds.value)
                    onAdsLoaded?.invoke(true)
                }
            })
        } catch (e: Exception) {
            e.fillInStackTrace()
        }
    }


    /**
     * Shows a cached rewarded ad at once; otherwise it observes resultInitAds for the activity's
     * lifecycle until the reward state becomes LOAD_SUCCESS, which shows the ad, or LOAD_FAIL,
     * which reports false. States such as LOADING or LOAD_FAIL_RETRY keep it waiting. A plain
     * Activity cannot own the observer, so it is refused.
     */
    fun showAdsRewardsWaitLoadAds(
        activity: Activity,
        onRewardEarned: (RewardItem, Boolean) -> Unit,
        onAdsRewardClosed: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        val isInitAds = resultInitAds.value?.isMobileAdsInitializeCalled?.get() == true
        if (!isInitAds) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (isShowToastWhenInit) {
            showNotificationWaring(context, "show Rewards Waiting")
        }
        // A given-up load is marked by LOAD_FAIL with the counter back at 1. Setting START and
        // reloading means the observer below waits for the new attempt instead of failing at once
        // on the old LOAD_FAIL.
        if (rewardedAd == null && !continueWhenCountIsMaxRetry) {
            if (resultInitAds.value?.reward == TypeLoadAds.LOAD_FAIL && retryCounterRewardAds.get() == 1) {
                resultInitAds.value?.reward = TypeLoadAds.START
                initAdsRewards(onAdsLoaded)
            }
        }
        if (activity !is AppCompatActivity) {
            onAdsLoaded?.invoke(false)
            return
        } else {
            if (rewardedAd != null) {
                showAdsRewards(activity, onRewardEarned, onAdsRewardClosed, onAdsLoaded)
                return
            }
            // LiveData passes an active observer the current value right away, so a state that is
            // already final is handled without waiting.
            resultInitAds.observe(
                activity,
                object : Observer<ResultLoadAds> {
                    override fun onChanged(t: ResultLoadAds) {
                        when (t.reward) {
                            TypeLoadAds.LOAD_SUCCESS -> {
                                showAdsRewards(
                                    activity,
                                    onRewardEarned,
                                    onAdsRewardClosed,
                                    onAdsLoaded,
                                )
                                // The observer removes itself, so it acts at most once, on the
                                // first final state.
                                resultInitAds.removeObserver(this)
                            }

                            TypeLoadAds.LOAD_FAIL -> {
                                logEventTracking(VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.FAIL_BY_INIT))
                                onAdsLoaded?.invoke(false)
                                resultInitAds.removeObserver(this)
                            }

                            else -> {
                            }
                        }
                    }
                },
            )
        }
    }

    /**
     * Shows the cached rewarded ad. Every exit logs a VulcanShowAdsResult that names the reason,
     * and onAdsLoaded reports whether the ad actually appeared, through
     * onAdShowedFullScreenContent or onAdFailedToShowFullScreenContent. onRewardEarned always gets
     * true as its second argument.
     */
    fun showAdsRewards(
        activity: Activity,
        onRewardEarned: (RewardItem, Boolean) -> Unit,
        onAdsRewardClosed: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        try {
            // Refuses when the activity passed in is the SDK's own ad activity, so one ad is never
            // shown on top of another.
            if (activity is AdActivity) {
                onAdsLoaded?.invoke(false)
                return
            }
        } catch (e: Throwable) {
            e.fillInStackTrace()
        }
        logEventTracking(VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.START))
        if (!isShowAds) {
            logEventTracking(VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.FAIL_BY_ID))
            onAdsLoaded?.invoke(false)
            return
        }
        if (rewardAdsId.isNullOrEmpty()) {
            logEventTracking(VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.FAIL_BY_ID))
            onAdsLoaded?.invoke(false)
            return
        }
        // Without a cached ad the show fails. If retrying had been given up, loading is restarted
        // so that a later call can succeed.
        if (rewardedAd == null) {
            logEventTracking(VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.FAIL_BY_INIT))
            if (!continueWhenCountIsMaxRetry) {
                if (resultInitAds.value?.reward == TypeLoadAds.LOAD_FAIL && retryCounterRewardAds.get() == 1) {
                    resultInitAds.value?.reward = TypeLoadAds.START
                    initAdsRewards()
                }
            }
            onAdsLoaded?.invoke(false)
            return
        }
        if (isShowToastWhenInit) {
            showNotificationWaring(context, "show rewarded Ads")
        }
        // The callback is replaced on every show, so it captures this call's listeners. Dismissal
        // and a failed show both drop the ad and load the next one.
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewardedAd = null
                onAdsRewardClosed?.invoke()
                initAdsRewards()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                rewardedAd = null
                logEventTracking(VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.FAIL))
                onAdsLoaded?.invoke(false)
                initAdsRewards()
            }

            override fun onAdShowedFullScreenContent() {
                logEventTracking(VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.SUCCESS))
                onAdsLoaded?.invoke(true)
            }
        }
        // Runs when the user earns the reward, which is separate from dismissal, so a caller may
        // get onRewardEarned and then onAdsRewardClosed.
        rewardedAd?.show(activity) { rewardItem ->
            showLog("Rewarded: ${rewardItem.amount}")
            onRewardEarned.invoke(rewardItem, true)
            logEventTracking(AdsRewardsClick())
        }
    }

    /**
     * Follows the same guards, back-off and state flow as initInterstitialAds, kept in the reward
     * field of resultInitAds.
     */
    internal fun initAdsRewards(onAdsLoaded: ((Boolean) -> Unit)? = null) {
        if (!context.isConnect()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (!isShowAds || !canRequestAds()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (rewardAdsId.isNullOrEmpty()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (rewardedAd != null) {
            onAdsLoaded?.invoke(true)
            return
        }
        if (resultInitAds.value?.isMobileAdsInitializeCalled?.get() != true) {
            onAdsLoaded?.invoke(false)
            return
        }
        // Unlike the interstitial path, testing overwrites rewardAdsId itself, so the test id
        // stays in place for the rest of this instance, including in failure events.
        if (isTesting) {
            rewardAdsId = TEST_REWARD_ADS_ID
        }
        if (resultInitAds.value?.reward == TypeLoadAds.LOADING) {
            return
        }
        resultInitAds.value?.reward = TypeLoadAds.LOADING
        resultInitAds.postValue(resultInitAds.value)
        if (retryCounterRewardAds.get() > countReturnLoadFail) {
            onAdsLoaded?.invoke(false)
            resultInitAds.value?.reward = TypeLoadAds.LOAD_FAIL
            resultInitAds.postValue(resultInitAds.value)
        }
        if (isShowToastWhenInit) {
            showNotificationWaring(context, "Init RewardAds retry=${retryCounterRewardAds.get()}")
        }
        try {
            // rewardAdsId is non-null here because the isNullOrEmpty check above already returned
            // for null.
            RewardedAd.load(
                context,
                rewardAdsId!!,
                AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        rewardedAd = null
                        showLog("On Rewarded Ads Failed to load")
                        if (isShowToastWhenInit) {
                            showNotificationWaring(context, "Init RewardAds Fail retry=${retryCounterRewardAds.get()} - ${(2.0.pow(retryCounterRewardAds.get()).toFloat() * baseDelayMillis).toLong()}s")
                        }
                        logEventTracking(VulcanAdLoadFailEvent(typeAdsEnum = TypeAds.REWARD, failMess = adError.message, adsId = rewardAdsId.toString()))
                        resultInitAds.value?.reward = TypeLoadAds.LOAD_FAIL_RETRY
                        resultInitAds.postValue(resultInitAds.value)
                        if (retryCounterRewardAds.get() >= maxRetry) {
                            resultInitAds.value?.reward = TypeLoadAds.LOAD_FAIL
                            resultInitAds.postValue(resultInitAds.value)
                            onAdsLoaded?.invoke(false)
                            retryCounterRewardAds.set(1)
                            if (!continueWhenCountIsMaxRetry) {
                                if (isShowToastWhenInit) {
                                    showNotificationWaring(context, "Init RewardAds Done by Fail")
                                }
                                return
                            }
                        }
                        taskExecutionRetryPolicy(retryCounterRewardAds) {
                            initAdsRewards(onAdsLoaded)
                        }
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        super.onAdLoaded(ad)
                        retryCounterRewardAds.set(1)
                        showLog("On Rewarded Ads Loaded")
                        if (isShowToastWhenInit) {
                            showNotificationWaring(context, "Init RewardAds Success retry=${retryCounterRewardAds.get()}")
                        }
                        rewardedAd = ad
                        // Each paid event is logged twice: once as a rewarded-earnings event and
                        // once through the shared revenue logger.
                        rewardedAd?.onPaidEventListener = OnPaidEventListener { adValue ->
                            logEventTracking(RewardedAdsEarnedMoney(adValue))
                            logEventTrackingRevenue(adValue, typeAds = TypeAds.REWARD)
                        }
                        resultInitAds.value?.reward = TypeLoadAds.LOAD_SUCCESS
                        resultInitAds.postValue(resultInitAds.value)
                        onAdsLoaded?.invoke(true)
                    }
                },
            )
        } catch (e: Throwable) {
            e.fillInStackTrace()
        }
    }


    /**
     * Waits on the rewardInter state like showAdsRewardsWaitLoadAds does, but has no separate
     * branch for a cached ad and does not restart a given-up load itself. A cached ad is still
     * shown at once, because observe delivers the current LOAD_SUCCESS value.
     */
    fun showAdsRewardedInterstitialWaitLoadAds(
        activity: Activity,
        onRewardEarned: (RewardItem, Boolean) -> Unit,
        onAdsRewardClosed: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        val isInitAds = resultInitAds.value?.isMobileAdsInitializeCalled?.get() == true
        if (!isInitAds) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (activity !is AppCompatActivity) {
            onAdsLoaded?.invoke(false)
            return
        } else {
            resultInitAds.observe(
                activity,
                object : Observer<ResultLoadAds> {
                    override fun onChanged(t: ResultLoadAds) {
                        when (t.rewardInter) {
                            TypeLoadAds.LOAD_SUCCESS -> {
                                showAdsRewardedInterstitial(
                                    activity,
                                    onRewardEarned,
                                    onAdsRewardClosed,
                                    onAdsLoaded,
                                )
                                resultInitAds.removeObserver(this)
                            }

                            TypeLoadAds.LOAD_FAIL -> {
                                logEventTracking(VulcanShowAdsResult(TypeAds.REWARD_INTERSTITIAL, StatusShowAds.FAIL_BY_INIT))
                                onAdsLoaded?.invoke(false)
                                resultInitAds.removeObserver(this)
                            }

                            else -> {
                            }
                        }
                    }
                },
            )
        }
    }

    /**
     * Shows the rewarded interstitial ad.
     */
    fun showAdsRewardedInterstitial(
        activity: Activity,
        onRewardEarned: (RewardItem, Boolean) -> Unit,
        onAdsRewardClosed: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        // Follows showAdsRewards, except that turned-off ads are logged as FAIL_BY_IS_SHOW and the
        // AdActivity check is absent.
        logEventTracking(VulcanShowAdsResult(TypeAds.REWARD_INTERSTITIAL, StatusShowAds.START))
        if (!isShowAds) {
            logEventTracking(VulcanShowAdsResult(TypeAds.REWARD_INTERSTITIAL, StatusShowAds.FAIL_BY_IS_SHOW))
            onAdsLoaded?.invoke(false)
            return
        }
        if (rewardedInterstitialId.isNullOrEmpty()) {
            logEventTracking(VulcanShowAdsResult(TypeAds.REWARD_INTERSTITIAL, StatusShowAds.FAIL_BY_ID))
            onAdsLoaded?.invoke(false)
            return
        }
        if (rewardedInterstitialAd == null) {
            logEventTracking(VulcanShowAdsResult(TypeAds.REWARD_INTERSTITIAL, StatusShowAds.FAIL_BY_INIT))
            if (!continueWhenCountIsMaxRetry) {
                // The restart passes onAdsLoaded along, so besides the immediate false below, the
                // caller may hear again when that load ends.
                if (resultInitAds.value?.rewardInter == TypeLoadAds.LOAD_FAIL && retryCounterRewardInterAds.get() == 1) {
                    resultInitAds.value?.rewardInter = TypeLoadAds.START
                    initAdsRewardedInterstitial(onAdsLoaded)
                }
            }
            onAdsLoaded?.invoke(false)
            return
        }
        rewardedInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewardedInterstitialAd = null
                onAdsRewardClosed?.invoke()
                initAdsRewardedInterstitial()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                rewardedInterstitialAd = null
                logEventTracking(VulcanShowAdsResult(TypeAds.REWARD_INTERSTITIAL, StatusShowAds.FAIL))
                onAdsLoaded?.invoke(false)
                initAdsRewardedInterstitial()
            }

            override fun onAdShowedFullScreenContent() {
                logEventTracking(VulcanShowAdsResult(TypeAds.REWARD_INTERSTITIAL, StatusShowAds.SUCCESS))
                onAdsLoaded?.invoke(true)
            }
        }
        rewardedInterstitialAd?.show(activity) { rewardItem ->
            showLog("Rewarded: ${rewardItem.amount}")
            onRewardEarned.invoke(rewardItem, true)
            logEventTracking(AdsRewardsClick())
        }
    }

    /**
     * Follows the initAdsRewards flow for rewardedInterstitialAd, with three differences: it has
     * no connectivity check, it builds an AdManagerAdRequest, and it switches to the test id only
     * after LOADING is set.
     */
    internal fun initAdsRewardedInterstitial(onAdsLoaded: ((Boolean) -> Unit)? = null) {
        if (rewardedInterstitialId.isNullOrEmpty()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (!isShowAds || !canRequestAds()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (rewardedInterstitialAd != null) {
            onAdsLoaded?.invoke(true)
            return
        }
        if (resultInitAds.value?.isMobileAdsInitializeCalled?.get() != true) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (resultInitAds.value?.rewardInter == TypeLoadAds.LOADING) {
            return
        }
        resultInitAds.value?.rewardInter = TypeLoadAds.LOADING
        resultInitAds.postValue(resultInitAds.value)
        if (retryCounterRewardInterAds.get() > countReturnLoadFail) {
            onAdsLoaded?.invoke(false)
            resultInitAds.value?.rewardInter = TypeLoadAds.LOAD_FAIL
            resultInitAds.postValue(resultInitAds.value)
        }
        // As in initAdsRewards, the stored id itself is overwritten, so it stays the test id
        // afterwards.
        if (isTesting) {
            rewardedInterstitialId = TEST_REWARD_INTER_ADS_ID
        }
        try {
            RewardedInterstitialAd.load(
                context,
                rewardedInterstitialId!!,
                AdManagerAdRequest.Builder().build(),
                object :
                    RewardedInterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedInterstitialAd) {
                        super.onAdLoaded(ad)
                        retryCounterRewardInterAds.set(1)
                        showLog("On Rewarded Ads Loaded")
                        rewardedInterstitialAd = ad
                        rewardedInterstitialAd?.onPaidEventListener = OnPaidEventListener { adValue ->
                            logEventTracking(RewardedAdsEarnedMoney(adValue))
                            logEventTrackingRevenue(adValue, typeAds = TypeAds.REWARD_INTERSTITIAL)
                        }
                        resultInitAds.value?.rewardInter = TypeLoadAds.LOAD_SUCCESS
                        resultInitAds.postValue(resultInitAds.value)
                        onAdsLoaded?.invoke(true)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        rewardedInterstitialAd = null
                        showLog("On RewardedInterstitialAd Failed to load")
                        logEventTracking(VulcanAdLoadFailEvent(typeAdsEnum = TypeAds.REWARD_INTERSTITIAL, failMess = adError.message, adsId = rewardedInterstitialId.toString()))
                        resultInitAds.value?.rewardInter = TypeLoadAds.LOAD_FAIL_RETRY
                        resultInitAds.postValue(resultInitAds.value)
                        if (retryCounterRewardInterAds.get() >= maxRetry) {
                            resultInitAds.value?.rewardInter = TypeLoadAds.LOAD_FAIL
                            resultInitAds.postValue(resultInitAds.value)
                            onAdsLoaded?.invoke(false)
                            retryCounterRewardInterAds.set(1)
                            if (!continueWhenCountIsMaxRetry) {
                                if (isShowToastWhenInit) {
                                    showNotificationWaring(context, "Init RewardedInterstitialAd Done by Fail")
                                }
                                return
                            }
                        }
                        taskExecutionRetryPolicy(retryCounterRewardInterAds) {
                            initAdsRewardedInterstitial(onAdsLoaded)
                        }
                    }
                },
            )
        } catch (e: Throwable) {
            e.fillInStackTrace()
        }
    }

    /**
     * Show the interstitial ad
     * @param activity the activity
     * @param eventType the event type
     * @param showNow if true, show the ad immediately and ignore the trigger time
     * @param interstitialAdCallback the callback
     * @param impressionExtraTrackingInfo the extra tracking info
     * @param onAdsLoaded the callback when the ad is loaded
     * @return true if the ad is shown, false otherwise
     * @see updateInterstitialAdsThreshold to update the interstitial ads threshold
     */
    fun showInterstitialAd(
        activity: Activity,
        eventType: String,
        showNow: Boolean = false,
        interstitialAdCallback: InterstitialAdCallback? = null,
        impressionExtraTrackingInfo: Map<String, String> = mapOf(),
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ): Boolean {
        // Returns true as soon as show is requested; whether the ad really appeared arrives later
        // through interstitialAdCallback.
        try {
            if (activity is AdActivity) {
                onAdsLoaded?.invoke(false)
                return false
            }
        } catch (e: Throwable) {
            e.fillInStackTrace()
        }
        logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.START))
        if (!isShowAds) {
            logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.FAIL_BY_IS_SHOW))
            onAdsLoaded?.invoke(false)
            return false
        }
        if (interstitialUnitId.isEmpty()) {
            logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.FAIL_BY_ID))
            onAdsLoaded?.invoke(false)
            return false
        }

        // Threshold counting applies only to events that have both a counter and a positive
        // threshold. For any other event checkShow stays false, and only showNow or the trigger
        // time can allow a show.
        val currentCount = interstitialAdsEventCount[eventType]
        val threshold = adsInterstitialAdThreshold[eventType]?.let { if (it <= 0) null else it }
        var checkShow = false
        if (currentCount != null && threshold != null) {
            val newCount = currentCount + 1
            // With threshold 4, calls 1 to 3 store counts 1, 2 and 3 without a show. The fourth
            // call gives newCount 4 and newValue 0, stores 0 and is due, but only if an ad is
            // loaded.
            adsInterstitialAdThreshold[eventType]?.let { targetValue ->
                val newValue = newCount % targetValue
                // The stored count wraps around the threshold (e.g. 13 % 4 -> 1).
                // A completed cycle (newValue == 0) is only stored while an ad is loaded.
                if (newValue in 1 until threshold || (newValue == 0 && mInterstitialAd != null)) {
                    interstitialAdsEventCount[eventType] = newValue
                    checkShow = newCount == threshold
                } else {
                    // Reached when a cycle completes with no loaded ad. The count is not stored,
                    // so the next call is due again instead of starting a new cycle.
                    checkShow = true
                }
            }
        }
        // The trigger-time rule in isEventAdsTriggerTime gets lastShowTime, which is only updated
        // by shows that this rule allowed.
        val canShow = isEventAdsTriggerTime(eventType, interstitialTriggerTime, lastShowTime)
        if (isShowToastWhenInit) {
            showNotificationWaring(context, "show Interstitial Ads")
        }
        showLog("Interstitial Ads $eventType: ${interstitialAdsEventCount[eventType]}/${adsInterstitialAdThreshold[eventType]}")
        // The counter was already advanced above, so events keep moving toward the threshold even
        // when no ad is loaded.
        if (mInterstitialAd == null) {
            logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.FAIL_BY_INIT))
            if (!continueWhenCountIsMaxRetry) {
                if (resultInitAds.value?.inter == TypeLoadAds.LOAD_FAIL && retryCounterInterAds.get() == 1) {
                    resultInitAds.value?.inter = TypeLoadAds.START
                    initInterstitialAds(onAdsLoaded)
                }
            }
            onAdsLoaded?.invoke(false)
            return false
        }
        // Any one of the three conditions is enough: a completed threshold cycle, an explicit
        // showNow, or the trigger time.
        return if (checkShow || showNow || canShow) {
            // The wrapper goes into the shared field that the load-time FullScreenContentCallback
            // reads, so it has to be set before show. A later showInterstitialAd call replaces it.
            this.interstitialAdCallback = object : InterstitialAdCallback {
                override fun onAdShowedFullScreenContent() {
                    // Only shows allowed by the trigger time restart its clock, so threshold or
                    // showNow shows do not delay the next timed show.
                    if (canShow) {
                        lastShowTime = System.currentTimeMillis()
                    }
                    logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.SUCCESS))
                    logEventTracking(AdInterstitialImpression(eventType, impressionExtraTrackingInfo))
                    interstitialAdCallback?.onAdShowedFullScreenContent()
                }

                override fun onAdDismissedFullScreenContent() {
                    interstitialAdCallback?.onAdDismissedFullScreenContent()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.FAIL))
                    interstitialAdCallback?.onAdFailedToShowFullScreenContent(adError)
                }
            }
            mInterstitialAd?.show(activity)
            true
        } else {
            logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.FAIL_BY_THRESHOLD_NOW))
            false
        }
    }

    /**
     * Waits on the inter state like showAdsRewardsWaitLoadAds, then goes through
     * showInterstitialAd, so thresholds and trigger time still apply after the wait. Its LOAD_FAIL
     * branch reports false without logging a show result.
     */
    fun showInterstitialAdWaitLoadAds(
        activity: Activity,
        eventType: String,
        showNow: Boolean = false,
        interstitialAdCallback: InterstitialAdCallback? = null,
        impressionExtraTrackingInfo: Map<String, String> = mapOf(),
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        val isInitAds = resultInitAds.value?.isMobileAdsInitializeCalled?.get() == true
        if (!isInitAds) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (isShowToastWhenInit) {
            showNotificationWaring(context, "show Interstitial Waiting")
        }
        if (mInterstitialAd == null && !continueWhenCountIsMaxRetry) {
            if (resultInitAds.value?.inter == TypeLoadAds.LOAD_FAIL && retryCounterInterAds.get() == 1) {
                resultInitAds.value?.inter = TypeLoadAds.START
                initInterstitialAds(onAdsLoaded)
            }
        }
        if (activity !is AppCompatActivity) {
            onAdsLoaded?.invoke(false)
            return
        } else {
            if (mInterstitialAd != null) {
                showInterstitialAd(activity, eventType, showNow, interstitialAdCallback, impressionExtraTrackingInfo, onAdsLoaded)
                return
            }
            resultInitAds.observe(
                activity,
                object : Observer<ResultLoadAds> {
                    override fun onChanged(t: ResultLoadAds) {
                        when (t.inter) {
                            TypeLoadAds.LOAD_SUCCESS -> {
                                showInterstitialAd(activity, eventType, showNow, interstitialAdCallback, impressionExtraTrackingInfo, onAdsLoaded)
                                resultInitAds.removeObserver(this)
                            }

                            TypeLoadAds.LOAD_FAIL -> {
                                onAdsLoaded?.invoke(false)
                                resultInitAds.removeObserver(this)
                            }

                            else -> {
                            }
                        }
                    }
                },
            )
        }
    }


    /**
     * Loads a banner into the first child of adContainer. If the container is empty, it first
     * creates and adds an AdView sized to the container. An existing first child is reused, so
     * calling again for the same container reloads the same view instead of adding another.
     */
    fun setupBannerAds(
        pageName: String,
        adContainer: ViewGroup,
        bannerAdCallback: BannerAdCallback? = null,
        bannerExtraTrackingInfo: BannerExtraTrackingInfo = BannerExtraTrackingInfo(),
        onAdsLoaded: ((Boolean) -> Unit)? = null,
        bannerKey: String? = null,
        networkExtras: Bundle? = null,
    ) {
        if (!context.isConnect()) {
            onAdsLoaded?.invoke(false)
            return
        }
        try {
            // Refuses when the container lives inside the SDK's own ad activity.
            if (adContainer.context is AdActivity) {
                onAdsLoaded?.invoke(false)
                return
            }
        } catch (e: Throwable) {
            e.fillInStackTrace()
        }
        logEventTracking(VulcanShowAdsResult(TypeAds.BANNER, StatusShowAds.START))

        var bannerId = this.bannerId
        // A bannerKey together with a non-empty map picks the id from the map. A key the map does
        // not contain gives an empty id, and the call returns false instead of falling back to
        // bannerId.
        if (bannerKey != null && bannerIdHashMap.isNotEmpty()) {
            bannerId = bannerIdHashMap[bannerKey.trim()] ?: ""
        }
        if (bannerId.isNullOrEmpty()) {
            onAdsLoaded?.invoke(false)
            return
        }

        if (isShowAds) {
            var adView: AdView?
            if (adContainer.childCount > 0) {
                try {
                    // If the first child is not an AdView, the cast fails, the error is reported
                    // and no ad request is made for this container.
                    adView = adContainer[0] as AdView
                } catch (e: Exception) {
                    handleExecption(e)
                    adView = null
                }
            } else {
                adView = AdView(context).apply {
                    // The size is computed once, when the view is created; a reused view keeps its
                    // first size.
                    adSize = calculateAdSize(adContainer)
                    if (isTesting) {
                        adUnitId = TEST_BANNER_ADS_ID
                    } else {
                        adUnitId = bannerId
                    }
                    adContainer.addView(this)
                }
            }
            // One banner state field covers every container, so while any banner is loading,
            // another banner request returns without calling onAdsLoaded.
            if (resultInitAds.value?.banner == TypeLoadAds.LOADING) {
                return
            }
            resultInitAds.value?.banner = TypeLoadAds.LOADING
            resultInitAds.postValue(resultInitAds.value)
            // Create an ad request.
            val adRequest =
                if (networkExtras == null) {
                    AdRequest.Builder()
                        .build()
                } else {
                    AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter::class.java, networkExtras)
                        .build()
                }
            if (adView != null) {
                try {
                    adView.loadAd(adRequest)
                } catch (e: Throwable) {
                    e.fillInStackTrace()
                }
            }
            bannerAdCallback?.onRequestBannerAd()
            // Each load result updates the shared banner state, logs the outcome and notifies both
            // onAdsLoaded and bannerAdCallback.
            adView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    resultInitAds.value?.banner = TypeLoadAds.LOAD_SUCCESS
                    resultInitAds.postValue(resultInitAds.value)
                    logEventTracking(VulcanShowAdsResult(TypeAds.BANNER, StatusShowAds.SUCCESS))
                    onAdsLoaded?.invoke(true)
                    bannerAdCallback?.onBannerAdLoaded(true)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    resultInitAds.value?.banner = TypeLoadAds.LOAD_FAIL
                    resultInitAds.postValue(resultInitAds.value)
                    logEventTracking(VulcanAdLoadFailEvent(typeAdsEnum = TypeAds.BANNER, failMess = loadAdError.message, adsId = bannerId.toString()))
                    onAdsLoaded?.invoke(false)
                    bannerAdCallback?.onBannerAdLoaded(false)
                }

                override fun onAdClicked() {
                    counterAdsCallback?.onAdsClick()
                }
            }

            adView?.setOnPaidEventListener { adValue ->
                logEventTrackingRevenue(adValue, typeAds = TypeAds.BANNER)
            }
        } else {
            // With ads turned off, an existing banner view is removed and false is reported. An
            // empty container gets no callback.
            if (adContainer.childCount > 0) {
                adContainer.removeViewAt(0)
                onAdsLoaded?.invoke(false)
            }
        }
    }

    /**
     * Converts the container's pixel width to dp for an anchored adaptive banner. A width of 0, as
     * before layout, falls back to the screen width: for example 1080 px at density 2.75 gives
     * (1080 / 2.75).toInt() = 392 dp. The metrics come from the system resources, not from the
     * context.
     */
    private fun calculateAdSize(adContainer: ViewGroup): AdSize {
        val metrics = Resources.getSystem().displayMetrics
        val density = metrics.density
        val containerWidth = adContainer.width.takeIf {
            it != 0
        }?.toFloat() ?: metrics.widthPixels.toFloat()
        val adWidth = (containerWidth / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    /**
     * Follows the showAdsRewardsWaitLoadAds pattern for the open state: it shows a cached app open
     * ad at once, restarts a given-up load, and otherwise waits for LOAD_SUCCESS or LOAD_FAIL.
     */
    fun showOpenAppAdsWaitLoadAds(
        activity: Activity,
        onAdsShowing: ((Boolean) -> Unit)? = null,
        onAdsDismiss: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        val isInitAds = resultInitAds.value?.isMobileAdsInitializeCalled?.get() == true
        if (!isInitAds) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (isShowToastWhenInit) {
            showNotificationWaring(context, "show OpenAds Waiting")
        }
        if (appOpenAd == null && !continueWhenCountIsMaxRetry) {
            if (resultInitAds.value?.open == TypeLoadAds.LOAD_FAIL && retryCounterOpenAds.get() == 1) {
                resultInitAds.value?.open = TypeLoadAds.START
                initOpenAppAds(onAdsLoaded)
            }
        }
        if (activity !is AppCompatActivity) {
            onAdsLoaded?.invoke(false)
            return
        } else {
            if (appOpenAd != null) {
                showOpenAppAds(activity, onAdsShowing, onAdsDismiss, onAdsLoaded)
                return
            }
            resultInitAds.observe(
                activity,
                object : Observer<ResultLoadAds> {
                    override fun onChanged(t: ResultLoadAds) {
                        when (t.open) {
                            TypeLoadAds.LOAD_SUCCESS -> {
                                showOpenAppAds(activity, onAdsShowing, onAdsDismiss, onAdsLoaded)
                                resultInitAds.removeObserver(this)
                            }

                            TypeLoadAds.LOAD_FAIL -> {
                                onAdsLoaded?.invoke(false)
                                resultInitAds.removeObserver(this)
                            }

                            else -> {
                            }
                        }
                    }
                },
            )
        }
    }

    /**
     * Shows the cached app open ad and returns true once show is requested. It refuses when ads
     * are off, an app open ad is already on screen, or no ad younger than four hours is cached.
     * The logged reason is FAIL_BY_INIT when no usable ad exists and FAIL_BY_THRESHOLD_NOW for the
     * other two cases.
     */
    fun showOpenAppAds(
        activity: Activity,
        onAdsShowing: ((Boolean) -> Unit)? = null,
        onAdsDismiss: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ): Boolean {
        try {
            if (activity is AdActivity) {
                onAdsLoaded?.invoke(false)
                return false
            }
        } catch (e: Throwable) {
            e.fillInStackTrace()
        }
        if (isShowToastWhenInit) {
            showNotificationWaring(context, "show OpenAds")
        }
        logEventTracking(VulcanShowAdsResult(TypeAds.OPEN, StatusShowAds.START))
        if (!isShowAds || isShowingAd || !isAdAvailable()) {
            logEventTracking(VulcanShowAdsResult(TypeAds.OPEN, if (!isAdAvailable()) StatusShowAds.FAIL_BY_INIT else StatusShowAds.FAIL_BY_THRESHOLD_NOW))
            if (!continueWhenCountIsMaxRetry) {
                if (resultInitAds.value?.open == TypeLoadAds.LOAD_FAIL && retryCounterOpenAds.get() == 1) {
                    resultInitAds.value?.open = TypeLoadAds.START
                    initOpenAppAds(onAdsLoaded)
                }
            }
            onAdsLoaded?.invoke(false)
            return false
        }
        showLog("Open app ads: Will show ad.")

        // Set the fullScreenContentCallback and show the ad.
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Set the reference to null so isAdAvailable() returns false.
                showLog("Open app ads: onAdDismissedFullScreenContent.")
                appOpenAd = null
                // isShowingAd is cleared only here. A failed show never set it, because
                // onAdShowedFullScreenContent did not run.
                isShowingAd = false
                // The next load starts before onAdsDismiss runs, so a caller reacting to the
                // dismissal finds it already underway.
                initOpenAppAds(onAdsLoaded)
                onAdsDismiss?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                logEventTracking(VulcanShowAdsResult(TypeAds.OPEN, StatusShowAds.FAIL))
                showLog("Open app ads: onAdFailedToShowFullScreenContent.")
                // A failed show clears the ad and reloads, then reports false to both onAdsLoaded
                // and onAdsShowing.
                appOpenAd = null
                initOpenAppAds(onAdsLoaded)
                onAdsLoaded?.invoke(false)
                logEventTracking(VulcanAdLoadFailEvent(typeAdsEnum = TypeAds.OPEN, failMess = "onAdFailedToShowFullScreenContent ### ${adError.message}", adsId = openAppAdsId.toString()))
                onAdsShowing?.invoke(false)
            }

            override fun onAdShowedFullScreenContent() {
                logEventTracking(VulcanShowAdsResult(TypeAds.OPEN, StatusShowAds.SUCCESS))
                showLog("Open app ads: onAdShowedFullScreenContent.")
                isShowingAd = true
                onAdsShowing?.invoke(true)
            }
        }
        appOpenAd?.show(activity)
        return true
    }

    /**
     * Follows the initInterstitialAds guards and back-off for appOpenAd. On success it stores
     * loadTime for the four-hour freshness check and updates the state with setValue instead of
     * postValue.
     */
    private fun initOpenAppAds(onAdsLoaded: ((Boolean) -> Unit)? = null) {
        if (!context.isConnect()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (!isShowAds || !canRequestAds()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (openAppAdsId.isNullOrEmpty()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (appOpenAd != null) {
            onAdsLoaded?.invoke(true)
            return
        }
        if (resultInitAds.value?.isMobileAdsInitializeCalled?.get() != true) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (resultInitAds.value?.open == TypeLoadAds.LOADING) {
            return
        }
        resultInitAds.value?.open = TypeLoadAds.LOADING
        resultInitAds.postValue(resultInitAds.value)
        if (retryCounterOpenAds.get() > countReturnLoadFail) {
            onAdsLoaded?.invoke(false)
            resultInitAds.value?.open = TypeLoadAds.LOAD_FAIL
            // setValue, unlike postValue, delivers at once and has to be called on the main
            // thread.
            resultInitAds.setValue(resultInitAds.value)
        }
        showLog("Open app ads: initOpenAppAds")
        if (isShowToastWhenInit) {
            showNotificationWaring(context, "Init OpenAppAds retry=${retryCounterOpenAds.get()}")
        }
        if (isTesting) {
            // Overwrites the stored id, so failure events and later loads report the test id.
            openAppAdsId = TEST_OPEN_ADS_ID
        }
        loadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                /**
                 * Called when an app open ad has loaded.
                 *
                 * @param ad the loaded app open ad.
                 */
                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    if (isShowToastWhenInit) {
                        showNotificationWaring(context, "Init OpenAppAds Success retry=${retryCounterOpenAds.get()}")
                    }
                    showLog("Open app ads: onAdLoaded")
                    // The counter is reset before the ad is stored, so the next run of failures
                    // starts at the shortest delay.
                    retryCounterOpenAds.set(1)
                    ad.onPaidEventListener = OnPaidEventListener { adValue ->
                        logEventTrackingRevenue(adValue, typeAds = TypeAds.OPEN)
                    }
                    appOpenAd = ad
                    loadTime = Date().time
                    resultInitAds.value?.open = TypeLoadAds.LOAD_SUCCESS
                    // Observers waiting for the open state get LOAD_SUCCESS synchronously here,
                    // before onAdsLoaded runs.
                    resultInitAds.setValue(resultInitAds.value)
                    onAdsLoaded?.invoke(true)
                }

                /**
                 * Called when an app open ad has failed to load.
                 *
                 * @param loadAdError the error.
                 */
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    appOpenAd = null
                    logEventTracking(VulcanAdLoadFailEvent(typeAdsEnum = TypeAds.OPEN, failMess = loadAdError.message, adsId = openAppAdsId.toString()))
                    // Handle the error.
                    if (isShowToastWhenInit) {
                        showNotificationWaring(context, "Init OpenAppAds Fail retry=${retryCounterOpenAds.get()} - ${(2.0.pow(retryCounterOpenAds.get()).toFloat() * baseDelayMillis).toLong()}s")
                    }
                    resultInitAds.value?.open = TypeLoadAds.LOAD_FAIL_RETRY
                    resultInitAds.postValue(resultInitAds.value)
                    if (retryCounterOpenAds.get() >= maxRetry) {
                        resultInitAds.value?.open = TypeLoadAds.LOAD_FAIL
                        resultInitAds.postValue(resultInitAds.value)
                        onAdsLoaded?.invoke(false)
                        retryCounterOpenAds.set(1)
                        if (!continueWhenCountIsMaxRetry) {
                            if (isShowToastWhenInit) {
                                // This give-up notice is shown as a Toast, whereas the other types
                                // post a notification.
                                Toast.makeText(context, "Init OpenAppAds Done by Fail", Toast.LENGTH_SHORT).show()
                            }
                            return
                        }
                    }

                    taskExecutionRetryPolicy(retryCounterOpenAds) {
                        initOpenAppAds(onAdsLoaded)
                    }
                    showLog("Open app ads: loadAdError = ${loadAdError.responseInfo}")
                }
            }
        val request = getOpenAppAdRequest()
        // openAppAdsId cannot be null here because of the isNullOrEmpty check above, so the load
        // always runs.
        openAppAdsId?.let { AppOpenAd.load(context, it, request, loadCallback) }
    }

    private fun getOpenAppAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * Check if ad exists and was created within the last four hour and can be displayed.
     *
     * @return true if the ad is available and can be displayed.
     */
    private fun isAdAvailable(): Boolean {
        // An ad loaded 4 × 3,600,000 = 14,400,000 ms ago or earlier counts as unavailable, even
        // though appOpenAd still holds it.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // loadTime starts at 0, so before the first load the difference is the full epoch time and
        // the check is false.
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /**
     * Both methods have empty default bodies, so callers override only the events they need.
     */
    interface NativeAdBehaviorCallback {
        fun onImpression() {}

        fun onClicked() {}
    }

    /**
     * onSuccess runs once for each loaded native ad. onError gets an IllegalStateException when
     * the id is missing or the load fails.
     */
    interface NativeAdLoadedCallback {
        fun onSuccess(nativeAd: NativeAd)

        fun onError(exception: Exception)
    }

    /**
     * Extra key-value pairs attached to the native impression and click events that loadNativeAd
     * logs.
     */
    data class NativeExtraTrackingInfo(
        val impressionExtraTrackingInfo: Map<String, String> = mapOf(),
        val clickExtraTrackingInfo: Map<String, String> = mapOf(),
    )

    /**
     * Requests numberOfAds native ads and passes each one to nativeAdLoadedCallback.onSuccess.
     * Impressions, clicks and paid events are logged with pageName and the extra tracking maps.
     * The native state is a single field, so a request made while another is loading returns with
     * no callback at all.
     */
    fun loadNativeAd(
        pageName: String,
        adBehaviorCallback: NativeAdBehaviorCallback? = null,
        extraTrackingInfo: NativeExtraTrackingInfo = NativeExtraTrackingInfo(),
        nativeAdOptions: NativeAdOptions = NativeAdOptions.Builder().build(),
        nativeAdLoadedCallback: NativeAdLoadedCallback,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
        numberOfAds: Int = 1,
    ) {
        if (!isShowAds || !canRequestAds()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (nativeAdsId.isNullOrEmpty()) {
            onAdsLoaded?.invoke(false)
            nativeAdLoadedCallback.onError(IllegalStateException("Native ad id is null!"))
            return
        }
        /**
         * isTesting swaps in the test unit id for this request without changing nativeAdsId.
         */
        val adID = if (isTesting) TEST_NATIVE_ADS_ID else nativeAdsId

        if (resultInitAds.value?.native == TypeLoadAds.LOADING) {
            return
        }
        resultInitAds.value?.native = TypeLoadAds.LOADING
        resultInitAds.postValue(resultInitAds.value)

        if (adID == null) {
            onAdsLoaded?.invoke(false)
            nativeAdLoadedCallback.onError(IllegalStateException("Native ad id is null!"))
            return
        } else {
            try {
                AdLoader.Builder(context, adID)
                    .withAdListener(object : AdListener() {
                        /**
                         * Called when an ad has failed to load.
                         *
                         * @param loadAdError The [LoadAdError] that describes the error.
                         */
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            resultInitAds.value?.native = TypeLoadAds.LOAD_FAIL
                            resultInitAds.postValue(resultInitAds.value)
                            onAdsLoaded?.invoke(false)
                            logEventTracking(VulcanAdLoadFailEvent(typeAdsEnum = TypeAds.NATIVE, failMess = loadAdError.message, adsId = nativeAdsId.toString()))
                            // The error passed to the caller carries the SDK's numeric load error
                            // code.
                            nativeAdLoadedCallback.onError(IllegalStateException("Ad failed to load, errorCode=${loadAdError.code}"))
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            resultInitAds.value?.native = TypeLoadAds.LOAD_SUCCESS
                            resultInitAds.postValue(resultInitAds.value)
                        }

                        /**
                         * Called when an impression is recorded for an ad.
                         */
                        override fun onAdImpression() {
                            logEventTracking(AdNativeImpression(pageName, extraTrackingInfo.impressionExtraTrackingInfo))
                            adBehaviorCallback?.onImpression()
                        }

                        /**
                         * Called when an ad is clicked.
                         */
                        override fun onAdClicked() {
                            // A click is reported three times: as a generic click event, to
                            // counterAdsCallback, and as a page-level native click with the extra
                            // click info.
                            logEventTracking(VulcanAdClickEvent("native"))
                            counterAdsCallback?.onAdsClick()
                            logEventTracking(AdNativeClick(pageName, extraTrackingInfo.clickExtraTrackingInfo))
                            adBehaviorCallback?.onClicked()
                        }
                    })
                    .withNativeAdOptions(nativeAdOptions)
                    // OnNativeAdLoadedListener implementation.
                    .forNativeAd { nativeAd ->
                        nativeAdLoadedCallback.onSuccess(nativeAd)
                        // The paid listener is attached to each ad after it is handed to the
                        // caller, and revenue is logged for that ad.
                        nativeAd.setOnPaidEventListener { adValue ->
                            logEventTrackingRevenue(adValue, typeAds = TypeAds.NATIVE)
                        }
                    }
                    .build()
                    // loadAds serves AdMob ads only, so a single ad still goes through loadAd.
                    .run { if (numberOfAds > 1) loadAds(AdRequest.Builder().build(), numberOfAds) else loadAd(AdRequest.Builder().build()) }
            } catch (e: Throwable) {
                e.fillInStackTrace()
            }
        }
    }

    /**
     * Reruns initPrivate with the type flags of the last init call. It skips the consent and
     * test-device checks in init, although each load still checks consent.
     */
    override fun preloadAds() {
        initPrivate(null)
    }

    /**
     * Time of the last interstitial show allowed by the trigger time; 0 means there has been none
     * yet.
     */
    internal var lastShowTime: Long = 0L

    /**
     * Receives clicks from interstitial, banner and native ads.
     */
    internal var counterAdsCallback: CounterAdCallback? = null

    companion object {
        // These ad unit IDs are designated for testing only.
        private const val TEST_INTERSTITIAL_ADS_ID = "ca-app-pub-3940256099942544/1033173712"
        private const val TEST_REWARD_ADS_ID = "ca-app-pub-3940256099942544/5224354917"
        private const val TEST_REWARD_INTER_ADS_ID = "ca-app-pub-3940256099942544/5354046379"
        private const val TEST_BANNER_ADS_ID = "ca-app-pub-3940256099942544/6300978111"
        private const val TEST_NATIVE_ADS_ID = "ca-app-pub-3940256099942544/2247696110"
        private const val TEST_OPEN_ADS_ID = "ca-app-pub-3940256099942544/9257395921"
    }

    /**
     * Set by showInterstitialAd before each show, and read by the FullScreenContentCallback
     * attached when the interstitial loaded.
     */
    internal var interstitialAdCallback: InterstitialAdCallback? = null

    /**
     * Display notification
     */
    fun showNotificationWaring(context: Context, content: String) {
        // Posts a silent notification whose text is content; tapping it sends a broadcast to
        // NotificationReceiver and dismisses it. From Android 12 (S), a PendingIntent must state
        // its mutability, which is why FLAG_IMMUTABLE is set there.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT
        }
        val deleteIntent = Intent(context, NotificationReceiver::class.java)
        // Request code 0 and the same Intent target with FLAG_CANCEL_CURRENT mean each new
        // notification cancels the previous PendingIntent, so only the newest notification's tap
        // still sends the broadcast.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, flags)
        val builder = NotificationCompat.Builder(context, "notification")
            .setSmallIcon(android.R.drawable.ic_dialog_alert)
            .setContentIntent(pendingIntent)
            .setContentTitle("Test Ads")
            .setContentText(content)
            .setAutoCancel(true)
            .setSilent(true)
            .apply {
                // Big-text style shows the whole content line instead of cutting it to one row.
                setStyle(NotificationCompat.BigTextStyle(this).bigText(content))
            }

        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE,
        ) as NotificationManager

        // The user-visible name of the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Channel human readable title"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Notification channels exist from Android 8 (O). The channel is built on every call
            // with sound and vibration turned off.
            val mChannel = NotificationChannel("notification", name, importance)
            mChannel.setSound(null, null)
            mChannel.enableVibration(false)
            notificationManager.createNotificationChannel(mChannel)
        }
        // A random id from 0 to 999 lets notifications pile up instead of replacing each other;
        // two notifications that get the same id do replace each other.
        notificationManager.notify(Random().nextInt(1000), builder.build())
    }
}
