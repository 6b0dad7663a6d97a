/*
 * Reads the lock-share count from the premium lock remote config, parsing the config string again
 * on every call.
 */
package velralin.map.swl.ui.recordvideos

import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.utils.config.LockPremiumConfigItem

internal object LockShareVideoCountLambda : () -> Int {
    override fun invoke(): Int {
        // The second element of the config pair is turned to text and parsed. The result is the
        // parsed object's lockShare field.
        return LockPremiumConfigItem.getLockPremiumConfig(RemoteConfigValues.LOCK_PREMIUM_CONFIG.second.toString()).lockShare
    }
}
