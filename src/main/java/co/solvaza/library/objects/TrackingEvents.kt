/*
 * Analytics events built on EventInfo, each a fixed event name plus a map of string parameters. Ad
 * events record the format, status and supplier by enum name, so renaming a constant changes the
 * logged values.
 */
package co.solvaza.library.objects

import co.solvaza.library.managers.EventInfo

/**
 * The supplier defaults to ADMOB, so MAX callers must pass it.
 */
class VulcanShowAdsResult(
    typeAds: TypeAds,
    typeShow: StatusShowAds,
    typeSupplier: TypeAdsSupplier = TypeAdsSupplier.ADMOB
) : EventInfo(
    "vulcan_show_ads_result",
    mapOf("type_ads" to typeAds.name, "status" to typeShow.name, "supplier" to typeSupplier.name)
)

class VulcanAdLoadFailEvent(
    typeSupplier: TypeAdsSupplier = TypeAdsSupplier.ADMOB,
    typeAdsEnum: TypeAds,
    failMess: String,
    adsId: String
) : EventInfo(
    "vulcan_ad_load_fail",
    mapOf(
        "type_ads" to typeAdsEnum.name, "supplier" to typeSupplier.name,
        "message" to failMess, "ads_id" to adsId
    )
)

class VulcanAdClickEvent(typeAds: String) : EventInfo("vulcan_ad_click", mapOf("type_ads" to typeAds))

/**
 * The page entry is added after the extra info, so an extra "page" key is replaced by
 * typeEventTrackingAds.
 */
class AdBannerImpression(typeEventTrackingAds: String, extraTrackingInfo: Map<String, String>) :
    EventInfo("ad_banner_impression", extraTrackingInfo + ("page" to typeEventTrackingAds))

class AdBannerClick(typeEventTrackingAds: String, extraTrackingInfo: Map<String, String>) :
    EventInfo("ad_banner_click", extraTrackingInfo + ("page" to typeEventTrackingAds))

/**
 * This event uses the event_type key instead of page, and an extra event_type entry is
 * overwritten.
 */
class AdInterstitialImpression(typeEventTrackingAds: String, extraTrackingInfo: Map<String, String>) :
    EventInfo("ad_interstitial_impression", extraTrackingInfo + ("event_type" to typeEventTrackingAds))

/**
 * As with the banner events, pageName replaces any "page" key in the extra info.
 */
class AdNativeImpression(pageName: String, extraTrackingInfo: Map<String, String>) :
    EventInfo("ad_native_impression", extraTrackingInfo + ("page" to pageName))

class AdNativeClick(pageName: String, extraTrackingInfo: Map<String, String>) :
    EventInfo("ad_native_click", extraTrackingInfo + ("page" to pageName))

/** Logged when the user earns a reward. */
class AdsRewardsClick : EventInfo("ads_rewards_click", mapOf())

/**
 * Logs "tablet" or "phone" as the type.
 */
class DeviceTypeTracking(isTablet: Boolean) :
    EventInfo("device_type", mapOf("type" to if (isTablet) "tablet" else "phone"))

class VulcanFirstOpenTracking : EventInfo("vulcan_first_open", mapOf())

/** Logged when the security check flags a modified app. */
class VulcanByMod(versionName: String) : EventInfo("vulcan_by_mod", mapOf("version_name" to versionName))
