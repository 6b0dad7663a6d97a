/*
 * Drives Play Core in-app updates. Both entry points ask the AppUpdateManager for update info
 * asynchronously and act only in its success callback. The immediate path starts a blocking update
 * flow, or resumes one already in progress. The flexible path registers an install-state listener
 * before starting the flow, so the end of the download triggers completeUpdate; an update already
 * downloaded earlier is installed straight away.
 */
package co.solvaza.library.extension

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/** Play in-app updates: IMMEDIATE for required updates, FLEXIBLE otherwise. */
object InAppUpdate {
    private const val REQUEST_CODE_UPDATE = 1201

    /** Starts (or resumes) a full-screen update when one is available. */
    fun setImmediateUpdateV2(appUpdateManager: AppUpdateManager, activity: Activity) {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            val availability = info.updateAvailability()
            // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS covers an immediate update that was
            // interrupted, so calling this again brings its screen back.
            if ((availability == UpdateAvailability.UPDATE_AVAILABLE ||
                        availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) &&
                info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), REQUEST_CODE_UPDATE
                )
            }
        }
    }

    /** Downloads an available update in the background and installs it once downloaded. */
    fun setFlexibleUpdateV2(appUpdateManager: AppUpdateManager, activity: Activity) {
        val listener = object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: com.google.android.play.core.install.InstallState) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    // Unregistered first, so the listener calls completeUpdate once and does not
                    // stay registered.
                    appUpdateManager.unregisterListener(this)
                    appUpdateManager.completeUpdate()
                }
            }
        }
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                // An update downloaded in an earlier session is installed without starting a new
                // flow.
                appUpdateManager.completeUpdate()
            } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                // Registered before the flow starts, so no state change of the download is missed.
                appUpdateManager.registerListener(listener)
                appUpdateManager.startUpdateFlowForResult(
                    info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), REQUEST_CODE_UPDATE
                )
            }
        }
    }
}
