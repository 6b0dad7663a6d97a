/*
 * Each getter takes the value to return when the key has nothing stored; setters replace any
 * earlier value under the same key.
 */
package velralin.map.swl.base_lib.data.local

/**
 * Key/value settings that persist across launches. A missing string reads as the default, or "" when
 * the default is null.
 */
interface IStorage {
    fun getString(key: String, default: String?): String
    fun setString(key: String, value: String)
    fun getInt(key: String, default: Int): Int
    fun setInt(key: String, value: Int)
    fun getBoolean(key: String, default: Boolean): Boolean
    fun setBoolean(key: String, value: Boolean)
}
