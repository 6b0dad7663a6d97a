/*
 * Android application entry point that sets up dependency injection, logging, the Places SDK and
 * AdMob at startup, and answers the base application's configuration hooks for billing, store
 * layout and remote config. The injected billing, referrer and ads managers resolve only after
 * onCreate has started Koin. The store and item JSON getters read remote config values and fall
 * back to built-in JSON when those are blank. remoteConfigFetched turns the store JSON into the
 * billing manager's SKU list. The companion offers the same blank-aware reading for the onboarding
 * version and rating popup settings.
 */
package velralin.map.swl

import android.content.Context
import android.os.StrictMode
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.MultiAdsManager
import co.solvaza.library.managers.ReferrerManager
import co.solvaza.library.objects.MyPair
import co.solvaza.library.objects.StoreConfigItem
import co.solvaza.library.views.BaseApplication
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.libraries.places.api.Places
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import rxdogtag2.RxDogTag
import timber.log.Timber
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.di.databaseModule
import velralin.map.swl.di.networkDataModule
import velralin.map.swl.di.repositoryModule
import velralin.map.swl.di.utilityModule
import velralin.map.swl.di.viewModelModule
import unnamed.BuildOption

class App : BaseApplication(), LifecycleObserver {
    /**
     * Created along with the instance and registered in onCreate, so it receives callbacks for
     * each activity the process starts afterwards.
     */
    private val activityLifecycleCallbacks = velralin.map.swl.ActivityLifecycleCallbacks()
    /**
     * These inject() delegates are lazy and resolve from Koin on first access, so none of the
     * three managers may be read before initKoin has run.
     */
    private val billingClientManager: BillingClientManager by inject()
    private val referrer: ReferrerManager by inject()
    private val multiAdsManager: MultiAdsManager by inject()


    /**
     * Returns a raw resource id, not the file contents; reading the resource is left to the
     * caller.
     */
    override fun getJsonVerifyPurchase(): Int {
        return R.raw.smartwidget_adjust
    }

    override fun getPublicKeyOfGoogle(): String {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmxpTdtPyYveE7YggyjDq9uqXSxtXONJtS/FfPVvk73ZP2BeU604723niUmvJm3TiPQjec9l0cKlZkVRKFmGLSDyEe9Sk1xBCi/EPJtRb7l092XTeD4weUyDLY3FvNAD4UG42tF1PkmGw74yC/x9tvbNbTbpeMZFLTt5YU+L6mxpKVBgkiH5HpxxbwYC+evLoCt5ViJ8/oUcUsddeoomhgyqqCJGxoRQIGPiOcOLAxNbct4QLAcKzqGylBGEilzggk1rbiYn2d2WP9QGJmfg1W8GaSsIqXrpk1N/6aInc7GIHgqHIGCrKj6d5Vflj1ithMJ4UDz2PS6DXbu6CoYJiSwIDAQAB"
    }

    override fun allowLoggingEventTracking(): Boolean {
        return BuildOption.LOG_EVENT_TRACKING
    }

    /**
     * toString turns the stored remote value into text, and ifBlank treats an empty or
     * whitespace-only value as missing. The fallback lists three products: two subscriptions
     * (weekly, promoted, and monthly) and one one-time lifetime item.
     */
    override fun getIapItemJsonConfig(): String {
        return RemoteConfigValues.ITEM_STORE_CONFIG.second.toString()
            .ifBlank {
                "[\n" +
                        "  {\n" +
                        "    \"item\": \"velralin.map.swl.weeklytrial1\",\n" +
                        "    \"title\": \"WEEKLY\",\n" +
                        "    \"format\": \"\",\n" +
                        "    \"type\": \"subs\",\n" +
                        "    \"isPromoted\": true\n" +
                        "  },\n" +
                        "  {\n" +
                        "    \"item\": \"velralin.map.swl.lifetime1\",\n" +
                        "    \"title\": \"LIFETIME\",\n" +
                        "    \"format\": \"\",\n" +
                        "    \"type\": \"inapp\",\n" +
                        "    \"isPromoted\": false\n" +
                        "  },\n" +
                        "  {\n" +
                        "    \"item\": \"velralin.map.swl.monthly1\",\n" +
                        "    \"title\": \"MONTHLY\",\n" +
                        "    \"format\": \"\",\n" +
                        "    \"type\": \"subs\",\n" +
                        "    \"isPromoted\": false\n" +
                        "  }\n" +
                        "]"
            }
    }

