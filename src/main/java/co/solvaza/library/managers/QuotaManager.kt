/*
 * Counts the uses of each key in shared preferences under "quota_" plus the key. It allows
 * quotaLimit uses per key and refuses further ones.
 */
package co.solvaza.library.managers

import android.content.Context
import co.solvaza.library.extension.getSharePref

/**
 * Counts uses per key, kept across launches, up to quotaLimit each. Keys in disabledQuotaKeys are
 * never limited.
 */
class QuotaManager(
    private val context: Context,
    private val quotaLimit: Int,
    private val disabledQuotaKeys: List<String>,
    private val onQuotaExceeded: (key: String) -> Unit
) {
    /** Counts one use of key. Returns false, and calls onQuotaExceeded, once the quota is used up. */
    fun useQuota(key: String): Boolean {
        if (key in disabledQuotaKeys) return true
        val prefs = context.getSharePref()
        val used = prefs.getInt("quota_$key", 0)
        // With quotaLimit 3, three calls return true and the stored count goes 0, 1, 2, 3. The
        // fourth call sees 3 and fails without raising the count. A limit of zero or less refuses
        // every call.
        if (used >= quotaLimit) {
            onQuotaExceeded(key)
            return false
        }
        prefs.edit().putInt("quota_$key", used + 1).apply()
        return true
    }
}
