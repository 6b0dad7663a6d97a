/*
 * Status and category enums shared by the ad, billing and tracking code, plus three exception
 * types for network, Firebase and billing failures.
 */
package co.solvaza.library.objects

enum class TypeAds { BANNER, INTER, REWARD, REWARD_INTERSTITIAL, OPEN, NATIVE }

/**
 * The names are sent as the status value of VulcanShowAdsResult events, so renaming a constant
 * changes the logged data.
 */
enum class StatusShowAds {
    START, SUCCESS, FAIL, FAIL_BY_INIT, FAIL_BY_ID, FAIL_BY_IS_SHOW, FAIL_BY_THRESHOLD_NOW
}

enum class TypeLoadAds { START, LOADING, LOAD_SUCCESS, LOAD_FAIL, LOAD_FAIL_RETRY }

enum class TypeAdsSupplier { ADMOB, MAX }

enum class BillingStatus {
    STOP, CONNECT_FAIL, STOP_CONNECT,
    LOAD_PRODUCT_FAIL, LOAD_PRODUCT_SUCCESS,
    LOAD_PURCHASE_FAIL, LOAD_PURCHASE_SUCCESS
}

/** Kind of billing warning; NotificationReceiver reads it back by name. */
enum class PopupEnum { VERIFY, PRODUCT, PURCHASE, CONNECT }

class ERROR_NETWORK : Exception("network")

class ERROR_FIREBASE : Exception("firebase")

class ERROR_BILLING : Exception("billing")
