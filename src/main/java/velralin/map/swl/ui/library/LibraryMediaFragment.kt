/*
 * Lists the videos found in the app's external Movies folder, lets the user switch into a
 * selection mode, and deletes the checked videos or copies them into a folder picked through the
 * system document-tree picker. A change flag from MainViewModel starts viewModel.searchVideos,
 * mediaLiveData fills the adapter, and typeChooseLiveData and selectMediaLiveData drive the
 * selection controls and check marks. Saving first passes a gate kept in storage under SAVE_COUNT
 * and LIBRARY_INTER_ADS that may open the premium screen or an interstitial, then asks for storage
 * permission on Android Q and below, then opens the picker. The picker result puts the destination
 * and files on the shared FileUtils.instance and enqueues a CopyFileWorker, whose WorkInfo
 * listener closes the progress dialog.
 */
package velralin.map.swl.ui.library

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cc.cloudist.acplibrary.ACProgressFlower
import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.InterstitialAdCallback
import co.solvaza.library.managers.MultiAdsManager
import co.solvaza.library.managers.PermissionRequest
import co.solvaza.library.managers.RxBus
import co.solvaza.library.views.BaseApplication
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.io.File
import java.util.Locale
import velralin.map.swl.MainActivity
import velralin.map.swl.MainViewModel
import velralin.map.swl.R
import velralin.map.swl.base_lib.base.BaseFragment
import velralin.map.swl.base_lib.data.local.IStorage
import velralin.map.swl.base_lib.management.DEFAULT_STEP_JUMP_SHOW_NATIVE_ADS_AT_LIBRARY
import velralin.map.swl.base_lib.management.DsConditionParam
import velralin.map.swl.base_lib.management.InterActionParam
import velralin.map.swl.base_lib.management.LibraryScreenEvent
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.base_lib.utils.FileUtils
import velralin.map.swl.base_lib.utils.gone
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.base_lib.utils.show
import velralin.map.swl.databinding.FragmentLibraryMediaBinding
import velralin.map.swl.extension.handleShowDS
import velralin.map.swl.extension.logTrackingEvent
import velralin.map.swl.extension.showShortToast
import velralin.map.swl.manager.CopyFileWorker
import velralin.map.swl.model.ChooseMediaEnum
import velralin.map.swl.model.ScreenType
import velralin.map.swl.model.SelectMediaEnum
import velralin.map.swl.utils.config.InterAdsLimitConfigItem
import velralin.map.swl.utils.config.LockPremiumConfigItem

