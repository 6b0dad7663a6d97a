/*
 * Wraps the AppLovin MAX SDK to gate, load and show interstitial, banner, app-open and rewarded
 * ads, and uses Google's User Messaging Platform (UMP) for consent. Callers resolve consent with
 * showConsentForm, then call init or preloadAds, which start the SDK and the first app-open load.
 * Each show method checks connectivity and ids, creates or reuses a MAX ad object, attaches a
 * listener that captures that call's arguments, and then loads or shows. Every load outcome is
 * written into the shared resultInitAds LiveData, which showInterstitialAd also reads to decide
 * whether a counted event may wrap. Interstitial frequency comes from per-event counters checked
 * against thresholds plus an optional time trigger, and a rewarded ad on screen can hold
 * interstitials back through isShowReward.
 */
package co.solvaza.library.managers

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.get
import androidx.lifecycle.MutableLiveData
import co.solvaza.library.R
import co.solvaza.library.extension.handleCustomKey
import co.solvaza.library.extension.handleExecption
import co.solvaza.library.extension.isConnect
import co.solvaza.library.extension.isEventAdsTriggerTime
import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.AdBannerClick
import co.solvaza.library.objects.AdBannerImpression
import co.solvaza.library.objects.AdInterstitialImpression
import co.solvaza.library.objects.ResultLoadAds
import co.solvaza.library.objects.StatusShowAds
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.TypeAdsSupplier
import co.solvaza.library.objects.TypeLoadAds
import co.solvaza.library.objects.VulcanAdClickEvent
import co.solvaza.library.objects.VulcanAdLoadFailEvent
import co.solvaza.library.objects.VulcanShowAdsResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdSettings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds one app's ad configuration and its mutable ad state. isShowAds turns every ad type off at
 * once, and bannerIdHashMap chooses a banner unit by key. maxRetry is the default limit on
 * interstitial reloads. The thresholds passed to the constructor take effect only after
 * updateInterstitialAdsThreshold or its first-usage variant runs, because the per-event counters
 * start empty and showInterstitialAd skips counting for any event without a counter.
 */
