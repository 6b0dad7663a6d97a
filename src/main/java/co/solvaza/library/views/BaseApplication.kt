/*
 * Base Application that tracks how many activities exist to find when the app starts and ends,
 * attaches billing and security observers to each CommonBaseActivity, and runs the force-update
 * check through a dialog or a Google Play in-app update. reloadRemoteConfig fetches Firebase
 * Remote Config for the subclass keys plus the library keys. It then publishes the outcome in
 * liveDataRemoteConfig, pushes billing settings into the billing manager, and on a successful
 * fetch runs the security check, whose result reaches initFirst through liveDataResultSecurity.
 * Subclasses provide the store JSON, public key, billing manager and config keys through the
 * abstract methods. onCreate must register the lifecycle callbacks, because every other flow here
 * starts from them.
 */
package co.solvaza.library.views

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDex
import co.solvaza.library.R
import co.solvaza.library.WARING_NOTIFICATION_ID
import co.solvaza.library.extension.InAppUpdate
import co.solvaza.library.extension.firstSetup
import co.solvaza.library.extension.getSharePref
import co.solvaza.library.extension.isConnect
import co.solvaza.library.extension.isVersionForceUpdate
import co.solvaza.library.extension.jobReloadData
import co.solvaza.library.extension.packageInfo
import co.solvaza.library.extension.showAppInPlayStore
import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.AdjustEventTrackingManager
import co.solvaza.library.managers.BaseAdjustEventObject
import co.solvaza.library.managers.BaseAdsManager
import co.solvaza.library.managers.BaseEventTrackingManager
import co.solvaza.library.managers.BaseSharePreference
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.DefaultRemoteConfigValues
import co.solvaza.library.managers.OnRemoteConfigLoaded
import co.solvaza.library.managers.PermissionRequest
import co.solvaza.library.managers.ReferrerManager
import co.solvaza.library.managers.RemoteConfigManager
import co.solvaza.library.managers.RemoteConfigStatus
import co.solvaza.library.managers.RxBus
import co.solvaza.library.managers.logEventTracking
import co.solvaza.library.managers.setUserSegmentName
import co.solvaza.library.objects.BillingStatus
import co.solvaza.library.objects.DEFAULT_FORCE_UPDATE
import co.solvaza.library.objects.DeviceTypeTracking
import co.solvaza.library.objects.FirstInitResult
import co.solvaza.library.objects.ForceUpdateModel
import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.MyPair
import co.solvaza.library.objects.PopupEnum
import co.solvaza.library.objects.SdkSignatureModel
import co.solvaza.library.objects.StoreConfigItem
import co.solvaza.library.objects.VulcanByMod
import co.solvaza.library.objects.VulcanFirstOpenTracking
import co.solvaza.library.security.NotificationReceiver
import co.solvaza.library.security.SecurityResult
import co.solvaza.library.security.SecurityType
import co.solvaza.library.security.SecurityUtils
import co.solvaza.library.utils.IMEIUtils
import co.solvaza.library.views.base.CommonBaseActivity
import com.adjust.sdk.Adjust
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.WeakHashMap
import kotlin.system.exitProcess

abstract class BaseApplication : Application() {
    /**
     * Posted only after a successful fetch, and only when checkSecurity returns a non-null result.
     * Each CommonBaseActivity observes it once, and every value goes to initFirst.
     */
    val liveDataResultSecurity = MutableLiveData<SecurityResult>()
    /**
     * Starts at START and is set to LOAD_SUCCESS, LOAD_DEFAULT or LOAD_FAIL by the reload
     * callback. postValue lets that callback set it from any thread.
     */
    val liveDataRemoteConfig = MutableLiveData(RemoteConfigStatus.START)