class LibraryMediaFragment :
    BaseFragment<FragmentLibraryMediaBinding>(FragmentLibraryMediaBinding::class.java) {

    override val viewModel by inject<LibraryMediaViewModel>()
    private val storage by inject<IStorage>()
    private val mainViewModel by inject<MainViewModel>()
    /**
     * Becomes true only when the billing purchases list is non-empty and is never set back to
     * false here; the save gate reads it.
     */
    private var isPremium = false
    private val billingClientManager by inject<BillingClientManager>()

    /**
     * Lazy because requireContext() is not usable while the fragment is being constructed.
     */
    private val workManager by lazy { WorkManager.getInstance(requireContext()) }
    private val multiAdsManager by inject<MultiAdsManager>()
    private val adsManager by inject<AdsManager>()
    /**
     * Replaced with a fresh request each time the picker returns, so every copy has its own id for
     * the WorkInfo listener to follow.
     */
    private var worker = buildOneTimeWorker()

    /**
     * -1 turns the save lock off. Otherwise, with lockSave 3 and SAVE_COUNT starting at 1, saves
     * one and two raise the count to 2 and 3, and save three gives 3 - 3 = 0, so the premium
     * screen opens; the count stops rising, so every later save opens it as well.
     */
    private val lockSaveVideoCount by lazy {
        LockPremiumConfigItem.getLockPremiumConfig(
            RemoteConfigValues.LOCK_PREMIUM_CONFIG.second.toString()
        ).lockSave
    }

    /**
     * Sets how often a save shows an interstitial; showInterAds traces the numbers.
     */
    private val limitInterAds: Int by lazy {
        InterAdsLimitConfigItem.getInterAdsLimitConfig(RemoteConfigValues.INTER_ADS_LIMIT_CONFIG.second.toString()).saveVideo
    }

    /**
     * SAVE_COUNT and LIBRARY_INTER_ADS are storage keys for the two save counters; PAGE_NAME is
     * passed to every native ad load.
     */
    companion object {
        private const val LIBRARY_INTER_ADS = "LIBRARY_INTER_ADS"
        private const val PAGE_NAME = "library"
        private const val SAVE_COUNT = "SAVE_COUNT"
    }

    /**
     * Cannot be cancelled; its only button opens the app's settings page instead of asking for the
     * permission again.
     */
    val permissionDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.permission_required)
            .setMessage(R.string.write_permission)
            .setCancelable(false)
            .setPositiveButton(R.string.grant) { _, _ ->
                requestPermission()
            }
            .create()
    }
    /**
     * Progress indicator that stays on screen from the picker result until the copy work reaches a
     * finished state.
     */
    private val dialog by lazy {
        ACProgressFlower.Builder(context).direction(100)
            .themeColor(Color.WHITE).fadeColor(Color.DKGRAY).build()
    }
    /**
     * The first argument falls back to the default step when the remote value is not an Int.
     */
    private val adapter by lazy {
        LibraryMediaAdapter(
            (RemoteConfigValues.STEP_JUMP_SHOW_NATIVE_ADS_AT_LIBRARY.second as? Int) ?: DEFAULT_STEP_JUMP_SHOW_NATIVE_ADS_AT_LIBRARY,
            null,
            { numberAdsNeedToLoad ->
                requestLoadNativeAds(numberAdsNeedToLoad)
            },
            {
                // Taps open the video only outside selection mode.
                if (viewModel.typeChooseLiveData.value != ChooseMediaEnum.CHOOSE) {
                    it.filePath?.let { filePath -> openVideo(filePath) }
                }
            },
            { value ->
                if (value) {
                    // A true report switches the selection to ALL; a false report only resets the
                    // button text and leaves the selection state as it is.
                    viewModel.selectMediaLiveData.value = SelectMediaEnum.ALL
                    viewbinding?.buttonSelectAll?.text = getString(R.string.button_deselect_all)
                } else {
                    viewbinding?.buttonSelectAll?.text = getString(R.string.button_select_all)
                }
            }
        )
    }
    private
    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment is started.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                dialog.show()
                val intent: Intent? = result.data
                val uri = intent?.data
                activity?.let {
                    // The copy request carries no input data; the destination tree URI and the
                    // file list are left on the shared FileUtils.instance.
                    FileUtils.instance.destUri = uri
                    // Checked items with a null file are dropped, so three checked items where one
                    // has no file give two files.
                    FileUtils.instance.files = adapter.getCheckedList().flatMap {
                        mutableListOf<File>().apply {
                            if (it.file != null) add(it.file!!)
                        }
                    }
                    // The observer is removed from the old request id before worker is replaced
                    // and then attached to the new id, so the listener never stays tied to an
                    // earlier copy.
                    unregisterListener()
                    worker = buildOneTimeWorker()
                    registerListener()
                    // Cancels every request in this app's WorkManager, including an earlier copy
                    // that is still waiting, before the new one is queued.
                    workManager.cancelAllWork()
                    workManager.beginWith(worker).enqueue()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on first creation: it triggers the media search and replaces the shared
        // FileUtils. After a restore the destination and file list of a copy still waiting to run
        // are kept.
        if (savedInstanceState == null) {
            mainViewModel.liveDataMediaChange.value = true
            FileUtils.instance = FileUtils()
        }
        // Each new adapter, including one made after a restore, gets the view model.
        adapter.viewModel = viewModel
    }

    override fun setupView(savedInstanceState: Bundle?) {
        viewbinding?.run {
            rcv.adapter = adapter
            // Leaves selection mode: resets the choose state, leaves full screen and hides the
            // bottom bar.
            setOnSingleClickListener(buttonCancel) {
                viewModel.typeChooseLiveData.value = ChooseMediaEnum.UN_CHOOSE
                (requireActivity() as MainActivity).showFullScreen(false)
                gone(bottom.root)

            }
            setOnSingleClickListener(buttonSelect) {
                viewModel.typeChooseLiveData.value = ChooseMediaEnum.CHOOSE
                (requireActivity() as MainActivity).showFullScreen(true)
                show(bottom.root)
            }
            setOnSingleClickListener(buttonSelectAll) {
                Timber.d("value select medialive = " + viewModel.selectMediaLiveData.value.toString())
                // Toggles between the two states: SINGLE, INIT or DESELECT_ALL go to ALL, and ALL
                // goes to DESELECT_ALL. The button text always names what the next tap will do,
                // and a null value changes nothing.
                when (viewModel.selectMediaLiveData.value) {

                    SelectMediaEnum.SINGLE,
                    SelectMediaEnum.INIT, SelectMediaEnum.DESELECT_ALL -> {
                        viewModel.selectMediaLiveData.value = SelectMediaEnum.ALL
                        buttonSelectAll.text = getString(R.string.button_deselect_all)
                    }
                    SelectMediaEnum.ALL -> {
                        viewModel.selectMediaLiveData.value = SelectMediaEnum.DESELECT_ALL
                        buttonSelectAll.text = getString(R.string.button_select_all)
                    }
                    else -> {}
                }
            }

            setOnSingleClickListener(bottom.btnDelete) {
                val checkListWithIndex = adapter.getCheckListWithIndex()
                // When every counted item is checked, all files go to one delete call and the list
                // is emptied only if that call returns true. Otherwise each file is deleted on its
                // own and only the indexes whose delete returned true are removed, so files that
                // fail stay listed.
                if (checkListWithIndex.size == adapter.itemCountReality) {
                    if (FileUtils.instance.deleteVideos(checkListWithIndex.map { it.first.file })) {
                        adapter.makeEmpty()
                    }
                } else {
                    val indexList = mutableListOf<Int>()
                    checkListWithIndex.forEach {
                        if (it.first.file?.let { file ->
                                FileUtils.instance.deleteVideos(
                                    file
                                )
                            } == true) {
                            indexList.add(it.second)
                        }
                    }
                    adapter.deleteItems(indexList)
                }
                (adapter.itemCount == 0).apply {
                    if (this) {
                        viewModel.typeChooseLiveData.value = ChooseMediaEnum.UN_CHOOSE
                        (requireActivity() as MainActivity).showFullScreen(false)
                        gone(bottom.root)
                        handleToolbarView(this)
                    }
                }
            }
            setOnSingleClickListener(bottom.btnSave) {
                logTrackingEvent(LibraryScreenEvent())
                // The counter starts at 1 when nothing has been stored yet.
                val saveCount = storage.getInt(SAVE_COUNT, 1)
                // Saves right away unless an interstitial was shown (it saves on close) or the premium screen was opened
                val premium = if (lockSaveVideoCount != -1) {
                    if (lockSaveVideoCount - saveCount <= 0) {
                        handleShowDS(DsConditionParam.UNLOCK_SAVE, fromScreen = ScreenType.SAVE)
                        true
                    } else {
                        storage.setInt(SAVE_COUNT, saveCount + 1)
                        showInterAds()
                    }
                } else {
                    storage.setInt(SAVE_COUNT, saveCount + 1)
                    showInterAds()
                }.let {
                    // For a user who is not premium, true from either branch (premium screen
                    // opened, or interstitial shown) gives false, so nothing is saved here; false
                    // gives true and the save happens at once. When isPremium is true the result
                    // is always true.
                    !(it && !isPremium)
                }
                if (premium) {
                    saveVideoToCameraRoll()
                }
            }
        }

        // Searches only when FileUtils.instance.path is non-null. onCreate sets the flag on first
        // creation, so this observer receives that value once the view is up.
        mainViewModel.liveDataMediaChange.observe(viewLifecycleOwner) {
            if (FileUtils.instance.path != null) {
                val dir = BaseApplication.instance
                    .getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                viewModel.searchVideos(dir!!)
            }

        }
        // Each new list replaces the adapter data and switches between the list and the empty
        // view.
        viewModel.mediaLiveData.observe(viewLifecycleOwner) { items ->
            adapter.updateData(items)
            handleToolbarView(items.isEmpty())
        }

        // Observed rather than set directly, so the cancel, select and delete paths all update the
        // controls and the adapter overlays the same way.
        viewModel.typeChooseLiveData.observe(viewLifecycleOwner) {
            if (it == ChooseMediaEnum.CHOOSE) {
                choose()
                adapter.processCheckButtonOverLay(true)
            } else {
                unChoose()
                adapter.processCheckButtonOverLay(false)
            }
        }

        // ALL checks every item, DESELECT_ALL unchecks them, and any other value only resets the
        // button text; notifyDataSetChanged runs after every value to redraw the rows.
        viewModel.selectMediaLiveData.observe(viewLifecycleOwner) { selectedEnum ->
            when (selectedEnum) {
                SelectMediaEnum.ALL -> {
                    adapter.checkSelect(selectedEnum == SelectMediaEnum.ALL)
                }

                SelectMediaEnum.DESELECT_ALL -> {
                    adapter.checkSelect(false)

                }

                else -> {
                    viewbinding?.buttonSelectAll?.text = getString(R.string.button_select_all)

                }
            }
            adapter.notifyDataSetChanged()
        }

        // Any purchase moves the toolbar down by _26sdp and marks the user as premium.
        billingClientManager.purchases.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                val params =
                    viewbinding?.toolbar?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, resources.getDimension(R.dimen._26sdp).toInt(), 0, 0)
                viewbinding?.toolbar?.layoutParams = params
                isPremium = true
            }
        }
    }

    /**
     * Starts one separate load per requested ad. Each success is added to the adapter and errors
     * are ignored, so fewer ads than requested may arrive.
     */
    fun requestLoadNativeAds(numberAdsNeedToLoad: Int) {
        repeat(numberAdsNeedToLoad) {
            adsManager.loadNativeAd(PAGE_NAME, nativeAdLoadedCallback = object :
                AdsManager.NativeAdLoadedCallback {
                override fun onSuccess(nativeAd: NativeAd) {
                    adapter.addNativeAds(nativeAd)
                }

                override fun onError(exception: Exception) {

                }
            })
        }
    }

    // Shows an interstitial once every limitInterAds saves; returns whether it was shown
    private fun showInterAds(): Boolean {
        // With a limit of 3, the counter goes 1→2, 2→3 and 3→4 without an ad; on the fourth call 4
        // equals limit + 1, so an ad shows and the counter resets to 1. A limit of 1 shows an ad
        // on every call.
        val countInterAds = storage.getInt(LIBRARY_INTER_ADS, 1)

        return if (countInterAds == limitInterAds + 1 || limitInterAds == 1) {
            storage.setInt(LIBRARY_INTER_ADS, 1)
            // The return value becomes "ad shown"; the save then happens in onClosed, not in the
            // click handler.
            multiAdsManager.showInterstitialAd(
                requireActivity(),
                "save_camera_roll",
                alwaysShow = true,
                object : InterstitialAdCallback {
                    override fun onImpression() {
                        super.onImpression()
                    }

                    override fun onClosed() {
                        super.onClosed()
                        saveVideoToCameraRoll()
                    }
                },
                mapOf(
                    "interad_condition" to InterActionParam.SAVE_VIDEO_TO_CAMERA_ROLL.name.lowercase(
                        Locale.ROOT
                    )
                )
            )
        } else {
            storage.setInt(LIBRARY_INTER_ADS, countInterAds + 1)
            false
        }
    }

    /**
     * Does nothing when no item is checked. Only Android Q and below ask for
     * WRITE_EXTERNAL_STORAGE, through an RxBus request; later versions go straight to the picker.
     */
    private fun saveVideoToCameraRoll() {
        if (adapter.getCheckedList().isNotEmpty()) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                RxBus.post(PermissionRequest(
                    mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    { granted ->
                        if (granted) {
                            picker()
                        } else {
                            permissionsNotGranted()
                        }
                    }

                )
                )
            } else {
                picker()
            }
        }
    }

    private
    /**
     * An empty list hides the toolbar and the recycler, shows the no-videos view and sets a top
     * margin of _26sdp on list; a non-empty list reverses this and uses _1sdp.
     */
    fun handleToolbarView(isEmpty: Boolean) {
        if (isEmpty) {
            viewbinding?.toolbar?.let {
                gone(it)
            }
            viewbinding?.novideos?.let {
                show(it)
            }
            viewbinding?.rcv?.let {
                gone(it)
            }

            val params =
                viewbinding?.list?.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, resources.getDimension(R.dimen._26sdp).toInt(), 0, 0)
            viewbinding?.list?.layoutParams = params
        } else {
            viewbinding?.toolbar?.let {
                show(it)
            }
            viewbinding?.novideos?.let {
                gone(it)
            }
            viewbinding?.rcv?.let {
                show(it)
            }
            val params =
                viewbinding?.list?.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, resources.getDimension(R.dimen._1sdp).toInt(), 0, 0)
            viewbinding?.list?.layoutParams = params
        }

    }

    private
    /**
     * Checking isShowing keeps repeated denials from stacking the same dialog again.
     */
    fun permissionsNotGranted() {
        if (!permissionDialog.isShowing) {
            permissionDialog.show()
        }
    }

    /**
     * Opens the system detail page for this package, where the user must grant the permission by
     * hand.
     */
    fun requestPermission() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        requireContext().startActivity(intent)
    }

    /**
     * Leaves full screen before the base class handles the back press.
     */
    override fun onBackPress(): Boolean {
        (requireActivity() as MainActivity).showFullScreen(false)
        return super.onBackPress()
    }

    /**
     * The authority string must match a FileProvider declared by the app. The read grant lets the
     * chosen player open the content URI.
     */
    fun openVideo(path: String) {
        val file = File(path)
        val contentUri = FileProvider.getUriForFile(
            requireContext(), "velralin.map.swl.provider", file
        )
        val i = Intent(Intent.ACTION_VIEW)
        i.setDataAndType(contentUri, "video/*")
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(i)

    }

    /**
     * Shows the select-all, cancel and bottom bar controls and hides the select button; unChoose
     * below reverses each of them.
     */
    private fun choose() {
        viewbinding?.run {
            buttonSelectAll.visibility = View.VISIBLE
            buttonCancel.visibility = View.VISIBLE
            buttonSelect.visibility = View.GONE
            bottom.root.visibility = View.VISIBLE
        }
    }

    private fun unChoose() {
        viewbinding?.run {
            buttonSelectAll.visibility = View.GONE
            buttonSelect.visibility = View.VISIBLE
            buttonCancel.visibility = View.GONE
            bottom.root.visibility = View.GONE
        }
    }


    /**
     * The result arrives in startForResult. The persistable and prefix grants are requested with
     * the tree URI, and the extra string limits the picker to local storage.
     */
    private fun picker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
        intent.putExtra("android.intent.extra.LOCAL_ONLY", true)
        startForResult.launch(intent)
    }

    /**
     * The copy waits until storage and battery are not low, so the progress dialog can stay on
     * screen until then.
     */
    private fun buildOneTimeWorker(): OneTimeWorkRequest {
        val constraints = Constraints.Builder()
            .setRequiresStorageNotLow(true)
            .setRequiresBatteryNotLow(true)
            .build()
        return OneTimeWorkRequestBuilder<CopyFileWorker>().setConstraints(constraints).build()
    }

    private fun registerListener() {
        workManager.getWorkInfoByIdLiveData(worker.id).observe(viewLifecycleOwner, listener)
    }

    /**
     * Removes the listener only when the LiveData for the current worker id has active observers.
     */
    private fun unregisterListener() {
        if (workManager.getWorkInfoByIdLiveData(worker.id).hasActiveObservers()) {
            workManager.getWorkInfoByIdLiveData(worker.id).removeObserver(listener)
        }
    }

    /**
     * Kept as one property so the same instance can be attached to and removed from each request's
     * LiveData.
     */
    private val listener = Observer<WorkInfo> {
        // A finished copy (succeeded, failed or cancelled) ends the progress dialog that was shown
        // when the picker returned; only SUCCEEDED reports success.
        if (it.state === WorkInfo.State.SUCCEEDED) {
            showShortToast(getString(R.string.save_success))
        }
        if (it.state.isFinished) dialog.dismiss()
    }

    /**
     * When the fragment stops because navigation moved to homeGraph or setting, a tab-switch
     * interstitial is shown.
     */
    override fun onStop() {
        super.onStop()
        val currentDestinationId = findNavController().currentDestination?.id
        if (currentDestinationId == R.id.homeGraph || currentDestinationId == R.id.setting) {
            multiAdsManager.showInterstitialAd(
                requireActivity(),
                MainActivity.EVENT_TYPE_INTERSTITIAL_AD_SWITCH_TAB,
                alwaysShow = true
            )
        }
    }
}
