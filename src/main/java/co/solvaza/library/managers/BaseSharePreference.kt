/*
 * Writes to the library preferences file: storeData picks the typed put for Boolean, Int, Long and
 * Float, and stores any other value as its string form.
 */
package co.solvaza.library.managers

import android.content.Context
import co.solvaza.library.extension.getSharePref

/** Writes to the same preferences that Context.getSharePref() reads. */
class BaseSharePreference(val context: Context) {
    fun setRemoteConfigLoaded(loaded: Boolean) = storeData("REMOTE_CONFIG_LOADED", loaded)

    fun storeData(key: String, value: Any) {
        val editor = context.getSharePref().edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes asynchronously: the call returns before the value reaches disk, but reads
        // in the same process already see it.
        editor.apply()
    }
}
