/*
 * Base activity that listens on RxBus for PermissionRequest events, launches the system permission
 * dialog for each and reports the outcome to the request's callback. It also keeps at most one
 * LoadingView dialog on screen. The RxBus subscription lives from onCreate to onDestroy.
 */
package co.solvaza.library.views.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import co.solvaza.library.R
import co.solvaza.library.managers.PermissionRequest
import co.solvaza.library.managers.RxBus
import co.solvaza.library.views.customs.LoadingView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The library's base activity. BaseApplication shows its billing, update and security notices on
 * activities of this type; this class answers the permission requests posted on RxBus and shows the
 * loading dialog.
 */
abstract class CommonBaseActivity : AppCompatActivity(), IView {
    /**
     * Registered at construction, because result launchers must be registered before the activity
     * starts. Its result is ignored.
     */
    val internalStartActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * Holds the latest request; the result goes to whichever request was stored last, and it is
     * cleared once answered.
     */
    private var pendingPermission: PermissionRequest? = null
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            pendingPermission?.listenerPermission?.invoke(result.isNotEmpty() && result.values.all { it })
            pendingPermission = null
        }
    private var permissionSubscription: Disposable? = null
    private var loadingView: LoadingView? = null

    fun isTablet(): Boolean = resources.getBoolean(R.bool.is_tablet)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Subscribed first: BaseApplication posts its request from onActivityCreated, inside super.onCreate.
        permissionSubscription = RxBus.publisher.ofType(PermissionRequest::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { request ->
                pendingPermission = request
                // observeOn moves handling to the main thread before the launcher is used.
                permissionLauncher.launch(request.permission.toTypedArray())
            }
        super.onCreate(savedInstanceState)
    }

    override fun showLoading(loadingInfo: String?, onDismissClicked: (() -> Unit)?) {
        // Any dialog already shown is dismissed first, so only one is on screen.
        hideLoading()
        loadingView = LoadingView().apply {
            this.loadingInfo = loadingInfo
            this.onDismissPressed = onDismissClicked
            show(supportFragmentManager, LoadingView::class.java.simpleName)
        }
    }

    override fun hideLoading() {
        // dismissAllowingStateLoss lets this run after the state is saved without throwing.
        loadingView?.dismissAllowingStateLoss()
        loadingView = null
    }

    override fun onDestroy() {
        // Stops receiving permission requests once the activity is destroyed.
        permissionSubscription?.dispose()
        super.onDestroy()
    }
}
