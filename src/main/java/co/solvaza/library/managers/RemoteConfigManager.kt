/*
 * Runs Firebase Remote Config fetchAndActivate and copies the resulting values into the caller's
 * MyPair list, converting each to the type of its current value. The callback fires once per
 * reloadConfig call, after at most two fetch attempts and after the values are applied.
 */
package co.solvaza.library.managers

import co.solvaza.library.objects.MyPair
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Fetches remote config and writes each key's value into its MyPair, keeping the default's type. */
object RemoteConfigManager {

    /**
     * The callback gets (isLoadFromExistingConfigs, isConfigUpdateSuccess, isFetchSuccess). When the
     * fetch fails (after one more try when retry is set) the values already active on the device are
     * applied, and keys with no value keep their defaults. default names an XML defaults resource;
     * none is applied here (the in-code defaults in listKeys serve instead).
     */
    fun reloadConfig(
        config: FirebaseRemoteConfig,
        listKeys: List<MyPair<String, Any>>,
        default: Int?,
        retry: Boolean,
        callback: (isLoadFromExistingConfigs: Boolean, isConfigUpdateSuccess: Boolean, isFetchSuccess: Boolean) -> Unit
    ) {
        config.fetchAndActivate().addOnCompleteListener { task ->
            if (!task.isSuccessful && retry) {
                reloadConfig(config, listKeys, default, false, callback)
                return@addOnCompleteListener
            }
            val fetched = task.isSuccessful
            // Values are applied on success and failure alike, so a failed fetch still uses the
            // config that was activated before.
            val fromExisting = applyValues(config, listKeys)
            // A failed fetch with some non-static values gives (true, false, false). A successful
            // fetch that activated new values gives (false, true, true). A successful fetch whose
            // values were already active gives (false, false, true).
            callback(!fetched && fromExisting, fetched && task.result == true, fetched)
        }
    }

    /** Returns whether any key had a value other than its in-code default. */
    private fun applyValues(config: FirebaseRemoteConfig, listKeys: List<MyPair<String, Any>>): Boolean {
        var anyValue = false
        listKeys.forEach { pair ->
            val value = config.getValue(pair.first)
            // A static source means the key has no remote or resource value. The in-code default
            // stays and does not count toward the result.
            if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return@forEach
            anyValue = true
            pair.second = try {
                // The branch follows the current value's type; an Int default is read as a Long
                // and then truncated. A value that can't be converted leaves the old value in
                // place.
                when (pair.second) {
                    is Boolean -> value.asBoolean()
                    is Int -> value.asLong().toInt()
                    is Long -> value.asLong()
                    is Float -> value.asDouble().toFloat()
                    is Double -> value.asDouble()
                    else -> value.asString()
                }
            } catch (e: IllegalArgumentException) {
                pair.second
            }
        }
        return anyValue
    }
}
