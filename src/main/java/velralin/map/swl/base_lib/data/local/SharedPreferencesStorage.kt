/*
 * Each getter reads the private preferences file with the caller's default; each setter writes one
 * key and commits with apply.
 */
package velralin.map.swl.base_lib.data.local

import android.content.Context

/**
 * IStorage over one SharedPreferences file, so every instance sees the same values.
 */
class SharedPreferencesStorage(context: Context) : IStorage {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * A missing key with a null default reads as null from the file, which becomes "" here.
     */
    override fun getString(key: String, default: String?): String =
        preferences.getString(key, default) ?: ""

    /**
     * apply updates memory at once and writes the file in the background.
     */
    override fun setString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    override fun getInt(key: String, default: Int): Int = preferences.getInt(key, default)

    override fun setInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    override fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    override fun setBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    companion object {
        private const val PREFERENCES_NAME = "velralin_storage"
    }
}
