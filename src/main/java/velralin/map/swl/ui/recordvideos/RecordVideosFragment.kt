/*
 * Plays a drawn route back on a Google map as an animated tour while the screen is recorded, then
 * lets the user save or share the video. Markers and paths come from the shared draw view model.
 * The record button asks the activity to start capture, and the READY_RECORD bus event then starts
 * play(), which moves the camera, grows the polyline and turns a 3D model or swaps a 2D image for
 * each route. When play() ends or is cancelled, the recording service stops, and the view model's
 * record state (START, FINISH, STOP) drives the buttons. A MEDIA_READY event supplies the file
 * path that sharing uses, and sharing is limited by a stored counter and the purchase list.
 */
package velralin.map.swl.ui.recordvideos

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.RxBus
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonHighlightAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect
import com.skydoves.balloon.showAlignTop
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import java.net.URI
import java.net.URISyntaxException
import java.util.EventObject
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.min
import kotlin.math.sin
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.andresoviedo.android_3d_model_engine.camera.CameraController
import org.andresoviedo.android_3d_model_engine.services.SceneLoader
import org.andresoviedo.android_3d_model_engine.view.ModelRenderer
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView
import org.andresoviedo.util.event.EventListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import velralin.map.swl.MainActivity
import velralin.map.swl.R
import velralin.map.swl.base_lib.base.BaseFragment
import velralin.map.swl.base_lib.data.local.IStorage
import velralin.map.swl.base_lib.management.DsConditionParam
import velralin.map.swl.base_lib.management.RecordAction
import velralin.map.swl.base_lib.management.RecordScreenEvent
import velralin.map.swl.base_lib.utils.gone
import velralin.map.swl.base_lib.utils.hide
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.base_lib.utils.show
import velralin.map.swl.databinding.FragmentRecordVideosBinding
import velralin.map.swl.extension.createCircleMarker
import velralin.map.swl.extension.handleShowDS
import velralin.map.swl.extension.logTrackingEvent
import velralin.map.swl.map.MapManager
import velralin.map.swl.model.PlaceModel
import velralin.map.swl.model.ScreenType
import velralin.map.swl.model.VelraLinConfig
import velralin.map.swl.record.MEDIA_READY
import velralin.map.swl.ui.draw.DrawViewModel
import velralin.map.swl.ui.draw.READY_RECORD
import velralin.map.swl.ui.mapstyle.MapStyleBottomSheet
import velralin.map.swl.utils.config.PopupRatingLimitConfig

