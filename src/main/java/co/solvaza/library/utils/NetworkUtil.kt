/*
 * Reports connectivity from the deprecated ConnectivityManager.activeNetworkInfo.
 */
package co.solvaza.library.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    /** True when the device has a connected network; false for a null context. */
    @Suppress("DEPRECATION")
    fun isCheckConnect(context: Context?): Boolean {
        // A null context or service gives false, as does having no active network.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
