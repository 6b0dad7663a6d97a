/*
 * Reads the installing package name on the first access of referrerInfo and logs it once to
 * Firebase Analytics as install_referrer.
 */
package co.solvaza.library.managers

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Where the app was installed from; read once, and logged to analytics on that first read. */
class ReferrerManager(private val context: Context, private val analytics: FirebaseAnalytics) {
    val referrerInfo: String by lazy {
        // Android R and later use getInstallSourceInfo; older versions use the deprecated
        // getInstallerPackageName. Any exception, or no installer, gives an empty string, which is
        // still logged.
        val installer = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (e: Exception) {
            null
        }.orEmpty()
        analytics.logEvent("install_referrer", Bundle().apply { putString("installer", installer) })
        installer
    }
}
