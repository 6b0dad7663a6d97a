/*
 * Hosts the app's bottom-navigation screens, keeps a banner ad in step with the current
 * destination and purchase state, and drives screen recording through RecordService2.
 * `tryRecordScreen` asks a `ScreenCapture` to request capture permission. A successful result
 * reaching `startForResult` measures `mapViewContainer`, starts the service with crop fractions
 * and posts READY_RECORD. MEDIA_READY events on RxBus record the newest output file and delete
 * older ones, and `onDestroy` deletes whatever is left. The nav listener writes `destinationId`,
 * which the banner callback and the purchase observer read, so banner visibility depends on which
 * of them ran last.
 */
package velralin.map.swl

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BannerAdCallback
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.MultiAdsManager
import co.solvaza.library.managers.RxBus
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import org.koin.android.ext.android.inject
import velralin.map.swl.base_lib.base.BaseActivity
import velralin.map.swl.base_lib.management.HomeAction
import velralin.map.swl.base_lib.management.HomeEvent
import velralin.map.swl.base_lib.utils.gone
import velralin.map.swl.base_lib.utils.show
import velralin.map.swl.databinding.ActivityMainBinding
import velralin.map.swl.extension.logTrackingEvent
import velralin.map.swl.record.MEDIA_READY
import velralin.map.swl.record.RecordService2
import velralin.map.swl.record.ScreenCapture
import velralin.map.swl.record.Utils
import velralin.map.swl.ui.draw.READY_RECORD
import velralin.map.swl.ui.draw.SHOW_MANAGE_SUB
import velralin.map.swl.utils.ScreenUtils

class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::class.java) {

    override val viewModel: MainViewModel by inject()

    private val multiAdsManager: MultiAdsManager by inject()
    private val adsManager: AdsManager by inject()

    /**
     * Output files reported by MEDIA_READY. Each event first drops the last entry without deleting
     * it, then deletes the rest, so normally only the newest file stays listed.
     */
    private val listItemInLibrary = mutableListOf<File>()

    private val billingClientManager: BillingClientManager by inject()