    /**
     * Each pair pairs a key with the value in its second slot, which is what the getters in this
     * class and its companion read.
     */
    override fun getRemoteConfigList(): List<MyPair<String, Any>> {
        return listOf(
            RemoteConfigValues.ITEM_STORE_CONFIG,
            RemoteConfigValues.STORE_CONFIG,
            RemoteConfigValues.DS_VERSION,
            RemoteConfigValues.LOCK_PREMIUM_CONFIG,
            RemoteConfigValues.INTER_ADS_LIMIT_CONFIG,
            RemoteConfigValues.ON_BOARDING_VERSION,
            RemoteConfigValues.SHOW_POPUP_RATING,
            RemoteConfigValues.STEP_JUMP_SHOW_NATIVE_ADS_AT_SEE_ALL_MODEL_3D,
            RemoteConfigValues.STEP_JUMP_SHOW_NATIVE_ADS_AT_SEE_ALL_MODEL_2D,
        )
    }

    /**
     * Null supplies no resource id for defaults, leaving only the pairs listed above.
     */
    override fun getRemoteConfigDefault(): Int? {
        return null
    }

    override fun getBillingManager(): BillingClientManager {
        return billingClientManager
    }

    /**
     * The fallback defines two layouts. "direct" offers the weekly trial and monthly items with
     * monthly1 promoted; "store" adds lifetime with lifetime1 promoted. Here promoted holds a
     * short suffix rather than the full product id used in items.
     */
    override fun getDirectStoreJsonConfig(): String {
        return RemoteConfigValues.STORE_CONFIG.second.toString()
            .ifBlank {
                "[\n" +
                        "  {\n" +
                        "    \"name\": \"direct\",\n" +
                        "    \"items\": [\n" +
                        "      \"velralin.map.swl.weeklytrial1\",\n" +
                        "      \"velralin.map.swl.monthly1\"\n" +
                        "    ],\n" +
                        "    \"promoted\": \"monthly1\",\n" +
                        "    \"trial_items\": [],\n" +
                        "    \"type\": \"direct\",\n" +
                        "    \"enabled\": true\n" +
                        "  },\n" +
                        "  {\n" +
                        "    \"name\": \"store\",\n" +
                        "    \"items\": [\n" +
                        "      \"velralin.map.swl.weeklytrial1\",\n" +
                        "      \"velralin.map.swl.monthly1\",\n" +
                        "      \"velralin.map.swl.lifetime1\"\n" +
                        "    ],\n" +
                        "    \"promoted\": \"lifetime1\",\n" +
                        "    \"trial_items\": [],\n" +
                        "    \"type\": \"store\",\n" +
                        "    \"enabled\": true\n" +
                        "  }\n" +
                        "]"
            }
    }

    override fun getReferrerManager(): ReferrerManager {
        return referrer
    }

    /**
     * Yields null when applicationContext is null, otherwise the key from string resources.
     */
    override fun appsFlyerKey(): String? = applicationContext?.getString(R.string.app_flyer_key)

    override fun applyTestVersion(): Boolean {
        return BuildOption.APPLY_TEST_VERSION
    }

    override fun remoteConfigFetched(
        loadFromPreviousVersion: Boolean,
        configUpdated: Boolean,
        fetchSuccess: Boolean
    ) {
        // Runs on every fetch outcome, whatever the flags say. Each store entry's items are merged
        // and duplicates dropped. A blank remote value uses the fallback layout, where direct
        // gives weeklytrial1 and monthly1 and store adds lifetime1, so three SKUs result.
        billingClientManager.updateSkuList(
            StoreConfigItem.getStoreConfigList(getDirectStoreJsonConfig())
                .flatMap { it.items }
                .distinct())
    }