    /**
     * Assigned in onAppStart, which runs when the first activity is created. The in-app update
     * branch of showUpdatePopup reads it, so that branch needs onAppStart to have run; otherwise
     * the lateinit access throws.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    val baseSharePreference by lazy { BaseSharePreference(context = this) }
    /**
     * The update or security dialog currently on screen. It is cleared on cancel, on dismiss and
     * whenever an activity is created, and it is only consulted when isShowPopupOnlyOne is true.
     */
    private var dialogUpdate: Dialog? = null
    /**
     * Set only for optional updates, so after one optional update has been offered, every later
     * showUpdatePopup returns false at once. Required updates leave it false, so they are checked
     * again on each start.
     */
    var isShowUpdate = false
    /**
     * onAppStart and onAppDestroyed replace this with a fresh instance. Observers attached to the
     * old object stop getting values, so they must read the property again after those points.
     */
    var liveDataFirstInit: MediatorLiveData<FirstInitResult> = MediatorLiveData()
    val liveDataFirstInitTimeout = MutableLiveData(false)

    /**
     * Created minus destroyed activities. Going from 0 to 1 runs onAppStart and going from 1 to 0
     * runs onAppDestroyed; opening a second screen (1 to 2) and closing it (2 to 1) runs neither.
     */
    private var counterActivityCreate = 0

    /**
     * Fallback subscription extras, used by updateBillingConfig only when the LIST_SUBS_EXTRA
     * config value parses to an empty list.
     */
    open fun getSubscriptionExtras(): ArrayList<String> {
        return arrayListOf()
    }

    /**
     * Parsed by updateBillingConfig through StoreConfigItem; the items of every entry become
     * in-app SKU ids.
     */
    abstract fun getDirectStoreJsonConfig(): String

    /**
     * Parsed by updateBillingConfig through IAPItem; each entry's item becomes a subscription SKU
     * id.
     */
    abstract fun getIapItemJsonConfig(): String

    abstract fun applyTestVersion(): Boolean

    abstract fun allowLoggingEventTracking(): Boolean

    abstract fun getReferrerManager(): ReferrerManager?

    abstract fun getPublicKeyOfGoogle(): String

    /**
     * Passed as verifyPurchaseMethod when restartBillingManager starts billing.
     */
    abstract fun getJsonVerifyPurchase(): Int

    /**
     * Called anew at every use. restartBillingManager sends stop, config and start through
     * separate calls, and the observers attach to yet another call, so these only act on one
     * manager when the same instance is returned each time.
     */
    abstract fun getBillingManager(): BillingClientManager

    open fun baseAdsManager(): BaseAdsManager? {
        return null
    }

    /**
     * App-specific keys; reloadRemoteConfig appends the library's own keys before fetching.
     */
    abstract fun getRemoteConfigList(): List<MyPair<String, Any>>
    /**
     * Passed unchanged as the default argument of RemoteConfigManager.reloadConfig.
     */
    abstract fun getRemoteConfigDefault(): Int?

    open fun getFireDatabaseId(): String? {
        return null
    }

    open fun getEventAdjust(): BaseAdjustEventObject? {
        return null
    }

    open fun getTokenAdjust(): String = ""

    open fun getEnvironmentAdjust(): String = "production"

    open fun getSdkSignatureModel(): SdkSignatureModel? = null

    open fun appsFlyerKey(): String? = null

    /**
     * Read on every updateBillingConfig and passed to the billing manager's updateConfig.
     */
    open fun isShowNotificationTrial(): Boolean = false

    open fun timeoutForFirstInt() = 10

    open fun timeShowButtonClose() = 4

    open fun timeoutDismissDS() = 10

    /**
     * Small icon of the warning notification. The action buttons always use a fixed warning
     * drawable instead.
     */
    open fun iconNotification() = com.applovin.sdk.R.drawable.applovin_ic_warning

    /**
     * Called once per reloadRemoteConfig: with all three false when offline with no FirebaseApp,
     * otherwise with the callback's flags. It runs after the security and first-open work and
     * before the RxBus event.
     */
    abstract fun remoteConfigFetched(
        loadFromPreviousVersion: Boolean,
        configUpdated: Boolean,
        fetchSuccess: Boolean
    )

    companion object {
        // Assigned in onCreate, so reading it before the framework creates the application throws.
        lateinit var instance: BaseApplication
        var isInitAppsFlyer = false
    }

