/*
 * Routes every EventInfo to Firebase Analytics through a single BaseEventTrackingManager instance,
 * and to Adjust for names that have a token. The instance is created by init and is null before
 * that, so events logged earlier are dropped without error. The revenue helpers turn AdMob and MAX
 * ad revenue into ad_revenue events on the same path.
 */
package co.solvaza.library.managers

import android.app.Application
import android.os.Bundle
import co.solvaza.library.objects.TypeAds
import com.applovin.mediation.MaxAd
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.random.Random

/** App version sent with every event: "0" under a test version, else the package versionName. */
var currentAppVersion = ""

/**
 * Logs EventInfo to Firebase Analytics when logging is allowed. Events whose name starts with
 * "vulcan" are sampled: only the remote threshold's share of them is logged.
 */
class BaseEventTrackingManager private constructor(
    internal val analytics: FirebaseAnalytics,
    private val defaultParams: Map<String, String>?,
    private val allowLogging: Boolean
) {
    /**
     * At 1 every vulcan event is kept, since nextFloat is always below 1; at 0 all are dropped.
     */
    private var threshold = 1f

    fun updateThreshold(threshold: Float) {
        this.threshold = threshold
    }

    fun logEvent(event: EventInfo) {
        if (!allowLogging) return
        // With a threshold of 0.3, a draw of 0.25 logs the event and a draw of 0.4 drops it, so
        // about 30% get through.
        if (event.name.startsWith("vulcan") && Random.nextFloat() >= threshold) return
        val bundle = Bundle()
        defaultParams?.forEach { (key, value) -> bundle.putString(key, value) }
        // Event params are written after the defaults and replace them on the same key;
        // app_version is written last and overrides both.
        event.params.forEach { (key, value) -> bundle.putString(key, value) }
        bundle.putString("app_version", currentAppVersion)
        analytics.logEvent(event.name, bundle)
    }

    companion object {
        /** Null until init; events logged before that are dropped. */
        var instance: BaseEventTrackingManager? = null
            private set

        fun init(app: Application, analytics: FirebaseAnalytics, defaultParams: Map<String, String>?, allowLogging: Boolean) {
            instance = BaseEventTrackingManager(analytics, defaultParams, allowLogging)
        }
    }
}

/** Logs the event to analytics, and to Adjust when the event has an Adjust token. */
fun EventInfo.logEventTracking() {
    BaseEventTrackingManager.instance?.logEvent(this)
    // Adjust is called even when no analytics instance exists; it applies its own enabled check.
    AdjustEventTrackingManager.trackEvent(name)
}

fun logEventTrackingRevenue(adValue: AdValue, typeAds: TypeAds) {
    EventInfo(
        "ad_revenue",
        mapOf(
            "type_ads" to typeAds.name, "supplier" to "ADMOB", "value_micros" to adValue.valueMicros.toString(),
            "currency" to adValue.currencyCode, "precision" to adValue.precisionType.toString()
        )
    ).logEventTracking()
}

fun logEventTrackingRevenue(ad: MaxAd, typeAds: TypeAds) {
    // The revenue is scaled by 1,000,000 to micros, matching the AdMob event: 0.125 becomes
    // 125000, and toLong drops any fraction of a micro.
    EventInfo(
        "ad_revenue",
        mapOf(
            "type_ads" to typeAds.name, "supplier" to "MAX", "value_micros" to (ad.revenue * 1_000_000).toLong().toString(),
            "currency" to "USD", "network" to ad.networkName.orEmpty()
        )
    ).logEventTracking()
}

/** Sets the analytics user segment. */
fun setUserSegmentName(name: String) {
    // Does nothing before init, because the instance is null then.
    BaseEventTrackingManager.instance?.analytics?.setUserProperty("user_segment", name)
}