    /**
     * Koin starts before super.onCreate, so any access to the injected managers from that point on
     * can resolve; moving initKoin later would make such an access fail.
     */
    override fun onCreate() {
        initKoin()
        super.onCreate()
        initTimber()
        initMap()
        // Test device ids are set here, before setupManager below, so the request configuration is
        // in place before the ads manager is configured.
        initAdsTest()
        handleRxError()

        // Observes the lifecycle of the whole process rather than that of a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        // AdMob is the chosen network; whether ads show and whether test ads are used come from
        // build options. The reward placement gets an empty id.
        multiAdsManager.setupManager(
            MultiAdsManager.AdsType.ADMOB,
            showAds = BuildOption.SHOW_ADS,
            testAds = BuildOption.TESTING_ADS,
            interstitialId = getString(R.string.interstitial_ads_id),
            bannerId = getString(R.string.banner_ads_id),
            rewardId = "",
            nativeId = getString(R.string.native_ads_id),
            nativeTestMode = false,
        )
    }

    private fun initAdsTest() {
        // Device ids that AdMob treats as test devices, so ad requests from them are served as
        // test ads.
        val idList = listOf(
            "6E50D111DF42B6F5AAFB5CA9971DF4EF",
            "1AF0F9DA5C25550BA3461E8587D2B533",
            "B7DF955F8D7B23641F2210DA8616674D"
        )
        val configuration =
            RequestConfiguration.Builder().setTestDeviceIds(idList).build()
        MobileAds.setRequestConfiguration(configuration)
    }

    private fun initKoin() {
        // startKoin may run only once per process, as a second call throws; Application.onCreate
        // runs once per process, which keeps that true.
        startKoin {
            androidContext(applicationContext)
            modules(
                networkDataModule,
                repositoryModule,
                viewModelModule,
                databaseModule,
                utilityModule,
            )
        }
    }

    private fun handleRxError() {
        // RxDogTag adds the subscribe site to traces of errors that reach subscribers without an
        // error handler. The global handler then logs undeliverable errors instead of letting
        // RxJava's default path pass them to the thread's uncaught exception handler.
        RxDogTag.install()
        RxJavaPlugins.setErrorHandler { throwable ->
            Timber.e(throwable)
        }
    }

    private fun initTimber() {
        // Planted unconditionally, so Timber output, including the Rx error log above, appears in
        // every build type.
        Timber.plant(Timber.DebugTree())
    }

    private fun initMap() {
        // The guard skips initialization when Places is already initialized in this process.
        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_places_api_key))
        }
    }

    @Suppress("unused")
    private fun initStrictMode() {
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build()
        )
    }

    override fun attachBaseContext(base: Context?) {
        // The base context must be attached before MultiDex.install can use it; since this runs
        // before onCreate, secondary dex classes are loadable when Koin modules are built.
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    companion object {
        fun getInstance(): BaseApplication {
            // Typed as BaseApplication; callers that need App members must cast.
            return BaseApplication.instance
        }

        fun getOnBoardingVersion(): String {
            // A blank remote value gives onboarding version "1".
            return RemoteConfigValues.ON_BOARDING_VERSION.second.toString()
                .ifBlank { "1" }
        }

        fun getShowPopupRating(): String {
            // The fallback turns on the rating popup at both the end point and after saving a
            // video, each with a limit value of 1.
            return RemoteConfigValues.SHOW_POPUP_RATING.second.toString()
                .ifBlank {
                    "{\n" +
                            "  \"popup_rating_end_point\": true,\n" +
                            "  \"limit_popup_end_point\": 1,\n" +
                            "  \"popup_rating_save_video\": true,\n" +
                            "  \"limit_popup_save_video\": 1\n" +
                            "}"
                }
        }
    }
}
