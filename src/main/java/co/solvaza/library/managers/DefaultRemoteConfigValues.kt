/*
 * Declares each remote config key together with its default, typed as Any so that strings,
 * booleans and numbers share one MyPair type. JSON-valued keys default to empty text, which
 * parseJsonList reads as an empty list.
 */
package co.solvaza.library.managers

import co.solvaza.library.extension.parseJsonList
import co.solvaza.library.objects.MyPair

/** The library's remote config keys with their defaults; RemoteConfigManager replaces each value once fetched. */
object DefaultRemoteConfigValues {
    val USER_SEGMENT_NAME = MyPair<String, Any>("user_segment_name", "default")
    /** JSON of a ForceUpdateModel; empty means DEFAULT_FORCE_UPDATE. */
    val FORCE_UPDATE = MyPair<String, Any>("force_update", "")
    /** JSON array of test-device ids. */
    val LIST_DEVICE_TEST = MyPair<String, Any>("list_device_test", "")
    /** JSON object of extra Adjust event tokens. */
    val ADJUST_JSON = MyPair<String, Any>("adjust_json", "")
    val IS_TRACKING_ADV_ID = MyPair<String, Any>("is_tracking_adv_id", false)
    /** Share (0..1) of Vulcan events that are logged. */
    val VULCAN_THRESHOLD = MyPair<String, Any>("vulcan_threshold", 1.0)
    val IS_TRACKING_ORDER_ID = MyPair<String, Any>("is_tracking_order_id", false)
    /** Expected signing-certificate SHA-256 digests for the integrity check. */
    val VERIFY_PARAM = MyPair<String, Any>("verify_param", "")
    /** JSON array of subscription extras. */
    val LIST_SUBS_EXTRA = MyPair<String, Any>("list_subs_extra", "")

    /**
     * Delegates to parseJsonList with String as the element type.
     */
    object SubsExtrasReader {
        /** A JSON array of strings; empty or malformed text gives an empty list. */
        fun readJson(json: String): List<String> = parseJsonList(json)
    }
}