    /**
     * Each visibility branch sets both bottom nav and banner, so leaving onboarding or splash
     * restores them.
     */
    private val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
        // Every destination stores its id here; the banner callbacks compare against it to keep
        // the banner hidden on the splash screen.
        destinationId = destination.id
        when (destination.id) {
            R.id.onboard -> {
                viewbinding.bottomNav.isVisible = false
                viewbinding.adsView.isVisible = false
            }

            R.id.onboard_v2 -> {
                viewbinding.bottomNav.isVisible = false
                viewbinding.adsView.isVisible = false
            }

            R.id.splash -> {
                viewbinding.bottomNav.isVisible = false
                viewbinding.adsView.isVisible = false
            }

            else -> {
                viewbinding.bottomNav.isVisible = true
                // The banner needs the ads manager's consent here, but destination alone never
                // forces it on.
                viewbinding.adsView.isVisible = multiAdsManager.isShowAds()

                // Only destinations outside onboarding and splash reach tracking;
                // `logEventTracking` then filters to three ids.
                logEventTracking(destination.id)
            }
        }
    }

    private lateinit var navController: NavController

    /**
     * Created on the first `tryRecordScreen` call and reused afterwards.
     */
    var mScreenCapture: ScreenCapture? = null
    var mService: RecordService2? = null
    var mBound: Boolean = false


    /**
     * Sends a "Stop" action to the service instead of stopping it, so the service handles its own
     * shutdown; `stopRecordService` below ends it outright.
     */
    fun stopRecord() {
        val intent = Intent(this@MainActivity, RecordService2::class.java)
        intent.apply {
            action = "Stop"
        }.also {
            startService(intent)
        }

    }

    fun stopRecordService() {
        val intent = Intent(this@MainActivity, RecordService2::class.java)
        stopService(intent)
    }

    /**
     * Crop values are fractions of the real screen size. Example: real height 2000, container top
     * 200, measured height 1500 gives a bottom margin of 300, so top is 0.1 and bottom is 0.15. A
     * container with x 0 and full width gives left and right of 0.
     */
    private fun startRecordService(intent: Intent?) {

        val location = IntArray(2)
        val containerLayout = findViewById<ConstraintLayout>(R.id.mapViewContainer)
        containerLayout.getLocationOnScreen(location)
        val xCoord = location[0]
        val yCoord = location[1]

        // Uses measured size, so the container must already be laid out when the permission result
        // arrives.
        val bottomMarging =
            Utils.getRealHeight(this) - (containerLayout.measuredHeight + yCoord).toFloat()
        val topPercent = (yCoord.toFloat()) / Utils.getRealHeight(this)
        val bottomPercent = (bottomMarging) / Utils.getRealHeight(this)

        val leftPercent = xCoord.toFloat() / Utils.getRealWidth(this)
        val rightPercent = (Utils.getRealWidth(this) - (xCoord + containerLayout.measuredWidth)) / Utils.getRealWidth(this)
        // Null result data starts nothing, but the caller still posts READY_RECORD.
        if (intent != null) {

            val svIntent = RecordService2.newIntent(
                data = intent,
                context = this,
                resultCode = RESULT_OK,
                cropTop = topPercent,
                cropBottom = bottomPercent,
                cropLeft = leftPercent,
                cropRight = rightPercent
            )

            svIntent.action = "Start"
            // From Android O, a service started from here must be launched as a foreground
            // service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(svIntent)

            } else {
                startService(svIntent)
            }
        }
    }

    /**
     * Null until the first destination change, so the splash check in the banner logic passes
     * before then.
     */
    var destinationId: Int? = null

    /**
     * Registered as a field because the Activity Result API needs registration before the activity
     * reaches STARTED.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                startRecordService(intent)
                RxBus.post(READY_RECORD)
            }
        }

    override fun setupView(savedInstanceState: Bundle?) {
        ScreenUtils.init(this@MainActivity)
        isStop = false

        navController = findNavController(R.id.container)
        // Visibility here ignores `isSuccess`. The banner shows after any load attempt when ads
        // are allowed and the screen is neither onboarding nor splash.
        multiAdsManager.setupBannerAds(
            ads_mapping_screen_name = "Welcome", adsContainer = viewbinding.adsView,
            adsCallback = object : BannerAdCallback {
                override fun onBannerAdLoaded(isSuccess: Boolean) {
                    super.onBannerAdLoaded(isSuccess)
                    viewbinding.adsView.isVisible =
                        multiAdsManager.isShowAds() && isShowBanner()
                            .and(destinationId != R.id.splash)
                }
            }
        )
        val bottomNavigationView: BottomNavigationView = viewbinding.bottomNav
        bottomNavigationView.setupWithNavController(navController)
        navController.addOnDestinationChangedListener(listener)

        // Subscriptions are kept per screen id so they can be disposed together
        if (RxBus.tracking[viewUUID] == null) {
            RxBus.tracking[viewUUID] = CompositeDisposable()
        }
        showLog("Rxbus, New event listener: $viewUUID")
        // Both RxBus subscriptions share the CompositeDisposable keyed by `viewUUID`, so they can
        // be disposed together.
        RxBus.tracking[viewUUID]?.add(
            RxBus.publisher.ofType(MEDIA_READY::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Events without a file are ignored and leave the list unchanged.
                    it.file?.let {
                        removeLastItem()
                        listItemInLibrary.add(it)
                    }
                })
        )

        // By this point the first block has already created the container, so this check only
        // matters if the map entry was removed in between.
        if (RxBus.tracking[viewUUID] == null) {
            RxBus.tracking[viewUUID] = CompositeDisposable()
        }
        showLog("Rxbus, New event listener: $viewUUID")
        RxBus.tracking[viewUUID]?.add(
            RxBus.publisher.ofType(SHOW_MANAGE_SUB::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { sub ->
                    openPlaystoreAccount(sub.sku)
                })
        )

        // Lifecycle-bound to this activity. An empty purchase list turns ads on in both managers,
        // and any purchase turns them off and hides the banner whatever the destination.
        billingClientManager.purchases.observe(this) { list ->
            multiAdsManager.setShowAd(list.isEmpty())
            adsManager.isShowAds = list.isEmpty()
            viewbinding.adsView.isVisible =
                (list.isEmpty() && isShowBanner()) && destinationId != R.id.splash
        }
    }

    /**
     * With files [a, b, c], c is dropped from the list and kept on disk, then a and b are deleted.
     */
    @SuppressLint("RestrictedApi")
    fun removeLastItem() {
        if (listItemInLibrary.isNotEmpty()) {
            listItemInLibrary.removeLast()
        }
        removeItemLibrary()
    }

    /**
     * Only the last `delete()` result decides clearing. With [a, b], if a deletes but b fails,
     * both stay listed and are retried on the next call. An empty list is never cleared but needs
     * no clearing.
     */
    fun removeItemLibrary() {
        var isSuccess = false
        for (file in listItemInLibrary) {
            isSuccess = file.delete()
        }
        if (isSuccess) {
            listItemInLibrary.clear()
        }
    }


    /**
     * Reusing one `ScreenCapture` keeps repeated taps from building new capture helpers.
     */
    fun tryRecordScreen() {
        if (mScreenCapture == null) {
            mScreenCapture = ScreenCapture(this@MainActivity)
        }
        mScreenCapture?.requestScreenCapture()
    }


    /**
     * True hides the bottom nav for a full-screen view; false shows it again.
     */
    fun showFullScreen(isShow: Boolean) {
        if (isShow) {
            viewbinding.bottomNav.gone()
        } else {
            viewbinding.bottomNav.show()
        }
    }

    override fun onDestroy() {
        // Deleting leftover files and removing the listener happen before `super.onDestroy()`,
        // while the nav controller is still usable.
        removeItemLibrary()
        navController.removeOnDestinationChangedListener(listener)
        super.onDestroy()
    }

    override fun onBackPressed() {
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.container)
        // Measures the back stack inside the NavHost fragment. A missing fragment yields null,
        // which counts as not root and falls through to default back handling.
        val isRootFragment = currentFragment?.childFragmentManager?.backStackEntryCount == 0

        if (isRootFragment == true) {
            AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    finish()
                }.setNegativeButton(android.R.string.no, null)
                .show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Other destination ids log nothing.
     */
    private fun logEventTracking(desId: Int) {
        when (desId) {
            R.id.libraryGraph -> logTrackingEvent(HomeEvent(HomeAction.LIBRARY))
            R.id.homeGraph -> logTrackingEvent(HomeEvent(HomeAction.HOME))
            R.id.setting -> logTrackingEvent(HomeEvent(HomeAction.SETTING))
        }
    }

    companion object {
        private const val AGR_IS_CREATE_INVOICE = "AGR_IS_CREATE_INVOICE"
        fun start(context: Context?, needCreate: Boolean = false) {
            // A null context returns quietly without starting anything.
            if (context == null) return
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(AGR_IS_CREATE_INVOICE, needCreate)
            context.startActivity(intent)
        }

        val EVENT_TYPE_INTERSTITIAL_AD_SWITCH_TAB = "switch_tab"
    }

    // The banner is hidden on both onboarding screens
    private fun isShowBanner(): Boolean {
        // A null current destination matches neither onboarding id, so the banner is allowed.
        return (!(navController.currentDestination?.id == R.id.onboard))
            .and(!(navController.currentDestination?.id == R.id.onboard_v2))
    }

    var isStop = false
    override fun onStop() {
        super.onStop()
        // Set on every stop and cleared again only in `setupView`.
        isStop = true
    }

    /**
     * Draws the layout behind the system bars, then gives the root view side and bottom margins
     * equal to the system-bar insets. The top inset is not applied.
     */
    private fun setFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
        }

        ViewCompat.setOnApplyWindowInsetsListener(viewbinding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Apply the insets as margins to the view.
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = insets.left
                bottomMargin = insets.bottom
                rightMargin = insets.right
            }
            // Returning CONSUMED keeps child views from seeing these insets again.
            WindowInsetsCompat.CONSUMED
        }
    }
}
