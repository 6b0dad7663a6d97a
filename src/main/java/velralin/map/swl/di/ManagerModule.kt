/*
 * Registers Koin singletons for the ad, billing, referrer and quota managers, each built on first
 * resolution. The quota manager takes the multi-ads manager from the same container. Billing,
 * referrer and quota construction read App.getInstance() rather than the Koin Android context, so
 * the application instance has to exist before any of them is resolved.
 */
package velralin.map.swl.di

import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.DefaultRemoteConfigValues
import co.solvaza.library.managers.MultiAdsManager
import co.solvaza.library.managers.QuotaManager
import co.solvaza.library.managers.ReferrerManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import timber.log.Timber
import velralin.map.swl.App
import velralin.map.swl.R
import velralin.map.swl.base_lib.data.local.IStorage
import unnamed.BuildOption

val repositoryModule = module {
    single {
        MultiAdsManager(
            context = androidContext()
        )
    }

    // Ad unit IDs come from string resources and the show/test switches from BuildOption, so ad
    // behaviour per build is changed through those values.
    single {
        AdsManager(
            context = androidContext(),
            adsInterstitialAdThreshold = mutableMapOf<String, Int>(
            ),
            isShowAds = BuildOption.SHOW_ADS,
            isTesting = BuildOption.TESTING_ADS,
            interstitialUnitId = androidContext().getString(R.string.interstitial_ads_id),
            bannerId = androidContext().getString(R.string.banner_ads_id),
            openAppAdsId = androidContext().getString(R.string.open_app_ads_id),
            nativeAdsId = androidContext().getString(R.string.native_ads_id)
        )
    }
    single {
        // Uses App.getInstance(), not androidContext(), so it must be set before this is first
        // resolved.
        BillingClientManager(context = App.getInstance(),
            otherSubscriptions = mapOf(
                DefaultRemoteConfigValues.USER_SEGMENT_NAME.first to DefaultRemoteConfigValues.USER_SEGMENT_NAME.second.toString()
            )
        )
    }
    single {
        // Firebase.analytics is read at construction, so Firebase must already be initialised when
        // this singleton is first requested.
        ReferrerManager(App.getInstance(), Firebase.analytics)
    }

    single {
        val adsManager:MultiAdsManager = get()
        val storage: IStorage = get<IStorage>()
        // The callback receives the key of the exceeded quota and logs it through Timber; the
        // limit itself comes from BuildOption.
        QuotaManager(context = App.getInstance(),
            quotaLimit = BuildOption.QUOTA_LIMIT,
            disabledQuotaKeys = listOf(),
            onQuotaExceeded = { key ->
                Timber.d("Quota reached: $key")
                if (adsManager != null && !adsManager.isShowAds()) {
                }
            })
    }
}