    /**
     * Runs once per app start, when the activity counter reaches 1. The comment below covers the
     * permission request.
     */
    open fun onAppStart(activity: Activity) {
        //reset livedata first init of application
        this.liveDataFirstInit = MediatorLiveData()
        // Created here before any activity starts, so showUpdatePopup can hand it to InAppUpdate.
        appUpdateManager = AppUpdateManagerFactory.create(this@BaseApplication)

        firstSetup(this)

        // The request is posted on SDK 33 and later, where the permission exists, and its result
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val requiredPermission = mutableListOf(Manifest.permission.POST_NOTIFICATIONS)
            RxBus.post(
                PermissionRequest(
                    permission = requiredPermission,
                    listenerPermission = { }
                )
            )
        }
    }

    /**
     * Runs when the last activity is destroyed. Any exception is caught and printed so that a
     * failing stop cannot break the lifecycle callback.
     */
    open fun onAppDestroyed(activity: Activity) {
        try {
            getBillingManager().stop()
            //reset livedata first init of application
            liveDataFirstInit = MediatorLiveData()
            // The safe call skips the cancel when no reload job exists.
            jobReloadData?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the FORCE_UPDATE value current at call time, so a newer remote config applies on the
     * next check. When its string form is empty, DEFAULT_FORCE_UPDATE is parsed instead.
     */
    private fun getForceUpdate(): ForceUpdateModel {
        val forceUpdate =
            DefaultRemoteConfigValues.FORCE_UPDATE.second.toString().run {
                this.ifEmpty {
                    DEFAULT_FORCE_UPDATE
                }
            }
        return ForceUpdateModel.getForceUpdate(forceUpdate)
    }

    /**
     * The callbacks are registered and instance is set before super.onCreate, so any code reached
     * from there already sees both.
     */
    override fun onCreate() {
        initLifecycle()
        instance = this
        super.onCreate()

        try {
            // getProcessName and WebView.setDataDirectorySuffix exist only from API 28. The suffix
            // must be set before any WebView is created in the process, and it gives secondary
            // processes their own WebView data directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Get the process name.

                val processName = getProcessName()

                // If application ID is not equal to the process name then it is not the main process. So we will suffix the webview data directory with the process name.

                if (packageName != processName) {
                    WebView.setDataDirectorySuffix(processName) // Pass the process name as a suffix.
                }
            }
        } catch (e: Exception) {
            // A failure here is only printed, so application startup continues.
            e.printStackTrace()
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installing in attachBaseContext loads the secondary dex files before code from them
        // runs; on API 21 and later this does nothing.
        MultiDex.install(this)
    }

    /** Check if app will show update or update by play in app*/
    fun showUpdatePopup(
        context: Activity,
        version: Int,
        btnListener: (() -> Unit)? = null
    ): Boolean {
        //avoiding show many popup update
        if (isShowUpdate) return false

        // Returns true when the caller may go on (force update off or version not affected) and
        // false when an update flow started or an optional one was already shown.
        val forceUpdate = getForceUpdate()
        if (!forceUpdate.isForceUpdate) return true
        if (isVersionForceUpdate(forceUpdate, version)) {
            // Only optional updates latch isShowUpdate; required ones are shown again on every
            // CommonBaseActivity start.
            if (!forceUpdate.isRequire)
                isShowUpdate = true
            if (forceUpdate.isShowPopup) {
                showPopup(
                    context,
                    isRequire = forceUpdate.isRequire,
                    btnListener = btnListener,
                    force = forceUpdate
                )
            } else {
                // With popups off, isRequire picks the Play update mode: immediate for required,
                // flexible otherwise. Example: isRequire true and isShowPopup false starts an
                // immediate update and returns false.
                if (forceUpdate.isRequire) {
                    InAppUpdate.setImmediateUpdateV2(appUpdateManager, context)
                } else {
                    InAppUpdate.setFlexibleUpdateV2(appUpdateManager, context)
                }
            }
            return false
        }

        return true
    }

    /**
     * Builds the alert used for both updates and security results. isRequire makes it
     * non-cancelable and hides the negative button.
     */
    private fun showPopup(
        context: Activity,
        isRequire: Boolean,
        btnListener: (() -> Unit)? = null,
        isShowPopupOnlyOne: Boolean = false,
        style: Int = R.style.AlertDialogCustom,
        title: String = context.getString(R.string.string_warning),
        content: String = context.getString(R.string.string_content_update),
        force: ForceUpdateModel? = null
    ) {
        // The guard only applies when isShowPopupOnlyOne is true, which is false by default.
        if (isShowPopupOnlyOne && dialogUpdate != null)
            return
        val dialog =
            AlertDialog.Builder(context, style)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.string_btn_update, null)
                .setNegativeButton(R.string.string_btn_no_thank) { dialoginterface, _ ->
                    dialoginterface.dismiss()
                    btnListener?.invoke()
                }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create()

        // Kept so the guard and the lifecycle reset can see the open dialog.
        this.dialogUpdate = dialog

        dialog.setCanceledOnTouchOutside(isRequire.not())
        dialog.setCancelable(isRequire.not())
        dialog.setOnShowListener {
            val alertDialog = it as AlertDialog
            // Buttons only exist after show(), so they are adjusted in the show listener.
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility =
                if (isRequire) View.GONE else View.VISIBLE

            val btnUpdate = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            if (btnUpdate != null) {
                // White text is applied only for non-default styles, such as AlertDialogCustomRed
                // from initFirst.
                if (style != R.style.AlertDialogCustom) {
                    btnUpdate.setTextColor(Color.WHITE)
                }
            }

            // Replacing the click listener stops the default dismiss, so the dialog stays open
            // after a tap and a required update cannot be skipped.
            btnUpdate.setOnClickListener {
                showAppInPlayStore(context, force?.url ?: "")
            }
        }
        dialog.setOnCancelListener {
            dialogUpdate = null
        }
        // Cancel and dismiss both clear the reference so that a later popup is not blocked.
        dialog.setOnDismissListener {
            dialogUpdate = null
        }
        dialog.show()

    }

    /**
     * Posts a silent notification on channel notification_waring. Tapping it and its action button
     * both broadcast to NotificationReceiver with the PopupEnum name in the type extra.
     */
    fun showNotificationWaring(
        context: Context,
        title: String = context.getString(R.string.string_error),
        content: String = context.getString(R.string.string_payment_failed),
        type: PopupEnum = PopupEnum.VERIFY
    ) {
        val intent = Intent(context, NotificationReceiver::class.java)
        intent.putExtra("type", type.name)
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so only the
        // latest type is delivered. Android 12 and later need an explicit mutability flag.
        val pIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            } else {
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT
            }
        )

        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, "notification_waring")
        builder.setSmallIcon(iconNotification())
            .setContentIntent(pIntent)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setSilent(true)
        // VERIFY gets a verify-again action, while PRODUCT, PURCHASE and CONNECT get retry; any
        // other type has no action button.
        when (type) {
            PopupEnum.VERIFY -> {
                builder.addAction(
                    com.applovin.sdk.R.drawable.applovin_ic_warning,
                    context.getString(R.string.string_btn_verify_again),
                    pIntent
                )
            }
            PopupEnum.PRODUCT -> {
                builder.addAction(
                    com.applovin.sdk.R.drawable.applovin_ic_warning,
                    context.getString(R.string.string_btn_retry),
                    pIntent
                )
            }
            PopupEnum.PURCHASE -> {
                builder.addAction(
                    com.applovin.sdk.R.drawable.applovin_ic_warning,
                    context.getString(R.string.string_btn_retry),
                    pIntent
                )
            }
            PopupEnum.CONNECT -> {
                builder.addAction(
                    com.applovin.sdk.R.drawable.applovin_ic_warning,
                    context.getString(R.string.string_btn_retry),
                    pIntent
                )
            }
            else -> {}
        }
        // BigTextStyle shows the whole message when the notification is expanded.
        builder.setStyle(NotificationCompat.BigTextStyle(builder).bigText(content))

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26. Creating an existing channel again does not reset its
        // importance, so doing it on every call is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "notification_waring",
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // No sound and no vibration, matching setSilent on the builder.
            channel.setSound(null, null)
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }

        // A fixed id, so a new warning replaces the previous one instead of stacking.
        notificationManager.notify(WARING_NOTIFICATION_ID, builder.build())
    }

    private fun initLifecycle() {
        registerActivityLifecycleCallbacks(activityCallback)
    }

    private fun unregister() {
        unregisterActivityLifecycleCallbacks(activityCallback)
    }

    /**
     * Activities that already observe billing and security results. The observers last until the
     * activity is destroyed, so a restart of the same activity adds none.
     */
    private val observingActivities = WeakHashMap<Activity, Boolean>()

    /**
     * Property initializers run during construction, before onCreate, so initLifecycle registers
     * an initialized object.
     */
    private val activityCallback = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            counterActivityCreate += 1
            if (counterActivityCreate == 1) {
                Log.d(
                    BaseApplication::class.java.name,
                    "onActivityCreated: first acitvity"
                )
                onAppStart(activity)
            }
            // Cleared on every activity creation so that a dialog from a previous screen cannot
            // block the once-only guard.
            dialogUpdate = null
        }

        override fun onActivityStarted(activity: Activity) {
            // put returns the previous value: null on the first start of this activity (true),
            // then true on later starts (false). The weak keys drop destroyed activities once they
            // are collected.
            val isFirstStart = observingActivities.put(activity, true) == null
            if (activity is CommonBaseActivity && isFirstStart) {
                // The activity is the lifecycle owner, so these observers are removed when it is
                // destroyed.
                getBillingManager().serviceBillingStatus.observe(activity) { status ->
                    when {
                        // Branches are checked in order and only the first match notifies. A
                        // status with both CONNECT_FAIL and LOAD_PRODUCT_FAIL yields only the
                        // CONNECT warning.
                        status.connect == BillingStatus.CONNECT_FAIL || status.connect == BillingStatus.STOP_CONNECT -> {
                            val content =
                                getString(R.string.string_payment_connect_failed)
                            showNotificationWaring(
                                activity,
                                content = content,
                                type = PopupEnum.CONNECT
                            )
                        }
                        status.purchase == BillingStatus.LOAD_PURCHASE_FAIL -> {
                            val content =
                                getString(R.string.string_load_payment_fail)
                            showNotificationWaring(
                                activity,
                                content = content,
                                type = PopupEnum.PURCHASE
                            )
                        }
                        status.product == BillingStatus.LOAD_PRODUCT_FAIL -> {
                            val content =
                                getString(R.string.string_load_product_fail)
                            showNotificationWaring(
                                activity,
                                content = content,
                                type = PopupEnum.PRODUCT
                            )
                        }
                    }
                }
                // Only an explicit false warns; null and true are ignored.
                getBillingManager().resultPurchaseProcess.observe(activity) { isSuccess ->
                    if (isSuccess == false) {
                        showNotificationWaring(activity, type = PopupEnum.VERIFY)
                    }
                }
            }

            if (activity is CommonBaseActivity) {

                // The installed versionCode is compared against the force-update config on every
                // start, so the check repeats when the app returns to the foreground.
                val version: Int = packageManager.getPackageInfo(packageName, 0).versionCode
                showUpdatePopup(activity, version)

                // LiveData hands a newly active observer the last posted value, so an activity
                // started after the security result still reaches initFirst.
                if (isFirstStart) liveDataResultSecurity.observe(activity) { securityResult ->
                    initFirst(activity, securityResult)
                }
            }
        }

        // Adjust session tracking follows each activity's resume and pause.
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Mirrors the increment in onActivityCreated; reaching 0 ends the app session.
            counterActivityCreate -= 1
            if (counterActivityCreate == 0) {
                Log.d(
                    BaseApplication::class.java.name,
                    "onActivityDestroyed: all activity destroyed"
                )
                onAppDestroyed(activity)
            }
        }
    }

    /**
     * Initializes and starts the SDK with the same key. A minimum of 0 between sessions counts
     * every start as a session, and the listener only logs.
     */
    fun initAppsFlyer(appsFlyerKey: String) {
        AppsFlyerLib.getInstance()
            .init(appsFlyerKey, null, this)
        AppsFlyerLib.getInstance()
            .setMinTimeBetweenSessions(0)
        AppsFlyerLib.getInstance().start(this, appsFlyerKey, object : AppsFlyerRequestListener {
            override fun onSuccess() {
                showLog("AppsFlyer start success")
            }

            override fun onError(code: Int, message: String) {
                showLog("AppsFlyer start error $code: $message")
            }
        })
    }

    fun reloadRemoteConfig(retry: Boolean = true, listener: ((Boolean) -> Unit)? = null) {
        // Gives up only when the device is offline and no FirebaseApp exists. Offline with
        // Firebase initialized still goes to reloadConfig.
        if (!this.isConnect() && FirebaseApp.getApps(this).isEmpty()) {
            listener?.invoke(false)
            remoteConfigFetched(
                loadFromPreviousVersion = false,
                configUpdated = false,
                fetchSuccess = false
            )
            return
        }

        // The library keys are appended to the app's keys, so every reload also refreshes force
        // update, Adjust, tracking and billing values.
        RemoteConfigManager.reloadConfig(
            config = Firebase.remoteConfig,
            listKeys = getRemoteConfigList()
                .plus(DefaultRemoteConfigValues.USER_SEGMENT_NAME)
                .plus(DefaultRemoteConfigValues.FORCE_UPDATE)
                .plus(DefaultRemoteConfigValues.LIST_DEVICE_TEST)
                .plus(DefaultRemoteConfigValues.ADJUST_JSON)
                .plus(DefaultRemoteConfigValues.IS_TRACKING_ADV_ID)
                .plus(DefaultRemoteConfigValues.VULCAN_THRESHOLD)
                .plus(DefaultRemoteConfigValues.IS_TRACKING_ORDER_ID)
                .plus(DefaultRemoteConfigValues.VERIFY_PARAM)
                .plus(DefaultRemoteConfigValues.LIST_SUBS_EXTRA).toList(),
            default = getRemoteConfigDefault(),
            retry = retry
        ) { isLoadFromExistingConfigs, isConfigUpdateSuccess, isFetchSuccess ->
            showLog("reloadRemoteConfig $isFetchSuccess")
            // Example: a failed fetch with previous configs gives LOAD_DEFAULT, and a failed fetch
            // without them gives LOAD_FAIL.
            liveDataRemoteConfig.postValue(if (isFetchSuccess) RemoteConfigStatus.LOAD_SUCCESS else if (isLoadFromExistingConfigs) RemoteConfigStatus.LOAD_DEFAULT else RemoteConfigStatus.LOAD_FAIL)

            // Runs on every outcome, using whatever values DefaultRemoteConfigValues holds at that
            // moment.
            updateBillingConfig()

            if (isFetchSuccess) {
                // The security check uses the freshly fetched VERIFY_PARAM; a null result posts
                // nothing.
                SecurityUtils(this, getPublicKeyOfGoogle()).checkSecurity(
                    DefaultRemoteConfigValues.VERIFY_PARAM.second.toString()
                )?.let { liveDataResultSecurity.postValue(it) }

                baseSharePreference.setRemoteConfigLoaded(true)

                //set user segment
                val userSegmentName =
                    DefaultRemoteConfigValues.USER_SEGMENT_NAME.second as String
                setUserSegmentName(userSegmentName)

                // The flag is stored only after both events are logged, so device type and first
                // open are logged once per install data.
                val isInitLogFirstOpen =
                    baseSharePreference.context.getSharePref()
                        .getBoolean("LOG_FIRST_OPEN", false)
                if (!isInitLogFirstOpen) {
                    showLog("Logging first_open")
                    val isTablet = resources.getBoolean(R.bool.is_tablet)
                    DeviceTypeTracking(isTablet).logEventTracking()

                    VulcanFirstOpenTracking().logEventTracking()

                    baseSharePreference.storeData("LOG_FIRST_OPEN", true)
                }

                if (DefaultRemoteConfigValues.IS_TRACKING_ADV_ID.second as Boolean) {
                    // The id is fetched only when the config enables it, and the result is only
                    // logged.
                    IMEIUtils.getDeviceId(this).subscribe(
                        { deviceId ->
                            showLog("getDeviceId $deviceId")
                        },
                        { error ->
                            error.printStackTrace()
                        }
                    )
                }

                // update threshold tracking
                BaseEventTrackingManager.instance?.updateThreshold(
                    (DefaultRemoteConfigValues.VULCAN_THRESHOLD.second as Number).toFloat()
                )
            }

            // The subclass hook runs before the RxBus event, so its side effects come before what
            // subscribers see.
            remoteConfigFetched(isLoadFromExistingConfigs, isConfigUpdateSuccess, isFetchSuccess)

            RxBus.post(
                OnRemoteConfigLoaded(
                    isLoadFromExistingConfigs = isLoadFromExistingConfigs,
                    isFetchSuccess = isFetchSuccess
                )
            )

            val androidId = IMEIUtils.getAndroidId(this)
            // Crashlytics gets a user id only when an Android id is available.
            if (androidId != null) {
                FirebaseCrashlytics.getInstance().setUserId(androidId)
            }

            try {
                val adjustJsonValue =
                    DefaultRemoteConfigValues.ADJUST_JSON.second as String
                // An empty value becomes "{}" so Gson returns an empty map. Malformed JSON is
                // caught, and the listener still runs.
                val stringJsonAdjust = adjustJsonValue.run {
                    this.ifEmpty {
                        "{}"
                    }
                }
                val gson = Gson()
                val adjustMap =
                    gson.fromJson<HashMap<String, Any>>(
                        stringJsonAdjust,
                        object : TypeToken<HashMap<String, Any>>() {}.type
                    )
                AdjustEventTrackingManager.addEventMore(adjustMap)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Called last with the fetch result, after all other processing.
            listener?.invoke(isFetchSuccess)
        }
    }

    /**
     * Pushes the tracking flag, subscription extras and SKU list from the current config into the
     * billing manager.
     */
    private fun updateBillingConfig() {
        val billingManager = getBillingManager()
        billingManager.setTrackingOrderID(DefaultRemoteConfigValues.IS_TRACKING_ORDER_ID.second as Boolean)
        val listExtras = DefaultRemoteConfigValues.SubsExtrasReader.readJson(
            DefaultRemoteConfigValues.LIST_SUBS_EXTRA.second as String
        )
        billingManager.updateConfig(
            isShowNotificationTrial = isShowNotificationTrial(),
            listExtras = listExtras.run { this.ifEmpty { getSubscriptionExtras() } }
        )
        val inAppListSku = StoreConfigItem.getStoreConfigList(
            jsonString = getDirectStoreJsonConfig()
        ).map { it.items }.flatten()

        val subsListSku = IAPItem.getConfigList(
            jsonString = getIapItemJsonConfig()
        ).map { it.item }

        // Example: in-app [a, b] and subscriptions [b, c] give [a, b, c].
        val listSkuId = (inAppListSku + subsListSku).distinct()
        billingManager.updateSkuList(listSku = listSkuId)
    }

    /**
     * Stops billing, reapplies the config and starts it again, so the new SKU list is set before
     * it reconnects.
     */
    fun restartBillingManager() {
        println("BaseApplication restartBillingManager")
        getBillingManager().stop()
        updateBillingConfig()
        getBillingManager().start(
            billingKey = getPublicKeyOfGoogle(),
            verifyPurchaseMethod = getJsonVerifyPurchase()
        )
    }

    /**
     * Acts on one security result. Both popup types show a non-cancelable red dialog, the crash
     * type logs an event and ends the process, and any other type does nothing.
     */
    internal fun initFirst(context: Activity, data: SecurityResult) {
        when (data.type) {
            SecurityType.CHECK_EVENT_POPUP_SECURITY -> {
                // The event is logged before the dialog, and the dialog takes its title and
                // content from the result.
                BaseEventTrackingManager.instance?.logEvent(VulcanByMod(versionName = packageInfo?.versionName ?: ""))
                showPopup(
                    context,
                    isRequire = true,
                    btnListener = { },
                    style = R.style.AlertDialogCustomRed,
                    title = data.title,
                    content = data.content
                )
            }

            SecurityType.CHECK_EVENT_CRASH -> {
                BaseEventTrackingManager.instance?.logEvent(VulcanByMod(packageInfo?.versionName ?: ""))
                // exitProcess ends the process at once, so nothing after the log call runs.
                exitProcess(0)
            }

            SecurityType.CHECK_EVENT_POPUP -> {
                BaseEventTrackingManager.instance?.logEvent(VulcanByMod(packageInfo?.versionName ?: ""))
                // Same dialog as above, but with the default warning title and update text.
                showPopup(
                    context,
                    isRequire = true,
                    btnListener = { },
                    style = R.style.AlertDialogCustomRed
                )
            }

            else -> {
                return
            }
        }
    }
}
