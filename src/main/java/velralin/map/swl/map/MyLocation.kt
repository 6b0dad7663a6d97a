/*
 * Watches a lifecycle owner and, when it is created, checks location permission and fetches the
 * device's last known location. onCreate creates the fused location client, runs checkPermission,
 * then asks for lastLocation and passes any non-null fix to the MyLocationBehaviour listener. When
 * neither fine nor coarse location is held, a PermissionRequest is posted on RxBus. If the user
 * refuses, a dialog that cannot be cancelled offers to open this app's system settings page.
 */
package velralin.map.swl.map

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import co.solvaza.library.managers.PermissionRequest
import co.solvaza.library.managers.RxBus
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.launch
import velralin.map.swl.MainActivity
import velralin.map.swl.R

class MyLocation(private val context: Context, private val listener: MyLocationBehaviour) :
    DefaultLifecycleObserver {

    /**
     * Null until onCreate sets it, so the lastLocation request can only run after the owner has
     * been created.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Lazy, so the dialog is built on first access and the same instance is reused. Because it
     * cannot be cancelled, back or an outside tap leaves it up, and its single button leads to
     * settings.
     */
    val dialog: AlertDialog by lazy {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.permission_required))
            .setMessage(context.getString(R.string.location_permission))
            .setCancelable(false)
            .setPositiveButton(context.getString(R.string.grant)) { _, _ ->
                requestPermission()
            }
            .create()
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        // The permission check is started before the location request; the request itself does not
        // wait for the user's answer.
        checkPermission(owner)
        // The result arrives asynchronously. A null location (no cached fix) is dropped, so the
        // listener is called at most once per onCreate.
        fusedLocationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
            location?.let {
                listener.lastCurrentLocation(location)
            }
        }
    }

    internal fun permissionsNotGranted() {
        // The isShowing guard keeps repeated refusals from showing the same dialog again.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Opens the system app-details screen for this package instead of a runtime prompt, so the
     * user grants access there by hand.
     */
    private fun requestPermission() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    fun checkPermission(owner: LifecycleOwner) {
        // Either fine or coarse access counts as granted, and then nothing else happens.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
        } else {
            // Context must be a MainActivity here or the cast throws. The request is posted only
            // when its isStop flag is true.
            if ((context as MainActivity).isStop) {
                RxBus.post(
                    PermissionRequest(
                        mutableListOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    ) { isAccept ->
                        owner.lifecycleScope.launch {
                            // The callback is resumed in the owner's lifecycleScope, which runs on
                            // the main thread and is cancelled when the owner is destroyed. Only a
                            // refusal leads to the dialog; acceptance does nothing more.
                            if (!isAccept) {
                                permissionsNotGranted()
                            }
                        }
                    }
                )
            }
        }
    }

    companion object {
        const val PERMISSION_REQUEST_LOCATION = 9990
    }
}