@Suppress("MemberVisibilityCanBePrivate")
class AdsMaxManager(
    var context: Context,
    private var adsInterstitialAdThreshold: Map<String, Int> = mutableMapOf(),
    var isShowAds: Boolean,
    private val isTesting: Boolean,
    var interstitialUnitId: String,
    var bannerId: String,
    var rewardAdsId: String? = null,
    var openAppAdsId: String? = null,
    private var isSingleInterAdMode: Boolean = true,
    val nativeAdsId: String? = null,
    var bannerIdHashMap: HashMap<String, String> = hashMapOf(),
    var interstitialTriggerTime: Pair<Long, List<String>>? = null,
    var maxRetry: Int = 10,

    ) : BaseAdsManager {
    /**
     * Counts consecutive interstitial load failures across all showInterstitialAd calls. Only a
     * successful load resets it to 0, and it drives both the backoff delay and the retry limit.
     */
    private var retryAttempt: Int = 0
    /**
     * Epoch milliseconds of the last successful app-open load. It stays 0 until then, which makes
     * isAdAvailable false.
     */
    private var loadTime: Long = 0
    /**
     * Receives clicks from both interstitials and banners. Listeners read this property when a
     * click happens, so replacing it also changes where clicks from already attached listeners go.
     */
    protected var counterAdsCallback: CounterAdCallback? = null
    /**
     * Created by the first showInterstitialAd call that gets past the id check, then reused by
     * later calls. init clears it when ads are off.
     */
    internal var mInterstitialAd: MaxInterstitialAd? = null
    /**
     * Holds each event's count toward that event's threshold. An event missing here is never
     * counted, so only showNow or the time trigger can show an ad for it.
     */
    private val interstitialAdsEventCount: MutableMap<String, Int> = mutableMapOf()
    private var interstitialAdCallback: InterstitialAdCallback? = null
    /**
     * Non-null from the start of a rewarded load until the ad displays, fails or is hidden. While
     * it is non-null, showAdsRewards refuses to start another load.
     */
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * True while a rewarded ad is on screen. showInterstitialAd reads it when skipByReward is set,
     * to hold back interstitials.
     */
    private var isShowReward = false
    private var appOpenAd: MaxAppOpenAd? = null
    /**
     * Set when an app-open ad is displayed and cleared when it is hidden, so showOpenAppAds cannot
     * start a second ad on top of the first.
     */
    private var isShowingAd = false
    /**
     * Stored by the last showOpenAppAds call that actually showed an ad. The app-open listener
     * reads these handlers when its callbacks fire, not when the listener was attached.
     */
    private var onAdsShowingForOpenAds: ((Boolean) -> Unit)? = null
    private var onAdsDismissForOpenAds: (() -> Unit)? = null
    /**
     * Decides what happens when an interstitial finishes loading: false means the load ends in an
     * immediate show. onAdHidden sets it to true so the reload that follows only caches the next
     * ad. It goes back to false only when a later call finds the ad ready and shows it.
     */
    private var preLoad = false
    /**
     * Epoch milliseconds at which the last time-triggered interstitial was hidden;
     * showInterstitialAd passes it to isEventAdsTriggerTime.
     */
    protected var lastShowTime = 0L

    /**
     * Holds the load status for each ad type. init assigns a fresh ResultLoadAds; until then,
     * every value?.x write in this class is skipped and postValue posts null.
     */
    val resultInitAds = MutableLiveData<ResultLoadAds>()

    fun setUpCounterAdsCallback(callback: CounterAdCallback?) {
        counterAdsCallback = callback
    }

    /**
     * Replaces all thresholds and restarts every listed event at 0. Events left out of the new map
     * lose their counter and are no longer counted. Example: with "save" mapped to 3, the third
     * save event in a row asks for an ad.
     */
    fun updateInterstitialAdsThreshold(map: Map<String, Int>) {
        adsInterstitialAdThreshold = map
        interstitialAdsEventCount.clear()
        adsInterstitialAdThreshold.keys.forEach { key ->
            interstitialAdsEventCount[key] = 0
        }
    }

    /**
     * Affects only objects created afterwards and the connectivity and consent lookups. Ads that
     * already exist keep the context or activity they were built with.
     */
    fun setupContext(context: Context) {
        this.context = context
    }

    /**
     * Seeds each counter so the first ad comes sooner. Each pair is (first, threshold), and the
     * counter starts at threshold minus first. Example: with threshold 3 and first 1, the count
     * starts at 2, so the very next event wraps to 0 and asks for an ad; after that the normal
     * every-third rhythm applies.
     */
    fun updateInterstitialAdsThresholdWithFirstInitUsage(map: Map<String, Pair<Int,Int>>) {
        adsInterstitialAdThreshold = map.map {
            it.key to it.value.second
        }.toMap().toMutableMap()
        interstitialAdsEventCount.clear()
        // The !! below always finds a value, because each key comes from the map that was just
        // built from the same entries.
        adsInterstitialAdThreshold.keys.forEach { key ->
            interstitialAdsEventCount[key] = adsInterstitialAdThreshold[key]!! - (map[key]?.first ?: 0)
            showLog("Interstitial: ${key} - ${interstitialAdsEventCount[key]}/${adsInterstitialAdThreshold[key]}")
        }
    }

    /**
     * Read on every showInterstitialAd call, where it goes to isEventAdsTriggerTime together with
     * lastShowTime; a null value is passed through as it is.
     */
    fun updateInterstitialAdsTriggerTime(interstitialTriggerTime: Pair<Long, List<String>>?) {
        this.interstitialTriggerTime = interstitialTriggerTime
    }

    /**
     * Runs its steps in a fixed order: the ads-off gate, a fresh status object, the connectivity
     * gate, the first app-open load, optional test-device setup, and finally SDK initialisation.
     * onAdsLoaded(true) fires as soon as initializeSdk has been requested, not when the SDK
     * reports that it has finished. Because resultInitAds.value is assigned directly, this must
     * run on the main thread, as LiveData requires.
     */
    fun init(onAdsLoaded: ((Boolean) -> Unit)? = null) {

        if (!isShowAds) {
            // With ads off nothing is initialised, and any existing interstitial object is dropped
            // so that a later show builds a new one.
            mInterstitialAd = null
            onAdsLoaded?.invoke(false)
            return
        }

        // The status is reset before the connectivity check, so a call made while offline still
        // clears earlier results.
        resultInitAds.value = ResultLoadAds()

        if (!context.isConnect()) {
            onAdsLoaded?.invoke(false)
            return
        }

        // Get singleton instance of AppLovin SDK.
        val sdk = AppLovinSdk.getInstance(context)
        // Verbose SDK logging is switched on for every call, not only when isTesting is set.
        sdk.settings.isVerboseLogging = true

        /** Init app open ads
         */
        initOpenAppAds()

        /**========================
         * init applovin sdk
         */
        if (isTesting) {
            // test on real device
            GlobalScope.launch(Dispatchers.IO) {
                // getAdvertisingIdInfo blocks and may not run on the main thread, which is why
                // this runs in an IO coroutine. The id, if present, is registered as a test
                // device. This work runs alongside initializeSdk below, so it can finish after the
                // SDK has started.
                try {
                    val adInfo: AdvertisingIdClient.Info =
                        AdvertisingIdClient.getAdvertisingIdInfo(context)
                    val advertisingId: String? = adInfo.id
                    advertisingId?.let {
                        showLog(it, "AdvertisingId: $it")
                        sdk.settings.testDeviceAdvertisingIds = arrayListOf(it)
                    }
                } catch (exception: Exception) {
                    // A failure here is only logged, and initialisation continues without a test
                    // device id.
                    exception.message?.let { showLog(it, "exception") }
                }
            }

            // Opens the MAX mediation debugger screen whenever isTesting is set.
            sdk.showMediationDebugger()
        }

        sdk.setMediationProvider(MEDIATION_PROVIDER)
        // Passes an empty data processing options array to the Meta Audience Network settings
        // before the SDK starts.
        AdSettings.setDataProcessingOptions(arrayOf())
        // The completion block only logs the consent dialog state; nothing in this class waits for
        // it.
        sdk.initializeSdk { configuration ->
            showLog(configuration.consentDialogState.name, "AppLovin SDK is initialized")

        }
        onAdsLoaded?.invoke(true)
    }

    /**
     * Check if privacy option is required
     */
    override val isPrivacyOptionsRequired: Boolean get() {
        // Reads the privacy-options status that UMP currently holds for this context, which
        // reflects the last consent info update.
        return UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    /**
     * Check consent can request ads
     */
    override fun canRequestAds(): Boolean {
        // initOpenAppAds and preloadAds both use this as a gate, so nothing loads through them
        // until UMP allows ad requests.
        return UserMessagingPlatform.getConsentInformation(context).canRequestAds()
    }

    /**
     * Consent Form for European Economic Area (EEA) and United Kingdom (UK)
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    fun showConsentForm(
        activity: Activity,
        needCheck: Boolean,
        isShowAds: Boolean,
        isTesting: Boolean,
        hashTestDeviceId: String,
        retry: Int = 0,
        onFailure: () -> Unit,
        onSuccess: () -> Unit,
    ) {
        // Resolves consent before ads start, and each path below ends in exactly one call of
        // onSuccess or onFailure. The isShowAds and isTesting parameters shadow the class
        // properties, so the caller's values decide, not the manager's.
        if (!needCheck || !isShowAds) {
            onSuccess()
            return
        }
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // Consent stored from an earlier run lets ads start without any network request.
        if (consentInformation.canRequestAds()) {
            onSuccess()
            return
        } else {
            val params = ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)

            // When testing, UMP treats the device with this hashed id as being in the EEA, so the
            // form can be seen from any location.
            if (isTesting) {
                params.setConsentDebugSettings(
                    ConsentDebugSettings.Builder(activity)
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .addTestDeviceHashedId(hashTestDeviceId)
                        .build()
                )
            }
            consentInformation.requestConsentInfoUpdate(
                activity,
                params.build(),
                {
                    // The update alone may already allow requests, in which case no form is shown.
                    if (consentInformation.canRequestAds()) {
                        onSuccess()
                        return@requestConsentInfoUpdate
                    }
                    // The form appears only if UMP reports that one is needed. An error still
                    // counts as success when consent allows requests anyway; only an error
                    // combined with no permission ends in onFailure.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { loadAndShowError ->
                        // Consent gathering failed.
                        if (!consentInformation.canRequestAds() && loadAndShowError != null) {
                            onFailure()
                            return@loadAndShowConsentFormIfRequired
                        }
                        // Consent has been gathered.
                        onSuccess()
                    }
                },
                {
                    // Each failed update retries with one fewer attempt and forces needCheck and
                    // isShowAds to true, since both had to be true to reach this point. Example:
                    // retry 2 allows up to three requests before onFailure.
                    if (retry > 0) {
                        showConsentForm(
                            activity = activity,
                            needCheck = true,
                            isShowAds = true,
                            isTesting = isTesting,
                            hashTestDeviceId = hashTestDeviceId,
                            retry = retry - 1,
                            onFailure = onFailure,
                            onSuccess = onSuccess,
                        )
                        return@requestConsentInfoUpdate
                    }
                    onFailure()
                }
            )
        }
    }

    /**
     * Call this function to show Privacy Options Form
     */
    fun showPrivacyOptionsForm(activity: Activity, retry: Int = 0, onFailure: (() -> Unit)? = null) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { loadAndShowError ->
            // A form closed without an error is done; only an error is retried, then reported.
            if (loadAndShowError == null) return@showPrivacyOptionsForm
            // Example: retry 1 shows the form up to twice, and onFailure runs only after the last
            // error.
            if (retry > 0) {
                showPrivacyOptionsForm(activity, retry - 1, onFailure)
                return@showPrivacyOptionsForm
            }
            onFailure?.invoke()
        }
    }

    /**
     * Clears the consent information UMP has stored for the app, so the next showConsentForm call
     * must request consent info again before ads can start.
     */
    fun resetConsent(activity: Activity) {
        UserMessagingPlatform
            .getConsentInformation(activity)
            .reset()
    }

    /**
     * Show interstitial ads
     *
     * @param eventType: Type of event tracking for determine the type
     * of ads for counting
     * @param interstitialAdCallback: callback for show ads result
     */
    fun showInterstitialAd(
        activity: Activity,
        eventType: String,
        showNow: Boolean = false,
        interstitialAdCallback: InterstitialAdCallback? = null,
        impressionExtraTrackingInfo: Map<String, String> = emptyMap(),
        retry: Int = maxRetry,
        skipByReward: Boolean = false,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ): Boolean {
        // Returns false when nothing was shown or started: offline, ads off, no unit id, not due,
        // or a ready ad held back by an on-screen reward. Returns true when a ready ad was shown
        // or a load was started; after a load, onAdLoaded shows the ad unless preLoad is set or a
        // reward is on screen. The listener is replaced on every call, so callbacks use the latest
        // call's eventType, callbacks and retry limit.
        if (!context.isConnect()) {
            onAdsLoaded?.invoke(false)
            return false
        }
        logEventTracking(
            VulcanShowAdsResult(
                typeAds = TypeAds.INTER,
                typeShow = StatusShowAds.START,
                typeSupplier = TypeAdsSupplier.MAX
            )
        )
        if (!isShowAds) {
            logEventTracking(
                VulcanShowAdsResult(
                    typeAds = TypeAds.INTER,
                    typeShow = StatusShowAds.FAIL_BY_IS_SHOW,
                    typeSupplier = TypeAdsSupplier.MAX
                )
            )
            onAdsLoaded?.invoke(false)
            // Only this path clears the interstitialAdCallback property; the listener below uses
            // the parameter of the same name, which shadows that property.
            this.interstitialAdCallback = null
            return false
        }
        if (interstitialUnitId.isEmpty()) {
            logEventTracking(
                VulcanShowAdsResult(
                    typeAds = TypeAds.INTER,
                    typeShow = StatusShowAds.FAIL_BY_ID,
                    typeSupplier = TypeAdsSupplier.MAX
                )
            )
            onAdsLoaded?.invoke(false)
            return false
        }

        // Built with the first caller's activity and kept for later calls, so a later change to
        // interstitialUnitId does not reach this object.
        if (mInterstitialAd == null)
            mInterstitialAd = MaxInterstitialAd(interstitialUnitId, activity)

        var isAdsShow = false
        // Counting example with threshold 3 and a count of 0: the first event gives adsCount 1 and
        // the second gives 2, each stored as the new count without a show. The third gives 0; if
        // the last load succeeded, 0 is stored and the ad shows because totalCount equals 3. A
        // missing counter, or a threshold of 0 or below, skips counting and leaves isAdsShow
        // false.
        val eventTypeCount = interstitialAdsEventCount[eventType]
        val positiveThreshold = adsInterstitialAdThreshold[eventType]?.takeIf { it > 0 }
        if (eventTypeCount != null && positiveThreshold != null) {
            val adsCount = (eventTypeCount + 1) % positiveThreshold
            val loadSuccess = resultInitAds.value?.inter == TypeLoadAds.LOAD_SUCCESS

            // The wrap to 0 is committed only when the last interstitial load succeeded. Otherwise
            // the else branch asks to show without changing the count, so the same event keeps
            // asking until the ad is displayed, which sets the count to 0. A negative count from
            // the first-usage seed gives a negative remainder, which also lands in the else branch.
            if ((adsCount in 1..<positiveThreshold) || (adsCount == 0 && loadSuccess)) {
                val totalCount = eventTypeCount + 1
                interstitialAdsEventCount[eventType] = totalCount % positiveThreshold
                // threshold equals positiveThreshold at this point, so isAdsShow turns true
                // exactly when the count wraps.
                val threshold = adsInterstitialAdThreshold[eventType]
                isAdsShow = (threshold != null) && totalCount == threshold
            } else {
                isAdsShow = true
            }
        }
        // Checked on every call, whether or not the event is counted. When a time-triggered show
        // is later hidden, it stamps lastShowTime.
        val isShowTrigger =
            isEventAdsTriggerTime(eventType, interstitialTriggerTime, lastShowTime)
        showLog("MaxInterstitialAd Ads, $isAdsShow,  $eventType: ${interstitialAdsEventCount[eventType]}/${adsInterstitialAdThreshold[eventType]}")

        // When the ad is not due, it is still loaded in the background so a later due call can
        // show it at once. A load started here reports to whichever listener an earlier call
        // attached, or to none if no call has attached one yet.
        if (!isAdsShow && !showNow && !isShowTrigger) {
            mInterstitialAd?.let {
                if (!it.isReady) it.loadAd()
            }
            logEventTracking(
                VulcanShowAdsResult(
                    typeAds = TypeAds.INTER,
                    typeShow = StatusShowAds.FAIL_BY_THRESHOLD_NOW,
                    typeSupplier = TypeAdsSupplier.MAX
                )
            )
            return false
        }
        // From here on a show is wanted, so the status goes to LOADING even when a ready ad is
        // about to be shown straight away.
        resultInitAds.value?.inter = TypeLoadAds.LOADING
        resultInitAds.postValue(resultInitAds.value)

        mInterstitialAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                resultInitAds.value?.inter = TypeLoadAds.LOAD_SUCCESS
                resultInitAds.postValue(resultInitAds.value)
                onAdsLoaded?.invoke(true)

                showLog("On MaxInterstitialAd Loaded, preLoad: $preLoad")
                retryAttempt = 0
                // With skipByReward set and a reward on screen, the loaded ad stays cached instead
                // of appearing over the reward.
                if (skipByReward && isShowReward) return
                // After a hide, preLoad is true, so the reload started in onAdHidden only caches
                // the ad. preLoad goes back to false only when a later call finds the ad ready.
                if (!preLoad) {
                    mInterstitialAd?.showAd()
                }
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
                resultInitAds.value?.inter = TypeLoadAds.LOAD_FAIL
                resultInitAds.postValue(resultInitAds.value)
                onAdsLoaded?.invoke(false)
                logEventTracking(
                    VulcanAdLoadFailEvent(
                        typeSupplier = TypeAdsSupplier.MAX,
                        typeAdsEnum = TypeAds.INTER,
                        failMess = error?.message ?: "error",
                        adsId = interstitialUnitId
                    )
                )
                // handleCustomKey is called once per failure streak, on the streak's first
                // failure.
                if (retryAttempt == 0) {
                    handleCustomKey("MaxInterstitialAd_failed_to_load", "mess = ${error?.message}")
                }
                // The delay is 2 to the power min(6, attempts) seconds: 2 s after the first
                // failure, then 4 s and 8 s, up to 64 s from the sixth failure on.
                retryAttempt++
                val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6, retryAttempt)).toLong())
                // With the default maxRetry of 10, the tenth consecutive failure stops the
                // reloads. retryAttempt keeps its value, so every later failure also stops here
                // until some load succeeds.
                if (retryAttempt >= retry) {
                    handleCustomKey(
                        "MaxInterstitialAd_failed_after",
                        "MaxInterstitialAd failed after $retry times to reload, ${error?.message}"
                    )
                    return
                }
                // Reload after an exponentially growing delay
                GlobalScope.launch {
                    // Runs on GlobalScope's default dispatcher, so the wait outlives the calling
                    // screen, and the reload uses whatever instance mInterstitialAd holds at that
                    // moment.
                    delay(delayMillis)
                    mInterstitialAd?.loadAd()
                }
            }

            // Reloads immediately, outside the retry counter, and the caller's onAdsLoaded is not
            // notified.
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError?) {
                handleCustomKey("MaxInterstitialAd_failed_to_display", error?.message.toString())
                logEventTracking(
                    VulcanAdLoadFailEvent(
                        typeSupplier = TypeAdsSupplier.MAX,
                        typeAdsEnum = TypeAds.INTER,
                        failMess = "onAdDisplayFailed = ${error?.message}",
                        adsId = interstitialUnitId
                    )
                )
                logEventTracking(
                    VulcanShowAdsResult(
                        typeAds = TypeAds.INTER,
                        typeShow = StatusShowAds.FAIL,
                        typeSupplier = TypeAdsSupplier.MAX
                    )
                )
                mInterstitialAd?.loadAd()
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                showLog("On MaxInterstitialAd showed")
                logEventTracking(
                    AdInterstitialImpression(
                        typeEventTrackingAds = eventType,
                        extraTrackingInfo = impressionExtraTrackingInfo
                    )
                )
                logEventTracking(
                    VulcanShowAdsResult(
                        typeAds = TypeAds.INTER,
                        typeShow = StatusShowAds.SUCCESS,
                        typeSupplier = TypeAdsSupplier.MAX
                    )
                )
                // The impression callback here is the one passed to this call.
                interstitialAdCallback?.onImpression()
                // A threshold show starts its event's count again, also one the else branch forced.
                if (isAdsShow) interstitialAdsEventCount[eventType] = 0
                ad?.networkName?.let { showLog(it, "networkName") }
            }

            override fun onAdClicked(ad: MaxAd) {

                logEventTracking(
                    VulcanAdClickEvent(typeAds = "interstitial")
                )
                counterAdsCallback?.onAdsClick()
            }

            override fun onAdHidden(ad: MaxAd) {
                // isShowTrigger is the value computed by the call that attached this listener, so
                // only shows that passed the time check move lastShowTime.
                if (isShowTrigger) {
                    lastShowTime = System.currentTimeMillis()
                }
                showLog("On MaxInterstitialAd is hidden, pre-load the next ad")
                // preLoad is set before loadAd, so the next onAdLoaded caches the ad instead of
                // showing one right after the user closed the last.
                preLoad = true
                mInterstitialAd?.loadAd()
                interstitialAdCallback?.onClosed()
            }
        })

        // The revenue callback is attached again on every call, alongside the listener.
        mInterstitialAd?.setRevenueListener { ad: MaxAd ->
            logEventTrackingRevenue(
                ad = ad,
                typeAds = TypeAds.INTER,
            )
        }

        // A ready ad is shown immediately and preLoad is cleared, so if the ad fails to display
        // and reloads, the new load shows itself.
        if (mInterstitialAd?.isReady == true) {
            if (skipByReward && isShowReward) return false
            showLog("On MaxInterstitialAd isReady and show")
            preLoad = false
            mInterstitialAd?.showAd()
            return true
        } else mInterstitialAd?.loadAd()
        // true here means a load was started, not that an ad appeared; the outcome arrives through
        // onAdsLoaded and the listener.
        return true
    }

    fun setupBannerAds(
        pageName: String,
        adContainer: ViewGroup,
        bannerAdCallback: BannerAdCallback? = null,
        bannerExtraTrackingInfo: BannerExtraTrackingInfo = BannerExtraTrackingInfo(),
        onAdsLoaded: ((Boolean) -> Unit)? = null,
        bannerKey: String? = null,
    ) {

        // Fills adContainer with a MAX banner for pageName, either reusing a banner already in the
        // container or creating one sized to R.dimen.banner_height. With ads off, it tears down
        // any existing banner instead. Impression and click events carry pageName and the matching
        // tracking extras.
        if (!context.isConnect()) {
            onAdsLoaded?.invoke(false)
            return
        }

        logEventTracking(
            VulcanShowAdsResult(
                typeAds = TypeAds.BANNER,
                typeShow = StatusShowAds.START,
                typeSupplier = TypeAdsSupplier.MAX
            )
        )

        // Unit selection example: bannerKey " home " with a non-empty map looks up "home". No key,
        // or an empty map, falls back to bannerId. A key missing from the map gives an empty id
        // and takes the FAIL_BY_ID path.
        val bannerIdNew =
            if (bannerKey == null || bannerIdHashMap.isEmpty()) bannerId
            else bannerIdHashMap[bannerKey.trim()] ?: ""
        if (bannerIdNew.isEmpty()) {
            onAdsLoaded?.invoke(false)
            logEventTracking(
                VulcanShowAdsResult(
                    typeAds = TypeAds.BANNER,
                    typeShow = StatusShowAds.FAIL_BY_ID,
                    typeSupplier = TypeAdsSupplier.MAX
                )
            )
            return
        }

        if (isShowAds) {
            resultInitAds.value?.banner = TypeLoadAds.LOADING
            resultInitAds.postValue(resultInitAds.value)

            // Reuse the banner view already in the container, if any
            var adView: MaxAdView? = null

            // A view already in the container is reused with its existing ad unit, so bannerIdNew
            // applies only to newly created views. If the first child is not a MaxAdView, the cast
            // fails, adView stays null, nothing loads and the caller hears false.
            if (adContainer.childCount > 0) {
                try {
                    adView = adContainer[0] as MaxAdView
                } catch (e: Exception) {
                    handleExecption(e)
                    resultInitAds.value?.banner = TypeLoadAds.LOAD_FAIL
                    resultInitAds.postValue(resultInitAds.value)
                    onAdsLoaded?.invoke(false)
                }
            } else {
                // Initialize the AdView with the ad unit ID and set the AdView banner height
                adView = MaxAdView(bannerIdNew, context)
                // The height is a fixed pixel size taken from the library's dimension resource,
                // and adaptive_banner is set before the view is added and loaded.
                val heightPx =
                    adContainer.context.resources.getDimensionPixelSize(R.dimen.banner_height)
                adView.setExtraParameter(
                    "adaptive_banner",
                    "true"
                )


                adView.layoutParams =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, heightPx
                    )

                // Add View to ads container to start loading on this ads container page
                adContainer.addView(adView)
            }

            adView?.setListener(object : MaxAdViewAdListener {
                // onAdsLoaded and bannerAdCallback are captured by this listener and receive every
                // load result this view reports, not only the first.
                override fun onAdLoaded(ad: MaxAd) {
                    resultInitAds.value?.banner = TypeLoadAds.LOAD_SUCCESS
                    resultInitAds.postValue(resultInitAds.value)
                    onAdsLoaded?.invoke(true)
                    bannerAdCallback?.onBannerAdLoaded(true)
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
                    resultInitAds.value?.banner = TypeLoadAds.LOAD_FAIL
                    resultInitAds.postValue(resultInitAds.value)
                    onAdsLoaded?.invoke(false)
                    logEventTracking(
                        VulcanAdLoadFailEvent(
                            typeSupplier = TypeAdsSupplier.MAX,
                            typeAdsEnum = TypeAds.BANNER,
                            failMess = error?.message.toString(),
                            adsId = bannerIdNew
                        )
                    )
                    // Removing (and destroying) the failed view makes the next setupBannerAds call
                    // build a fresh MaxAdView instead of reusing it.
                    if (adContainer.childCount > 0) {
                        adContainer.removeViewAt(0)
                        adView?.destroy()
                    }
                    bannerAdCallback?.onBannerAdLoaded(false)
                }

                // A display failure neither removes the view nor changes the banner status; only
                // onAdsLoaded(false) and two events are reported.
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError?) {
                    onAdsLoaded?.invoke(false)
                    logEventTracking(
                        VulcanAdLoadFailEvent(
                            typeSupplier = TypeAdsSupplier.MAX,
                            typeAdsEnum = TypeAds.BANNER,
                            failMess = "onAdDisplayFailed = ${error?.message}",
                            adsId = bannerIdNew
                        )
                    )
                    logEventTracking(
                        VulcanShowAdsResult(
                            typeAds = TypeAds.BANNER,
                            typeShow = StatusShowAds.FAIL,
                            typeSupplier = TypeAdsSupplier.MAX
                        )
                    )
                }

                override fun onAdDisplayed(ad: MaxAd?) {
                    ad?.networkName?.let { showLog(it, "banner networkName") }
                    logEventTracking(
                        AdBannerImpression(
                            typeEventTrackingAds = pageName,
                            extraTrackingInfo = bannerExtraTrackingInfo.impressionExtraTrackingInfo
                        )
                    )
                    bannerAdCallback?.onBannerAdImpression()
                    logEventTracking(
                        VulcanShowAdsResult(
                            typeAds = TypeAds.BANNER,
                            typeShow = StatusShowAds.SUCCESS,
                            typeSupplier = TypeAdsSupplier.MAX
                        )
                    )
                }

                override fun onAdExpanded(ad: MaxAd) {}

                override fun onAdCollapsed(ad: MaxAd) {}

                override fun onAdClicked(ad: MaxAd) {
                    logEventTracking(
                        AdBannerClick(
                            typeEventTrackingAds = pageName,
                            extraTrackingInfo = bannerExtraTrackingInfo.clickExtraTrackingInfo
                        )
                    )
                    bannerAdCallback?.onBannerAdOpen()

                    logEventTracking(
                        VulcanAdClickEvent(typeAds = "banner")
                    )
                    counterAdsCallback?.onAdsClick()
                }

                override fun onAdHidden(ad: MaxAd) {}
            }
            )

            // setListener comes before loadAd so the first result reaches this listener. On a
            // reused view, this starts another load with that view's own unit.
            adView?.loadAd()
            adView?.setRevenueListener { ad: MaxAd ->
                logEventTrackingRevenue(
                    ad = ad,
                    typeAds = TypeAds.BANNER,
                )

            }
        } else if (adContainer.childCount > 0) {
            // With ads turned off, any banner already shown is destroyed and removed. An empty
            // container is left alone and no event is logged.
            (adContainer[0] as? MaxAdView)?.destroy()
            // onAdsLoaded is not called in this branch, so with ads off the caller gets no result
            // callback.
            adContainer.removeAllViews()
            logEventTracking(
                VulcanShowAdsResult(
                    typeAds = TypeAds.BANNER,
                    typeShow = StatusShowAds.FAIL_BY_IS_SHOW,
                    typeSupplier = TypeAdsSupplier.MAX
                )
            )

        }
    }

    /**
     * Show Ads when open the application
     * @param onAdsLoaded: function to handle when Ads loaded and showing,
     * the list of onEvent is [onAdsLoaded, onAdsShowingForOpenAds, onAdsDismissForOpenAds]
     * @param onAdsShowingForOpenAds: function to handle when ads is showing (true) or failed (false)
     * @param onAdsDismissForOpenAds: function to handle when ads dismissed
     */
    fun showOpenAppAds(
        onAdsShowingForOpenAds: ((Boolean) -> Unit)? = null,
        onAdsDismissForOpenAds: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ): Boolean {
        // Shows the cached app-open ad only when none is on screen and the last load is under four
        // hours old, and returns true only in that case. Otherwise it returns false and either
        // rebuilds the ad (FAIL_BY_INIT) or, while a load or show is still in progress, only logs
        // FAIL_BY_THRESHOLD_NOW. The handlers are stored only when an ad is shown, so a refused
        // call leaves the previous handlers in place.
        if (!context.isConnect()) {
            onAdsLoaded?.invoke(false)
            return false
        }

        logEventTracking(
            VulcanShowAdsResult(
                typeAds = TypeAds.OPEN,
                typeShow = StatusShowAds.START,
                typeSupplier = TypeAdsSupplier.MAX
            )
        )
        if (!isShowingAd && isAdAvailable()) {
            this.onAdsDismissForOpenAds = onAdsDismissForOpenAds
            this.onAdsShowingForOpenAds = onAdsShowingForOpenAds
            showLog("Open app ads: Will show ad.")
            appOpenAd?.showAd()
            return true
        } else {
            showLog("Open app ads: Can not show ad.")
            // No instance (initOpenAppAds returned early or the load failed), or a loaded ad
            // older than four hours: create one again so a later call can show it.
            if (appOpenAd == null || (!isShowingAd && resultInitAds.value?.open == TypeLoadAds.LOAD_SUCCESS)) {
                logEventTracking(
                    VulcanShowAdsResult(
                        typeAds = TypeAds.OPEN,
                        typeShow = StatusShowAds.FAIL_BY_INIT,
                        typeSupplier = TypeAdsSupplier.MAX
                    )
                )
                // The caller can hear false here and later true from the same callback when the
                // rebuilt ad loads, because initOpenAppAds keeps onAdsLoaded in its listener.
                onAdsLoaded?.invoke(false)
                initOpenAppAds(onAdsLoaded)
            } else {
                logEventTracking(
                    VulcanShowAdsResult(
                        typeAds = TypeAds.OPEN,
                        typeShow = StatusShowAds.FAIL_BY_THRESHOLD_NOW,
                        typeSupplier = TypeAdsSupplier.MAX
                    )
                )
            }
        }
        return false
    }

    private fun initOpenAppAds(
        onAdsLoaded: ((Boolean) -> Unit)? = null
    ) {

        // Builds a fresh MaxAppOpenAd, replacing any previous instance, and starts loading it;
        // every early exit reports false through onAdsLoaded. After a hide or a display failure,
        // the listener calls initOpenAppAds again with the same onAdsLoaded, so the callback that
        // started the chain stays attached throughout.
        if (!isShowAds || !canRequestAds()) {
            onAdsLoaded?.invoke(false)
            return
        }

        if (!context.isConnect()) {
            onAdsLoaded?.invoke(false)
            return
        }

        if (openAppAdsId.isNullOrEmpty()) {
            onAdsLoaded?.invoke(false)
            return
        }

        resultInitAds.value?.open = TypeLoadAds.LOADING
        resultInitAds.postValue(resultInitAds.value)

        appOpenAd = MaxAppOpenAd(openAppAdsId ?: "YOUR_AD_UNIT_ID", context)
        appOpenAd?.setListener(object : MaxAdListener {
            // Stamping loadTime here starts the four-hour window that isAdAvailable checks.
            override fun onAdLoaded(ad: MaxAd) {
                // Appopen ad is ready to show.
                loadTime = Date().time

                resultInitAds.value?.open = TypeLoadAds.LOAD_SUCCESS
                resultInitAds.postValue(resultInitAds.value)
                onAdsLoaded?.invoke(true)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
                // Dropping the instance makes the next showOpenAppAds call take the rebuild path;
                // no retry is scheduled here.
                appOpenAd = null
                resultInitAds.value?.open = TypeLoadAds.LOAD_FAIL
                resultInitAds.postValue(resultInitAds.value)
                // Handle the error.
                onAdsLoaded?.invoke(false)
                showLog("Open app ads: MaxError = ${error?.message}")
                logEventTracking(
                    VulcanAdLoadFailEvent(
                        typeSupplier = TypeAdsSupplier.MAX,
                        typeAdsEnum = TypeAds.OPEN,
                        failMess = error?.message.toString(),
                        adsId = openAppAdsId.toString()
                    )
                )
            }

            override fun onAdClicked(ad: MaxAd) {}

            // isShowingAd turns true before the showing handler runs, so a handler that calls
            // showOpenAppAds cannot stack another ad on top.
            override fun onAdDisplayed(ad: MaxAd) {
                // Called when ad is displayed.
                isShowingAd = true
                onAdsShowingForOpenAds?.invoke(true)
                logEventTracking(
                    VulcanShowAdsResult(
                        typeAds = TypeAds.OPEN,
                        typeShow = StatusShowAds.SUCCESS,
                        typeSupplier = TypeAdsSupplier.MAX
                    )
                )
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError?) {
                showLog("Open app ads: MaxError = ${error?.message}")
                // onAdsLoaded is told false here even though the load itself succeeded.
                onAdsLoaded?.invoke(false)
                logEventTracking(
                    VulcanAdLoadFailEvent(
                        typeSupplier = TypeAdsSupplier.MAX,
                        typeAdsEnum = TypeAds.OPEN,
                        failMess = "onAdDisplayFailed = ${error?.message}",
                        adsId = openAppAdsId.toString()
                    )
                )
                // Called when ad fails to show.
                onAdsShowingForOpenAds?.invoke(false)
                logEventTracking(
                    VulcanShowAdsResult(
                        typeAds = TypeAds.OPEN,
                        typeShow = StatusShowAds.FAIL,
                        typeSupplier = TypeAdsSupplier.MAX
                    )
                )
                // The failed ad is dropped and a fresh one loaded, as after a hide.
                appOpenAd = null
                initOpenAppAds(onAdsLoaded)
            }

            // The order matters: the instance and the flag are cleared and the next load is
            // started before the dismiss handler runs, so that handler already sees a new ad
            // loading.
            override fun onAdHidden(ad: MaxAd) {

                // Called when fullscreen content is dismissed.
                // Set the reference to null so isAdAvailable() returns false.
                appOpenAd = null
                isShowingAd = false
                initOpenAppAds(onAdsLoaded)
                onAdsDismissForOpenAds?.invoke()
            }
        })

        // Load an ad.
        appOpenAd?.loadAd()

        // The revenue listener is attached to each new instance right after its load starts.
        appOpenAd?.setRevenueListener { ad: MaxAd ->
            logEventTrackingRevenue(
                ad = ad,
                typeAds = TypeAds.OPEN,
            )
        }
    }

    /**
     * Example: an ad loaded 3 h 59 min ago gives true, while 4 h or more gives false. While
     * loadTime is still 0, the difference is the whole epoch time, so the result is false.
     */
    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = Date().time - loadTime
        // With numHours 4, the limit is 4 × 3 600 000 = 14 400 000 ms.
        val numMilliSecondsPerHour: Long = 3600000
        return (dateDifference < numMilliSecondsPerHour * numHours)
    }

    fun showAdsRewards(
        activity: Activity,
        onRewardEarned: (MaxReward?, Boolean) -> Unit,
        onAdsRewardClosed: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
        retry: Int = 2,
    ) {

        // Loads a rewarded ad and shows it as soon as it loads; nothing is cached for later.
        // onRewardEarned(reward, true) comes from the SDK's reward callback, while every refusal
        // or failure reports (null, false). onAdsRewardClosed runs when the ad is hidden.
        if (!context.isConnect()) {
            onAdsLoaded?.invoke(false)
            return
        }

        logEventTracking(
            VulcanShowAdsResult(
                typeAds = TypeAds.REWARD,
                typeShow = StatusShowAds.START,
                typeSupplier = TypeAdsSupplier.MAX
            )
        )

        if (rewardAdsId.isNullOrEmpty()) {
            logEventTracking(
                VulcanShowAdsResult(
                    typeAds = TypeAds.REWARD,
                    typeShow = StatusShowAds.FAIL_BY_ID,
                    typeSupplier = TypeAdsSupplier.MAX,
                )
            )
            onAdsLoaded?.invoke(false)
            onRewardEarned(null, false)
            return
        }
        // A non-null rewardedAd means an earlier call is still loading, so this call is refused
        // with (null, false) while onAdsLoaded receives true.
        if (rewardedAd != null) {
            logEventTracking(
                VulcanShowAdsResult(
                    typeAds = TypeAds.REWARD,
                    typeShow = StatusShowAds.FAIL_BY_INIT,
                    typeSupplier = TypeAdsSupplier.MAX
                )
            )

            onAdsLoaded?.invoke(true)
            onRewardEarned(null, false)
            return
        }

        // retry counts the attempts left; the failure callbacks below call this method again with
        // retry - 1 until it reaches 0.
        if (retry <= 0) {
            onAdsLoaded?.invoke(false)
            onRewardEarned(null, false)
            return
        }

        resultInitAds.value?.reward = TypeLoadAds.LOADING
        resultInitAds.postValue(resultInitAds.value)

        // setListener replaces any listener an earlier call attached to this instance.
        rewardedAd = MaxRewardedAd.getInstance(rewardAdsId, activity)
        rewardedAd?.setListener(object : MaxRewardedAdListener {

            override fun onRewardedVideoStarted(ad: MaxAd) {}

            override fun onRewardedVideoCompleted(ad: MaxAd) {}

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                onRewardEarned(reward, true)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                isShowReward = true

                logEventTracking(
                    VulcanShowAdsResult(
                        typeAds = TypeAds.REWARD,
                        typeShow = StatusShowAds.SUCCESS,
                        typeSupplier = TypeAdsSupplier.MAX
                    )
                )
                // Clearing the reference on display lets a new showAdsRewards call start while
                // this ad is still on screen; isShowReward stays true until the ad is hidden.
                rewardedAd = null
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
                resultInitAds.value?.reward = TypeLoadAds.LOAD_FAIL
                resultInitAds.postValue(resultInitAds.value)
                onAdsLoaded?.invoke(false)
                rewardedAd = null
                // Trace with the default retry of 2: a first failure retries with 1 without
                // reporting. A second failure reports (null, false) and retries with 0, and that
                // call reports (null, false) and onAdsLoaded(false) again. The failure event is
                // logged after the retry call has already started.
                if (retry < 2) onRewardEarned(null, false)
                showAdsRewards(activity, onRewardEarned, onAdsRewardClosed, onAdsLoaded, retry - 1)
                logEventTracking(
                    VulcanAdLoadFailEvent(
                        typeAdsEnum = TypeAds.REWARD,
                        failMess = error?.message.toString(),
                        adsId = rewardAdsId.toString()
                    )
                )
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError?) {
                rewardedAd = null
                // A display failure takes the same retry path as a load failure, using the retry
                // count of the call that attached this listener.
                if (retry < 2) onRewardEarned(null, false)
                showAdsRewards(activity, onRewardEarned, onAdsRewardClosed, onAdsLoaded, retry - 1)
                logEventTracking(
                    VulcanShowAdsResult(
                        typeAds = TypeAds.REWARD,
                        typeShow = StatusShowAds.FAIL,
                        typeSupplier = TypeAdsSupplier.MAX,
                    )
                )
                logEventTracking(
                    VulcanAdLoadFailEvent(
                        typeAdsEnum = TypeAds.REWARD,
                        failMess = "onAdDisplayFailed = ${error?.message}",
                        adsId = rewardAdsId.toString()
                    )
                )
            }

            override fun onAdHidden(ad: MaxAd) {
                isShowReward = false
                rewardedAd = null
                onAdsRewardClosed?.invoke()
            }

            override fun onAdClicked(ad: MaxAd) {}

            override fun onAdLoaded(ad: MaxAd) {
                resultInitAds.value?.reward = TypeLoadAds.LOAD_SUCCESS
                resultInitAds.postValue(resultInitAds.value)
                onAdsLoaded?.invoke(true)
                // The ad is shown straight from the load callback, because reaching this callback
                // means the load has finished.
                rewardedAd?.showAd()
            }
        })

        rewardedAd?.loadAd()

        rewardedAd?.setRevenueListener { ad: MaxAd ->
            logEventTrackingRevenue(
                ad = ad,
                typeAds = TypeAds.REWARD,
            )
        }
    }

    /**
     * Initialise the ads SDK when consent allows requesting ads
     */
    override fun preloadAds() {
        // Skips init entirely when UMP does not allow ad requests; otherwise init runs without a
        // callback.
        if (canRequestAds()) init()
    }

    companion object {
        /**
         * Passed to setMediationProvider during init.
         */
        const val MEDIATION_PROVIDER = "max"
    }
}