class RecordVideosFragment :
    BaseFragment<FragmentRecordVideosBinding>(FragmentRecordVideosBinding::class.java),
    OnMapReadyCallback,
    EventListener {
    private val billingClientManager: BillingClientManager by inject()
    /**
     * Set in onMapReady; every map call goes through ?., so calls made before the map is ready do
     * nothing.
     */
    private var ggMap: GoogleMap? = null
    /**
     * Job of the running play() call, kept so back press, onStop and onDestroyView can cancel the
     * tour; playVideos joins it before stopping the recording service.
     */
    private var task: Job? = null
    /**
     * Points of polylineR in drawing order; drawPolyline appends to it and pushes the whole list
     * back to the polyline, and the record button clears it before a new tour.
     */
    private val listPoint: MutableList<LatLng> = mutableListOf()
    /**
     * Routes walked by play(): each triple's third element is the path it follows point by point,
     * while the first two LatLngs of the first triple set the opening zoom. Filled from
     * pathInfoList through updateRoutes.
     */
    private val routes: MutableList<Triple<LatLng, LatLng, List<LatLng>>> =
        mutableListOf()
    /**
     * Markers from the shared view model; play() reads them by the same index as routes, so entry
     * i picks the model or image for route i.
     */
    private val listMarker: MutableList<PlaceModel> = mutableListOf()
    private val listPathInfo: MutableList<Triple<LatLng, LatLng, List<LatLng>>> =
        mutableListOf()
    /**
     * Surface that renders the 3D scene; initDraw3DObject adds it into the container view.
     */
    private var gLView: ModelSurfaceView? = null
    internal val storage: IStorage by inject()
    private var cameraController: CameraController? = null
    private var scene: SceneLoader? = null
    override val viewModel by viewModels<RecordViewModel>()
    private val sharedViewModel by sharedViewModel<DrawViewModel>()
    internal val colorPolyline = Color.parseColor("#FA9137")
    /**
     * One PolylineOptions instance shared by every draw call; drawPolyline and drawPolyLine add
     * points to it when they create polylineR, so it keeps those first points afterwards.
     */
    internal val options by lazy {
        val mapStyle = storage.getString(MapManager.MAP_STYLE_KEY, null)
        if (mapStyle == "map_style_aubergine" || mapStyle == "map_style_night" || mapStyle == "map_style_dark") {
            PolylineOptions()
                .width(10f)
                .color(colorPolyline)
                .geodesic(true)
        } else {
            PolylineOptions()
                .width(10f)
                .color(colorPolyline)
                .geodesic(true)
        }
    }

    /**
     * Read once per fragment; shareContent treats -1 and other values as two different share
     * rules.
     */
    private val lockShareVideoCount: Int by lazy {
        LockShareVideoCountLambda()
    }

    internal val popupRatingConfig: PopupRatingLimitConfig by lazy {
        PopupRatingConfigLambda()
    }

    internal val mapManager: MapManager by lazy {
        MapManager(requireContext(),storage = storage)
    }

    private val mapStyleBottomSheet: MapStyleBottomSheet by lazy {
        MapStyleBottomSheet(MapStyleSelectedLambda(this))
    }
    /**
     * True from the READY_RECORD event until the record state turns FINISH or STOP; it blocks the
     * record button and tells back press, onStop and onDestroyView whether a tour must be stopped.
     */
    private var isRecording = false

    /**
     * Video length slider: the label follows every move, but VelraLinConfig.duration is written in
     * milliseconds only on release, e.g. progress 20 stores 20000.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            viewbinding?.recordController?.tvLength?.text = "${progress}s"
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.let { VelraLinConfig.duration = it.progress * 1000 }
            logTrackingEvent(RecordScreenEvent(RecordAction.LENGTH))
        }
    }

    /**
     * Order matters: the map is requested first so onMapReady can arrive later, and the 3D scene
     * must exist (initDraw3DObject) before add3DObject puts models into it. The keep-screen-on
     * flag set here is cleared in onDestroyView.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycle.addObserver(mapManager)
        (childFragmentManager.findFragmentById(R.id.myMapView) as SupportMapFragment)
            .getMapAsync(this)
        initListener()
        initObservable()
        initMapRatio11()
        initDraw3DObject()
        add3DObject()
        showHint()
        initViewRecordController()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        disableShareButton()
        setPadding()
    }

    private fun setPadding() {
        // Only purchasers get the status bar height as top padding; other users keep the layout as
        // inflated.
        if(!billingClientManager.isAppPurchased) return
        val resourceId: Int =
            context?.resources?.getIdentifier("status_bar_height", "dimen", "android") ?: 0
        // getIdentifier returns 0 when the platform dimen is not found, and the padding is then
        // skipped.
        if (resourceId > 0) {
            context?.resources?.getDimensionPixelSize(resourceId)?.let { statusBarHeight ->
                viewbinding?.root?.setPadding(0,statusBarHeight,0,0)
            }
        }
    }

    /**
     * isSharing marks that a share flow left this screen, isShowDs that the unlock screen was
     * shown instead of sharing, and isPremium mirrors a non-empty purchase list; onResume and
     * onStop read them together.
     */
    private var isShowDs = false
    private var isSharing = false
    private var isPremium = false

    private fun initViewRecordController() {
        viewbinding?.apply {
            // Back removes the activity's library item before leaving, as onBackPress also does
            // through handleUiOnBackPress.
            back.setOnSingleClickListener {
                (requireActivity() as MainActivity).removeItemLibrary()
                findNavController().navigateUp()
            }
            share.setOnSingleClickListener {
                logTrackingEvent(RecordScreenEvent(RecordAction.SHARE))
                shareContent()
            }

            recordController.apply {
                sbVideoLength.setOnSeekBarChangeListener(seekBarListener)
                // Model size slider: progress p scales the 3D model by 5·p and the 2D image by
                // p/10, e.g. progress 20 gives 100 and 2.0, with label 2.0; the progress is stored
                // on release.
                sbModelSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        val size = progress.toFloat()
                        scaleObject(5 * size)
                        scale2dObject(size / 10)
                        tvSize.text = "${size / 10}"
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        seekBar?.let { VelraLinConfig.modelSize = it.progress }
                        logTrackingEvent(RecordScreenEvent(RecordAction.SIZE))
                    }
                })
                // Both sliders start from the stored config values before any user input.
                updateMinMaxDurationView()
                updateModelSizeView()
                btnEnableRegion.gone()
            }
        }
    }

    /**
     * Shows the record button tooltip while the stored count is below 3. The count starts at 1 and
     * rises by one on each show, so the tooltip appears on at most two visits.
     */
    private fun showHint() {
        val hintCount = storage.getInt(HINT_COUNT, 1)
        val righAndLeftPadding = requireContext().resources.getDimension(R.dimen._5sdp)
        if (hintCount < 3) {
            val balloon = Balloon.Builder(requireContext())
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setWidth(BalloonSizeSpec.WRAP)
                .setHeight(70)
                .setTextSize(12f)
                .setTextTypeface(R.font.roboto_medium)
                .setTextGravity(Gravity.CENTER_VERTICAL)
                .setCornerRadius(30f)
                .setMarginHorizontal(10)
                .setPaddingVertical(10)
                .setPaddingLeft(14)
                .setPaddingRight(8)
                .setTextResource(R.string.tooltip)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                .setTextIsHtml(true)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                .setIsVisibleOverlay(true)
                .setOverlayColorResource(R.color.overlay_color)
                .setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
                .setBalloonHighlightAnimation(BalloonHighlightAnimation.SHAKE)
                .setOverlayShape(BalloonOverlayRoundRect(righAndLeftPadding, righAndLeftPadding))
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setLifecycleOwner(viewLifecycleOwner)
                .build()
            viewbinding?.recordController?.recSection?.showAlignTop(balloon)
            storage.setInt(HINT_COUNT, hintCount + 1)
        }
    }

    private fun initListener() {
        viewbinding?.recordController?.run {
            // The icon itself holds the ratio state: comparing its constantState with ratio11
            // tells which layout is active, and a click swaps both icon and layout between 1:1 and
            // 9:16.
            btnRatio.setOnSingleClickListener {
                logTrackingEvent(RecordScreenEvent(RecordAction.RATIO))
                if (btnRatio.drawable.constantState == ContextCompat.getDrawable(
                        requireContext(), R.drawable.ratio11
                    )?.constantState
                ) {
                    btnRatio.setImageResource(R.drawable.ratio916)
                    changeRatioMapView(RatioMapView.NINE_SIXTEEN)
                } else {
                    btnRatio.setImageResource(R.drawable.ratio11)
                    changeRatioMapView(RatioMapView.ONE_ONE)
                }
            }

            // Only the icon records whether the ruler is on; each branch swaps the icon first,
            // then showRuler reads it back to show or hide the distance label.
            btnRuler.setOnSingleClickListener {
                logTrackingEvent(RecordScreenEvent(RecordAction.DISTANCE))
                if (btnRuler.drawable.constantState == ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_ruler_disable
                    )?.constantState
                ) {
                    btnRuler.setImageResource(R.drawable.ic_ruler)
                    showRuler()
                } else {
                    btnRuler.setImageResource(R.drawable.ic_ruler_disable)
                    showRuler()
                }
            }
            btnMapStyle.setOnSingleClickListener {
                logTrackingEvent(RecordScreenEvent(RecordAction.MAP))
                mapStyleBottomSheet.show(
                    childFragmentManager, MapStyleBottomSheet::class.java.simpleName
                )
            }
            // A new tour starts from a blank line, so the old point list and polylineR are dropped
            // here. The tour itself does not start on this click but when the READY_RECORD event
            // arrives in setupDataObserver.
            recSection.setOnSingleClickListener {
                if (!isRecording) {
                    listPoint.clear()
                    polylineR?.remove()
                    polylineR = null
                    (requireActivity() as MainActivity).removeItemLibrary()
                    startRecordVideos()
                    createSection.isEnabled = true
                    logTrackingEvent(RecordScreenEvent(RecordAction.RECORD))
                }
            }
            // Saving runs in a coroutine tied to the fragment lifecycle; disableSaveButton runs
            // right after the launch, without waiting for the save.
            createSection.setOnSingleClickListener {
                lifecycleScope.launch {
                    saveRecordedVideo()
                    handleUiOnBackPress()
                }
                disableSaveButton()
            }
            // Save stays unclickable until the state turns FINISH and
            // handleClickableAllButton(true) runs.
            createSection.isClickable = false
        }
    }

    private fun initObservable() {
        // Each new marker list replaces the old one and loads its models into the scene; each new
        // path list replaces the routes and turns the model from the first marker towards the
        // second.
        sharedViewModel.markerList.observe(viewLifecycleOwner) {
            listMarker.clear()
            listMarker.addAll(it)
            add3DObject()
        }
        sharedViewModel.pathInfoList.observe(viewLifecycleOwner) {
            listPathInfo.clear()
            listPathInfo.addAll(it)
            drawAllRoutes()
        }

        viewbinding?.recordController?.apply {
            // START locks the controls and shows the 3D container; FINISH unlocks them and enables
            // share and a blue save button; STOP unlocks them but leaves save grey and
            // unclickable, as after an interrupted tour. FINISH and STOP also clear the 2D image.
            viewModel.stateRecord.observe(viewLifecycleOwner) {
                when (it) {
                    DrawViewModel.StateRecord.START -> {
                        disableShareButton()
                        rec.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_rec_active, 0, 0, 0
                        )
                        createBtn.setText(R.string.recording)
                        createSection.setBackgroundResource(R.drawable.bg_gradient_grey)
                        viewbinding?.container?.show()
                        handleClickableAllButton(false)
                    }

                    DrawViewModel.StateRecord.FINISH -> {
                        enableShareButton()
                        rec.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_rec_disable, 0, 0, 0
                        )
                        createBtn.setText(R.string.save_library)
                        createSection.setBackgroundResource(R.drawable.bg_gradient_blue)
                        isRecording = false
                        handleClickableAllButton(true)
                        viewbinding?.imgObject?.setImageDrawable(null)
                    }

                    DrawViewModel.StateRecord.STOP -> {
                        rec.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_rec_disable, 0, 0, 0
                        )
                        createBtn.setText(R.string.save_library)
                        createSection.setBackgroundResource(R.drawable.bg_gradient_grey)
                        isRecording = false
                        handleClickableAllButton(true)
                        createSection.isClickable = false
                        viewbinding?.imgObject?.setImageDrawable(null)
                    }

                    else -> {
                        rec.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_rec_disable, 0, 0, 0
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the 3D scene from a bundled OBJ asset on an opaque black background (RGBA 0, 0, 0,
     * 1). The loader is made before the surface view because the view takes the scene, and setView
     * then links them back. If URI parsing fails, uri stays null and is passed on as is. The
     * container is hidden at the end and shown only on START.
     */
    private fun initDraw3DObject() {
        val bkg = floatArrayOf(0f, 0f, 0f, 1f)
        var uri: URI? = null
        try {
            var contentUrl =
                "file:///android_asset/models/Vehicles_Cartoon_Pack.obj"
            contentUrl = Uri.parse(contentUrl).toString()
            uri = URI(contentUrl)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
        scene = SceneLoader(requireActivity(), uri, -1, gLView)
        gLView = ModelSurfaceView(requireActivity(), bkg, scene)
        gLView?.addListener(this)

        viewbinding?.container?.addView(gLView)

        scene?.setView(gLView)
        try {
            Timber.i("Loading CameraController...")
            // A failure while setting up the camera controller is logged and shown as a long
            // toast; scene.init() still runs afterwards.
            val cc = CameraController(scene!!.camera)
            cameraController = cc
            cc.zoom(0.6f)
            gLView?.modelRenderer?.addListener(cc)
        } catch (ex: Exception) {
            Timber.e(ex)
            Toast.makeText(
                requireContext(),
                "Error loading CameraController" + ex.message,
                Toast.LENGTH_LONG
            ).show()
        }
        scene?.init()
        viewbinding?.container?.visibility = View.GONE
    }

    /**
     * Only logs surface changes; every event is reported as handled by returning true.
     */
    override fun onEvent(event: EventObject): Boolean {
        if (event is ModelRenderer.ViewEvent) {
            if (event.code == ModelRenderer.ViewEvent.Code.SURFACE_CHANGED) {
                Timber.i("onEvent SURFACE_CHANGED")
            }
        }
        return true
    }


    /**
     * Runs play() as a child job stored in task so other callbacks can cancel it; join returns
     * both when play() ends and when only task is cancelled, so stopRecordService follows in
     * either case.
     */
    private fun playVideos() {
        lifecycleScope.launch {
            task = launch { play() }
            task?.join()
            stopRecordService()
        }
    }

    // Animates the camera, model and polyline along every route, then zooms out to show all markers.
    suspend fun play() {
        // With no routes play() returns at once, and playVideos then stops the recording service
        // straight away.
        if (routes.isEmpty()) return
        // The total length is split evenly over routes: 10000 ms over 4 routes gives 2500 ms each,
        // and a route of 50 points then gets 50 ms per point.
        val durationPerLine = (VelraLinConfig.duration).toFloat() / routes.size
        routes.first().apply {
            moveAnimateCameraWithDuration(
                pos = first, duration = 300, zoom = calculateZoom(first, second)
            )
        }
        // Gives the 300 ms opening camera move time to finish before the first segment.
        delay(300)
        var distance = 0.0
        for (i in routes.indices) {
            val item = routes[i].third
            // A .obj name shows that 3D model and clears the 2D image; scene data is set only on
            // the first route or when the name differs from the previous route's, so neighbouring
            // routes with the same model keep it. Any other entry shows srcName as the 2D image
            // with the 3D objects hidden. listMarker needs at least as many entries as routes.
            if (listMarker[i].objectName.contains(".obj")) {
                if (i > 0 && listMarker[i].objectName != listMarker[i - 1].objectName) {
                    scene?.setData(listMarker[i].objectName)
                    viewbinding?.imgObject?.setImageDrawable(null)
                } else if (i == 0) {
                    scene?.setData(listMarker[i].objectName)
                    viewbinding?.imgObject?.setImageDrawable(null)
                }
            } else {
                viewbinding?.imgObject?.setImageResource(listMarker[i].srcName)
                scene?.hideAllObject()
            }
            // The route zoom comes from the path length measured through its middle point, in km,
            // e.g. 3 km plus 4 km gives 7 km and zoom 13. The path needs at least one point.
            val defaultZoom =
                calculateZoom(distance = calculateDistance(a = item[0], b = item[item.size / 2]) + calculateDistance(
                    a = item[item.size / 2], b = item.last()
                ))
            val intervalPerPoint = durationPerLine / item.size
            // The ruler icon is read again for each route, so the distance label follows the
            // current toggle.
            showRuler()
            var count = 0
            for (j in 1 until item.size - 1) {
                distance += calculateDistance(item[j - 1], item[j])
                showDistance(distance)
                rotateModel(item[j - 1], item[j])
                val currentZoom = ggMap?.cameraPosition?.zoom
                // The zoom ramp runs at most once per route: it starts only while count is 0, and
                // afterwards count shifts j so the else branch goes on past the points the ramp
                // drew. When the camera already sits at the route zoom, count stays 0 and each j
                // animates item[j-1] to item[j].
                if (currentZoom != defaultZoom && count == 0) {
                    // Step the zoom towards the route zoom over roughly half a second, in one
                    // step at least when a step is longer than that, and at most one step per
                    // segment of the route
                    val times = (500 / intervalPerPoint).toInt().coerceIn(1, item.size - 1)
                    // Each step adds an equal share of the zoom change, e.g. from zoom 10 to 13 in
                    // 10 steps adds 0.3 per step.
                    val z = (defaultZoom - currentZoom!!) / times
                    var zoom: Float = currentZoom
                    for (k in 0 until times) {
                        zoom += z
                        moveAnimateCameraWithDuration(
                            item[k], intervalPerPoint.toInt(), zoom
                        )
                        delay(intervalPerPoint.toLong())
                        rotateModel(item[k], item[k + 1])
                        drawPolyline(item[k], item[k + 1], options = options)
                    }
                    count = times
                } else {
                    // j + count must stay inside the path; once the shift reaches the end, the
                    // remaining j values only add distance and turn the model.
                    if ((j + count) < item.size) {
                        rotateModel(item[j + count - 1], item[j + count])
                        animateCamera(
                            item[j + count - 1],
                            item[j + count],
                            intervalPerPoint.toInt(),
                            defaultZoom,
                            options = options
                        )
                        // Waiting one interval keeps the coroutine in step with the animator just
                        // started, so segments play one after another.
                        delay(intervalPerPoint.toLong())
                    }
                }
            }
        }
        // After the last route the camera pulls back to frame all markers, and the extra second
        // keeps that shot on screen before playVideos stops the recording service.
        zoomOutToCenter()
        delay(1000)
    }

    private fun zoomOutToCenter() {
        // Finishes the last segment first, so its late frame cannot cancel the zoom-out.
        segmentAnimator?.end()
        scene?.hideAllObject()
        viewbinding?.imgObject?.setImageDrawable(null)
        // The bounds take every marker that has a position; at least one is needed, since
        // LatLngBounds.Builder.build throws when no point was included.
        val builder = LatLngBounds.builder()
        listMarker.forEach { model -> model.marker?.position?.let { builder.include(it) } }
        val bounds = builder.build()
        val center = bounds.center
        moveAnimateCameraWithDuration(center, 1000, getZoomBoundary(bounds).toFloat())
    }

    /**
     * Clears the activity's library item and leaves the full screen mode that initMapRatio11
     * turned on.
     */
    private fun handleUiOnBackPress() {
        (requireActivity() as MainActivity).removeItemLibrary()
        (requireActivity() as MainActivity).showFullScreen(false)
    }

    /**
     * The factor goes straight to the scene; the size slider passes 5 times its progress.
     */
    fun scaleObject(factor: Float = 2f) {
        scene?.onScale(factor)
    }

    private var base2dSize: Pair<Int, Int>? = null

    fun scale2dObject(factor: Float = 2f) {
        viewbinding?.imgObject?.let {
            val layoutParams: ViewGroup.LayoutParams = it.layoutParams
            // Scales the layout's own size, kept from the first call, so repeated calls do not
            // compound: a 100px image at factor 1.0 becomes 150 each time.
            val base = base2dSize ?: (layoutParams.width to layoutParams.height).also { size -> base2dSize = size }
            layoutParams.width = (base.first * factor + 50).toInt()
            layoutParams.height = (base.second * factor + 50).toInt()
            it.layoutParams = layoutParams
        }
    }

    fun startRecordVideos() {
        (requireActivity() as MainActivity).tryRecordScreen()
    }

    /**
     * The slider range starts at the stored length: 15000 ms gives min 15, max 25 and progress 15.
     * SeekBar.min exists only from API 26, so older devices keep the layout's range and only the
     * progress is set.
     */
    fun updateMinMaxDurationView() {
        viewbinding?.recordController?.run {
            val progress = (VelraLinConfig.duration)/1000
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sbVideoLength.min = progress
                sbVideoLength.max = progress+10
            }
            sbVideoLength.progress = progress
            tvLength.text = "${sbVideoLength.progress}s"
        }
    }

    /**
     * The progress counts tenths: a stored 15 shows as 1.5.
     */
    fun updateModelSizeView() {
        viewbinding?.recordController?.run {
            sbModelSize.progress = VelraLinConfig.modelSize
            tvSize.text = "${sbModelSize.progress.toFloat() / 10}"
        }
    }

    /**
     * Rebuilds the constraints of mapViewContainer inside subContainer: pinned to the parent's
     * start, end and top and to the top of bottomLayout, then given a ratio. 1:1 adds 10px start
     * and end margins, 9:16 adds top and bottom margins, and any other value drops the ratio and
     * pins the bottom to the parent. Exceptions are printed and the previous layout stays.
     */
    private fun changeRatioMapView(ratio: RatioMapView) {
        try {
            viewbinding?.run {
                val cs = ConstraintSet()
                cs.clone(subContainer)
                cs.connect(
                    R.id.mapViewContainer,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
                cs.connect(
                    R.id.mapViewContainer,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
                cs.connect(
                    R.id.mapViewContainer,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    0
                )
                cs.connect(
                    R.id.mapViewContainer,
                    ConstraintSet.BOTTOM,
                    bottomLayout.id,
                    ConstraintSet.TOP,
                    0
                )
                cs.connect(
                    R.id.mapViewContainer,
                    ConstraintSet.BOTTOM,
                    bottomLayout.id,
                    ConstraintSet.TOP,
                    0
                )
                when (ratio) {
                    RatioMapView.ONE_ONE -> {
                        cs.setDimensionRatio(mapViewContainer.id, "1:1")
                        cs.setMargin(mapViewContainer.id, ConstraintSet.START, 10)
                        cs.setMargin(mapViewContainer.id, ConstraintSet.END, 10)
                    }

                    RatioMapView.NINE_SIXTEEN -> {
                        cs.setDimensionRatio(mapViewContainer.id, "9:16")
                        cs.setMargin(mapViewContainer.id, ConstraintSet.TOP, 10)
                        cs.setMargin(mapViewContainer.id, ConstraintSet.BOTTOM, 10)
                    }

                    else -> {
                        cs.setDimensionRatio(mapViewContainer.id, null)
                        cs.connect(
                            R.id.mapViewContainer,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM,
                            0
                        )
                    }
                }
                cs.applyTo(subContainer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns a compass heading into the model's rotation: heading 0 (north) gives 180, 90 gives 90,
     * -90 gives -90 and -180 gives 0. drawPolyLine and drawAllRoutes use the same formula.
     */
    private fun rotateModel(firstPoint: LatLng, secondPoint: LatLng) {
        val degree = calculateHeading(firstPoint, secondPoint)
        val result = if (degree >= 0) 180 - degree else -(180 + degree)
        scene?.onRotate(result)
    }

    /**
     * Locks or unlocks the controls for a tour; the length slider is also disabled, not only made
     * unclickable.
     */
    private fun handleClickableAllButton(isClick: Boolean) {
        viewbinding?.run {
            recordController.btnRatio.isClickable = isClick
            recordController.btnMapStyle.isClickable = isClick
            recordController.sbVideoLength.isClickable = isClick
            recordController.sbModelSize.isClickable = isClick
            recordController.createSection.isClickable = isClick
            recordController.sbVideoLength.isEnabled = isClick
        }
    }

    /**
     * Turns the model linearly from lastAngle to angle over duration ms, passing each frame's
     * value to the scene.
     */
    private fun rotateWithAnimation(angle: Float, lastAngle: Float, duration: Long) {
        val engineAnimator = ValueAnimator.ofFloat(lastAngle, angle)
        engineAnimator.interpolator = LinearInterpolator()
        engineAnimator.duration = duration
        engineAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            scene?.onRotate(value)
        }
        engineAnimator.start()
    }

    /**
     * Back during a tour stops the recording, sets FINISH and cancels play() before navigating up;
     * returning true reports the press as handled.
     */
    override fun onBackPress(): Boolean {
        handleUiOnBackPress()
        if (isRecording) {
            stopRecord()
            task?.cancel()
            task = null
            viewbinding?.imgObject?.setImageDrawable(null)
        }
        findNavController().navigateUp()
        return true
    }

    private var polylineR: Polyline? = null
    /**
     * The first call creates polylineR from the shared options with p1 and p2; later calls ignore
     * p1, append p2 and replace the polyline's points with all of listPoint. After listPoint is
     * cleared, polylineR must be set to null too, as the record button does, so a new line starts.
     */
    private fun drawPolyline(p1: LatLng, p2: LatLng, options: PolylineOptions) {
        polylineR?.let {
            listPoint.add(p2)
            polylineR?.points = listPoint
        } ?: run {
            polylineR = ggMap?.addPolyline(options.add(p1, p2))
            listPoint.add(p1)
            listPoint.add(p2)
        }
    }

    /**
     * Animator values must be Int indices within 0..listPoint.size. Each frame appends the points
     * between the previous and the current index and turns the model along them. lastIndex holds
     * that previous index.
     */
    @Synchronized
    fun drawPolyLine(
        listPoint: List<LatLng>,
        duration: Long,
        options: PolylineOptions,
        zoom: Float? = 10f,
        tAnimator: ValueAnimator
    ) {
        tAnimator.interpolator = LinearInterpolator()
        tAnimator.duration = duration
        // Old listeners are removed so that reusing the same animator does not also run an earlier
        // call's drawing.
        tAnimator.removeAllUpdateListeners()
        tAnimator.removeAllListeners()
        var lastIndex = 0
        tAnimator.addUpdateListener {
            val i = (it.animatedValue as Int)
            // subList needs lastIndex at most i, which holds while the animated values only grow;
            // the first frame at 0 yields an empty slice and draws nothing.
            val sublist = listPoint.subList(lastIndex, i)
            if (lastIndex != i || lastIndex == 0) {
                lastIndex = i
            }
            if (sublist.isNotEmpty()) {
                polylineR?.run {
                    val currPoints = points
                    currPoints.addAll(sublist)
                    setPoints(currPoints)
                } ?: run {
                    // Without a polyline yet, the first non-empty slice creates it through the
                    // shared options.
                    polylineR = ggMap?.addPolyline(options.addAll(sublist))
                }
                // The model faces along the slice, from its first point to its last.
                val degree = calculateHeading(sublist.first(), sublist.last())
                val result = if (degree >= 0) 180 - degree else -(180 + degree)
                scene?.onRotate(result)
            }
        }
        tAnimator.start()
    }

    /**
     * Degrees clockwise from north, in the range -180 to 180, as SphericalUtil.computeHeading
     * returns them.
     */
    fun calculateHeading(a: LatLng, b: LatLng): Float {
        return SphericalUtil.computeHeading(a, b).toFloat()
    }

    /**
     * A null list leaves the current routes as they are.
     */
    fun updateRoutes(r: List<Triple<LatLng, LatLng, List<LatLng>>>?) {
        r?.let {
            routes.clear()
            routes.addAll(it)
        }
    }

    /**
     * With these off the user cannot zoom or pan the map, so during a tour only code moves the
     * camera.
     */
    private fun setEnableDefaultMapGesture(isEnable: Boolean) {
        ggMap?.uiSettings?.isZoomControlsEnabled = isEnable
        ggMap?.uiSettings?.isZoomGesturesEnabled = isEnable
        ggMap?.uiSettings?.isScrollGesturesEnabledDuringRotateOrZoom = isEnable
        ggMap?.uiSettings?.isCompassEnabled = isEnable
        ggMap?.uiSettings?.isScrollGesturesEnabled = isEnable
    }

    /**
     * Shows the distance label only when btnRuler currently holds ic_ruler; any other icon hides
     * it.
     */
    private fun showRuler() {
        var isShow: Boolean? = null
        viewbinding?.recordController?.btnRuler?.apply {
            isShow =
                drawable?.constantState == ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_ruler
                )?.constantState
        }
        if (isShow == true) {
            viewbinding?.txtDistance?.show()
        } else {
            viewbinding?.txtDistance?.gone()
        }
    }

    /**
     * Pins txtDistance 10sdp inside the bottom-left (isLeft) or bottom-right corner of
     * mapViewContainer; setupDataObserver picks left for users without purchases and right for
     * purchasers.
     */
    private fun showDistanceAtPosition(isLeft: Boolean = false) {
        val cs = ConstraintSet()
        cs.clone(viewbinding?.subContainer)
        when (isLeft) {
            true -> {
                cs.connect(
                    R.id.txtDistance,
                    ConstraintSet.START,
                    R.id.mapViewContainer,
                    ConstraintSet.START,
                    resources.getDimension(R.dimen._10sdp).toInt()
                )
                cs.connect(
                    R.id.txtDistance,
                    ConstraintSet.BOTTOM,
                    R.id.mapViewContainer,
                    ConstraintSet.BOTTOM,
                    resources.getDimension(R.dimen._10sdp).toInt()
                )
            }

            false -> {
                cs.connect(
                    R.id.txtDistance,
                    ConstraintSet.END,
                    R.id.mapViewContainer,
                    ConstraintSet.END,
                    resources.getDimension(R.dimen._10sdp).toInt()
                )
                cs.connect(
                    R.id.txtDistance,
                    ConstraintSet.BOTTOM,
                    R.id.mapViewContainer,
                    ConstraintSet.BOTTOM,
                    resources.getDimension(R.dimen._10sdp).toInt()
                )
            }
        }
        cs.applyTo(viewbinding?.subContainer)
    }

    /**
     * Jumps without animation; a null zoom keeps the current camera zoom, or 10 when that cannot
     * be read.
     */
    private fun moveCamera(pos: LatLng, zoom: Float? = 10f) {
        val builder = CameraPosition.Builder().target(pos).zoom(zoom ?: ggMap?.cameraPosition?.zoom ?: 10f)
        ggMap?.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
    }

    /**
     * Same zoom fallback as moveCamera, but animated over duration ms; callback is passed on to
     * GoogleMap.animateCamera.
     */
    private fun moveAnimateCameraWithDuration(
        pos: LatLng, duration: Int, zoom: Float? = null, callback: GoogleMap.CancelableCallback? = null
    ) {
        val z = zoom ?: ggMap?.cameraPosition?.zoom ?: 10f
        ggMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(pos, z), duration, callback
        )
    }

    /**
     * Great-circle distance in kilometres, e.g. 2500 m gives 2.5.
     */
    private fun calculateDistance(a: LatLng, b: LatLng): Double {
        return SphericalUtil.computeDistanceBetween(a, b) / 1000
    }

    /**
     * One decimal in the default locale's number format, e.g. 12.345 shows as 12.3 km.
     */
    private fun showDistance(distance: Double) {
        viewbinding?.txtDistance?.text = "${String.format("%.1f", distance)} km"
    }

    /**
     * Ranges are tested in order with inclusive ends, so at a boundary the first match wins: 0.5
     * km gives 15 and 300 km gives 8. Past 2500 km fixed steps apply: 3000 gives 4, 6000 gives 3,
     * 8000 gives 2. Only a value no branch catches, such as NaN, falls back to the current zoom.
     */
    private fun calculateZoom(a: LatLng, b: LatLng): Float {
        var zoom = 10f
        val distance = SphericalUtil.computeDistanceBetween(a, b) / 1000
        if (distance in 0.0..0.5) {
            zoom = 15f
        } else if (distance in 0.5..1.0) {
            zoom = 14f
        } else if (distance in 1.0..10.0) {
            zoom = 13f
        } else if (distance in 10.0..25.0) {
            zoom = 12f
        } else if (distance in 25.0..50.0) {
            zoom = 11f
        } else if (distance in 50.0..100.0) {
            zoom = 10f
        } else if (distance in 100.0..200.0) {
            zoom = 9f
        } else if (distance in 200.0..300.0) {
            zoom = 8f
        } else if (distance in 1.0..300.0) {
            zoom = 7f
        } else if (distance in 300.0..1000.0) {
            zoom = 6f
        } else if (distance in 1000.0..2500.0) {
            zoom = 5f
        } else if (distance > 7500) {
            zoom = 2f
        } else if (distance > 5000) {
            zoom = 3f
        } else if (distance > 2500) {
            zoom = 4f
        } else {
            ggMap?.cameraPosition?.zoom?.let {
                zoom = it
            }
        }
        return zoom
    }

    /**
     * Same table as the LatLng overload, for a distance already in km; play() passes a route's
     * length through its middle point.
     */
    private fun calculateZoom(distance: Double): Float {
        var zoom = 10f
        if (distance in 0.0..0.5) {
            zoom = 15f
        } else if (distance in 0.5..1.0) {
            zoom = 14f
        } else if (distance in 1.0..10.0) {
            zoom = 13f
        } else if (distance in 10.0..25.0) {
            zoom = 12f
        } else if (distance in 25.0..50.0) {
            zoom = 11f
        } else if (distance in 50.0..100.0) {
            zoom = 10f
        } else if (distance in 100.0..200.0) {
            zoom = 9f
        } else if (distance in 200.0..300.0) {
            zoom = 8f
        } else if (distance in 1.0..300.0) {
            zoom = 7f
        } else if (distance in 300.0..1000.0) {
            zoom = 6f
        } else if (distance in 1000.0..2500.0) {
            zoom = 5f
        } else if (distance > 7500) {
            zoom = 2f
        } else if (distance > 5000) {
            zoom = 3f
        } else if (distance > 2500) {
            zoom = 4f
        } else {
            ggMap?.cameraPosition?.zoom?.let {
                zoom = it
            }
        }
        return zoom
    }

    /**
     * Used when a tour is interrupted: the activity stops recording and the state becomes FINISH,
     * which re-enables share and save.
     */
    private fun stopRecord() {
        (requireActivity() as MainActivity).stopRecord()
        viewModel.changeStateRecordTo(DrawViewModel.StateRecord.FINISH)
    }

    /**
     * Called by playVideos once play() is over; it also sets FINISH.
     */
    private fun stopRecordService() {
        (requireActivity() as MainActivity).stopRecordService()
        viewModel.changeStateRecordTo(DrawViewModel.StateRecord.FINISH)
    }

    /**
     * Routes are replaced with the latest paths; with two or more markers the model is turned to
     * face from the first marker to the second, and both need a position.
     */
    private fun drawAllRoutes() {
        updateRoutes(listPathInfo)
        listMarker.let {
            if (it.size > 1) {
                val degree = calculateHeading(it[0].marker?.position!!, it[1].marker?.position!!)
                val result = if (degree >= 0) 180 - degree else -(180 + degree)
                scene?.onRotate(result)
            }
        }
    }

    /**
     * Each distinct objectName is loaded once per call from the models folder of the assets; names
     * that are empty are skipped.
     */
    private fun add3DObject() {
        val uniqueObjectNames = HashSet<String>()
        val uniquePlaceModels = ArrayList<PlaceModel>()
        for (placeModel in listMarker) {
            if (uniqueObjectNames.add(placeModel.objectName)) {
                uniquePlaceModels.add(placeModel)
            }
        }
        for(model in uniquePlaceModels){
            if (model.objectName.isNotEmpty()) {
                val inputStream = requireActivity().assets.open("models/" + model.objectName)
                scene?.addModel(inputStream, model.objectName)
            }
        }
    }

    /**
     * Starts in the 1:1 layout and switches the activity to full screen until handleUiOnBackPress
     * leaves it.
     */
    private fun initMapRatio11() {
        changeRatioMapView(RatioMapView.ONE_ONE)
        (requireActivity() as MainActivity).showFullScreen(true)
    }

    private var isPause = false
    /**
     * If the view goes while a tour runs, recording is stopped and play() cancelled before the
     * scene is cleared. While a share flow is open, the library item and full screen state are
     * left alone. The keep-screen-on flag from setupView is cleared here.
     */
    override fun onDestroyView() {
        if (isRecording) {
            stopRecord()
            task?.cancel()
            task = null
        }
        scene?.clearAll()
        if (!isSharing) {
            (requireActivity() as MainActivity).removeItemLibrary()
            handleUiOnBackPress()
        }
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }


    /**
     * On return from the unlock screen, a purchase that has since arrived runs the pending share.
     * In every other case both flags reset, e.g. after returning from the share chooser, so the
     * next onStop acts normally.
     */
    override fun onResume() {
        super.onResume()
        if (isSharing && isShowDs && isPremium) {
            share()
            isShowDs = false
        } else {
            isSharing = false
            isShowDs = false
        }
    }


    companion object {
        private const val HINT_COUNT = "HINT_COUNT"
        private const val SHARE_COUNT = "SHARE_COUNT"
    }

    /**
     * Map chrome is turned off, the map cleared and handed to mapManager, and the camera starts on
     * the first marker at zoom 10. Marker positions are then turned into screen points with the
     * current projection, and a circle marker is added for each.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.setMapToolbarEnabled(false)
        googleMap.uiSettings.isCompassEnabled = false
        ggMap = googleMap
        ggMap?.clear()
        mapManager.initMap(googleMap)
        if (listMarker.isNotEmpty()) {
            mapManager.moveCamera(listMarker.first().marker?.position, 10f)
        }
        setEnableDefaultMapGesture(false)
        mapManager.getProjection()?.let { projection ->
            val markerPositions = listMarker.mapNotNull { it.marker?.position }
            val circleOverlays = arrayListOf<PointF>()
            markerPositions.forEach {
                val point: Point = projection.toScreenLocation(it)
                circleOverlays.add(PointF(point))
            }
            circleOverlays.forEachIndexed { index, pointF ->
                ggMap?.addMarker(createCircleMarker(pointF, listMarker[index].marker?.position))
            }
        }
    }

    /**
     * Leaving the screen mid-tour aborts it: play() is cancelled, the line removed, recording
     * stopped, the camera reset to the first marker at zoom 8 and the state set to STOP, whose
     * observer clears isRecording. Unless a share flow caused the stop, save and share are
     * disabled too.
     */
    override fun onStop() {
        super.onStop()
        if (isRecording) {
            task?.cancel()
            polylineR?.remove()
            scene?.hideAllObject()
            (requireActivity() as MainActivity).stopRecord()
            if (listMarker.isNotEmpty()) {
                mapManager.moveCamera(listMarker.first().marker?.position, 8f)
            }
            viewModel.changeStateRecordTo(DrawViewModel.StateRecord.STOP)
        }
        if (!isSharing) {
            (requireActivity() as MainActivity).removeItemLibrary()
            disableSaveButton()
            disableShareButton()
        }
    }

    /**
     * Centres on the bounds at the zoom from getZoomBoundary, animated through mapManager.
     */
    private fun zoomToBoundary(bound: LatLngBounds) {
        val center = bound.center
        mapManager.moveAnimateCamera(center, getZoomBoundary(bound).toFloat())
    }

    // Zoom level at which the bounds fit into an 80px map, capped at 21
    private fun getZoomBoundary(bounds: LatLngBounds): Double {
        val ne = bounds.northeast
        val sw = bounds.southwest

        // Fractions of the world the bounds span: latitude in Mercator units over PI, longitude in
        // degrees over 360. A span across the 180th meridian comes out negative and wraps, e.g.
        // 170 to -170 gives 20/360.
        val latFraction: Double = (latRad(ne) - latRad(sw)) / PI
        val lngFraction: Double = (ne.longitude - sw.longitude).let {
            if (it < 0) it + 360 else it
        } / 360

        // The smaller zoom wins, so the wider side fits. When both fractions are 0, as for a
        // single point, the float ratios are infinite and the result ends up capped at 21.
        val maxZoom = min(zoomFactor(80f, latFraction.toFloat()), zoomFactor(80f, lngFraction.toFloat()))

        return min(maxZoom, 21.0)
    }

    /**
     * Half the Mercator y of the latitude, clamped to -PI..PI before halving; latitude 0 gives 0.
     */
    private fun latRad(pos: LatLng): Double {
        val rad: Double = PI * pos.latitude / 180.0
        val mer: Double = (ln((1.0 + sin(rad)) / (1.0 - sin(rad))) / 2).coerceAtMost(PI)
            .coerceAtLeast(-PI)

        return mer / 2
    }

    /**
     * Largest whole zoom at which the fraction fits in mapPx pixels, taking the world as 256 px
     * wide at zoom 0; 0.693 approximates ln 2, so this is floor of log2. Fraction 0.01 gives ratio
     * 31.25, log2 about 4.97, zoom 4.
     */
    private fun zoomFactor(mapPx: Float, fraction: Float): Double {
        val ratio: Double = (mapPx / 256 / fraction).toDouble()
        return floor(ln(ratio) / 0.693)
    }

    /**
     * Latest segment animator from animateCamera; each call overwrites it.
     */
    private var segmentAnimator: ValueAnimator? = null
    /**
     * Animates one segment over duration ms: on each frame the camera moves, at its current zoom,
     * to the position interpolate returns for the animated fraction between start and end, and
     * drawPolyline extends the line to it, so listPoint gains one point per frame. A null end does
     * nothing.
     */
    private fun animateCamera(
        start: LatLng,
        end: LatLng?,
        duration: Int,
        zoom: Float,
        options: PolylineOptions
    ) {
        end?.let {
            val latLngInterpolator = LatLngInterpolator.LinearFixed()
            val animator = ValueAnimator.ofFloat(0f, 1f)
            segmentAnimator = animator
            animator.duration = duration.toLong()
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener { valueAnimator ->
                try {
                    val v = valueAnimator.animatedFraction
                    val newPosition = latLngInterpolator.interpolate(v, start, end)
                    val currZoom = ggMap?.cameraPosition?.zoom
                    moveCamera(newPosition, currZoom)
                    drawPolyline(start, newPosition, options)
                } catch (e: Exception) {
                }
            }
            animator.start()
        }
    }

    /**
     * Share is disabled and greyed by a colour filter; enableShareButton reverses both.
     */
    private fun disableShareButton() {
        viewbinding?.share?.apply {
            this.isEnabled = false
            setColorFilter(
                ContextCompat.getColor(
                    requireContext(), R.color.color_80DAC8C8
                )
            )
        }
    }

    private fun enableShareButton() {
        viewbinding?.share?.apply {
            this.isEnabled = true
            setColorFilter(
                ContextCompat.getColor(
                    requireContext(), R.color.black
                )
            )
        }
    }

    /**
     * Absolute path of the latest finished video, set by the MEDIA_READY event; shareContent and
     * share do nothing while it is null.
     */
    private var currentVideoPath: String? = null

    /**
     * With lockShareVideoCount -1 only the first share is free (stored count 0, then 1); later
     * ones need a purchase, otherwise the unlock screen opens and isShowDs is set for onResume.
     * Otherwise the count starts at 1 and shares are free while it is at most 1 or below the
     * limit: with limit 3, counts 1 and 2 share and count 3 asks for a purchase. isSharing is set
     * first so onStop keeps state meanwhile.
     */
    private fun shareContent() {
        currentVideoPath?.let {
            isSharing = true
            if (lockShareVideoCount == -1) {
                val shareCount = storage.getInt(SHARE_COUNT, 0)
                if (shareCount > 0) {
                    if (isPremium) {
                        share()
                    } else {
                        isShowDs = true
                        handleShowDS(DsConditionParam.UNLOCK_SHARE, fromScreen = ScreenType.SHARING)
                    }
                } else {
                    share()
                    storage.setInt(SHARE_COUNT, shareCount + 1)
                }
            } else {
                val shareCount = storage.getInt(SHARE_COUNT, 1)
                if (shareCount <= 1 || (lockShareVideoCount - shareCount) > 0) {
                    share()
                    storage.setInt(SHARE_COUNT, shareCount + 1)
                } else {
                    if (isPremium) {
                        share()
                    } else {
                        isShowDs = true
                        handleShowDS(DsConditionParam.UNLOCK_SHARE, fromScreen = ScreenType.SHARING)
                    }
                }
            }
        }
    }

    /**
     * Sends the video through the system chooser; FileProvider turns the file into a content URI
     * under the authority packageName.provider, and the read grant lets the receiving app open it.
     */
    private fun share() {
        currentVideoPath?.let {
            val videoIntent = Intent(Intent.ACTION_SEND)
            val photoUri = FileProvider.getUriForFile(
                requireContext(), "${requireContext().packageName}.provider", File(it)
            )
            videoIntent.type = "video/*"
            videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            videoIntent.putExtra(Intent.EXTRA_STREAM, photoUri)
            startActivity(Intent.createChooser(videoIntent, "Share"))
        }
    }

    private fun disableSaveButton() {
        viewbinding?.recordController?.apply {
            createSection.isEnabled = false
            createSection.setBackgroundResource(R.drawable.bg_gradient_grey)
        }
    }

    /**
     * With any purchase, the watermark is hidden, the distance label moves bottom-right, system
     * window insets are applied again and bottomLayout gets a 1sdp bottom margin; without one, the
     * label sits bottom-left, insets are off and the margin is 26sdp. isPremium is updated after
     * the layout.
     */
    override fun setupDataObserver() {
        super.setupDataObserver()

        billingClientManager.purchases.observe(viewLifecycleOwner) {
            val isPurchased = it.isNotEmpty()
            when (isPurchased) {
                true -> {
                    viewbinding?.ivWatermark?.hide()
                    showDistanceAtPosition(isLeft = false)
                    viewbinding?.parentContainer?.fitsSystemWindows = true
                    val dp = resources.getDimension(R.dimen._1sdp)
                    val layoutParams: ViewGroup.MarginLayoutParams = (viewbinding?.bottomLayout?.layoutParams as ViewGroup.MarginLayoutParams)
                    layoutParams.setMargins(
                        0, 0, 0, dp.toInt()
                    )
                    viewbinding?.bottomLayout?.layoutParams = layoutParams
                    viewbinding?.parentContainer?.let {
                        ViewCompat.requestApplyInsets(it)
                    }
                }

                false -> {
                    showDistanceAtPosition(isLeft = true)
                    viewbinding?.parentContainer?.fitsSystemWindows = false
                    val dp = resources.getDimension(R.dimen._26sdp)
                    val layoutParams: ViewGroup.MarginLayoutParams = (viewbinding?.bottomLayout?.layoutParams as ViewGroup.MarginLayoutParams)
                    layoutParams.setMargins(
                        0, 0, 0, dp.toInt()
                    )
                    viewbinding?.bottomLayout?.layoutParams = layoutParams
                }
            }
            isPremium = it.isNotEmpty()
        }

        // Bus subscriptions go into a CompositeDisposable kept in RxBus.tracking under this view's
        // UUID, created on first use.
        if (RxBus.tracking[viewUUID] == null) {
            RxBus.tracking[viewUUID] = CompositeDisposable()
        }
        showLog("Rxbus, New event listener: $viewUUID")
        RxBus.tracking[viewUUID]?.add(
            RxBus.publisher.ofType(MEDIA_READY::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // An event without a file leaves the previous path in place.
                    it.file?.let { file -> currentVideoPath = file.absolutePath }
                }
        )

        if (RxBus.tracking[viewUUID] == null) {
            RxBus.tracking[viewUUID] = CompositeDisposable()
        }
        showLog("Rxbus, New event listener: $viewUUID")
        RxBus.tracking[viewUUID]?.add(
            RxBus.publisher.ofType(READY_RECORD::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // READY_RECORD starts the tour: the recording flag is set, play() launched,
                    // the stored model size applied to both the 3D model and the 2D image, and the
                    // state set to START to lock the controls.
                    isRecording = true
                    playVideos()
                    scaleObject(5 * VelraLinConfig.modelSize.toFloat())
                    scale2dObject(VelraLinConfig.modelSize.toFloat() / 10)
                    viewModel.changeStateRecordTo(DrawViewModel.StateRecord.START)
                }
        )
    }
}
