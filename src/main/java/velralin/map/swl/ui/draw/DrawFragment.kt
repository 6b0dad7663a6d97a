/*
 * Lets the user build a route of places on a Google map and then turn that route into a video.
 * setupView registers the location and map managers as lifecycle observers, requests the map and
 * wires the buttons. onMapReady then binds the MapManager to the drawing overlay and re-adds
 * markers for places already held in the activity-shared DrawViewModel. Bottom sheets pick or edit
 * places and write them into the view model, and the observers in setupDataObserver push that
 * state back into the text fields, the camera and the overlay. The create button checks stored
 * counters and remote-config limits before handleCreateVideo generates the path list and navigates
 * to recording.
 */
package velralin.map.swl.ui.draw

import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.MultiAdsManager
import co.solvaza.library.managers.RxBus
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.showAlignTop
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import velralin.map.swl.R
import velralin.map.swl.base_lib.base.BaseFragment
import velralin.map.swl.base_lib.data.local.IStorage
import velralin.map.swl.base_lib.management.DsConditionParam
import velralin.map.swl.base_lib.management.HomeScreenAction
import velralin.map.swl.base_lib.management.HomeScreenEvent
import velralin.map.swl.base_lib.management.InterActionParam
import velralin.map.swl.base_lib.management.RatingPageAction
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.custom.MapOverLayoutBehaviour
import velralin.map.swl.custom.MarkerInfoWindow
import velralin.map.swl.databinding.FragmentDrawBinding
import velralin.map.swl.extension.handleShowDS
import velralin.map.swl.extension.logTrackingEvent
import velralin.map.swl.extension.navigateTo
import velralin.map.swl.extension.toLatLng
import velralin.map.swl.map.MapBehaviour
import velralin.map.swl.map.MapManager
import velralin.map.swl.map.MyLocation
import velralin.map.swl.map.MyLocationBehaviour
import velralin.map.swl.model.PlaceModel
import velralin.map.swl.model.ScreenType
import velralin.map.swl.model.VelraLinConfig
import velralin.map.swl.ui.dialog.ConfirmDialog
import velralin.map.swl.ui.guide.MapGuideBottomSheet
import velralin.map.swl.ui.locationsearch.SearchLocationBottomSheet
import velralin.map.swl.ui.onboard.ob_v2.GoToHome
import velralin.map.swl.ui.rating.RatingPopup
import velralin.map.swl.ui.routes.RoutesBottomSheet
import velralin.map.swl.ui.select3d.SelectModelFragment
import velralin.map.swl.utils.config.InterAdsLimitConfigItem
import velralin.map.swl.utils.config.LockPremiumConfigItem
import velralin.map.swl.utils.config.PopupRatingLimitConfig

class DrawFragment : BaseFragment<FragmentDrawBinding>(FragmentDrawBinding::class.java),
    OnMapReadyCallback {

    /**
     * Holds the persisted counters read and written here: the create count, the end-point rating
     * count and the map style.
     */
    private val storage: IStorage by inject()
    /**
     * Shared with the hosting activity's scope, so the route survives this fragment's view being
     * rebuilt. That is why onMapReady must re-add markers to each new map.
     */
    override val viewModel: DrawViewModel by sharedViewModel()
    private val billingClientManager: BillingClientManager by inject()
    private val multiAdsManager by inject<MultiAdsManager>()
    private var isPremium = false

    /**
     * Created once and reused, so the guide button can check isAdded to toggle the same instance
     * open or closed.
     */
    private val mapGuideBottomSheet: MapGuideBottomSheet by lazy {
        MapGuideBottomSheet()
    }

    /**
     * Maximum create count parsed from remote config. -1 turns the lock off (see the create click
     * handler).
     */
    private val lockCreateVideoCount: Int by lazy {
        LockPremiumConfigItem.getLockPremiumConfig(RemoteConfigValues.LOCK_PREMIUM_CONFIG.second.toString()).lockCreateVideo
    }

    /**
     * Remote-config interval that decides how many create clicks pass between interstitial ads.
     */
    private val limitInterAds: Int by lazy {
        InterAdsLimitConfigItem.getInterAdsLimitConfig(RemoteConfigValues.INTER_ADS_LIMIT_CONFIG.second.toString()).createVideo
    }

    private val popupRatingConfig by lazy {
        PopupRatingLimitConfig.getPopupRatingLimit(RemoteConfigValues.SHOW_POPUP_RATING.second.toString())
    }

    private var markerInfoWindow: MarkerInfoWindow? = null

    /**
     * Map events forwarded from MapManager, which keep the overlay and the info window in step
     * with the map.
     */
    private val listener = object : MapBehaviour {
        override fun onMarkerClick(marker: Marker) {
            super.onMarkerClick(marker)
            markerInfoWindow?.showInfo(marker, isMoveCamera = true)
        }

        override fun onMapClick(location: LatLng) {
            super.onMapClick(location)
            markerInfoWindow?.hideMarkerInfoWindow()
        }

        // A dragged marker switches the overlay on and moves its point, and the info window is
        // hidden because it would point at the old position.
        override fun dragMarker(marker: Marker) {
            super.dragMarker(marker)
            viewbinding?.let {
                it.mapOverlay.enable()
                it.mapOverlay.updateMarker(marker)
                markerInfoWindow?.hideMarkerInfoWindow()
            }
        }

        // The overlay draws in screen space, so each camera change must pass the new zoom and
        // redraw, or the drawn route would drift from the map.
        override fun onCameraChange(cameraPosition: CameraPosition) {
            super.onCameraChange(cameraPosition)
            viewbinding?.mapOverlay?.setZoom(cameraPosition.zoom)
            viewbinding?.mapOverlay?.reDraw()
            markerInfoWindow?.onCameraMove()
        }
    }

    private val mapOverlayListener = object : MapOverLayoutBehaviour {
        // The overlay reports a position and an insertion index, and a real marker is created
        // there so the view model's place keeps a marker handle.
        override fun addPlaceToRoute(pos: LatLng, indexAdd: Int) {
            super.addPlaceToRoute(pos, indexAdd)
            viewModel.addPlace(mapManager.addMarker(pos), indexAdd)
        }
    }

    /**
     * Lazy because it needs requireContext(), so it must first be touched after the fragment is
     * attached.
     */
    private val mapManager: MapManager by lazy {
        MapManager(requireContext(), listener, storage)
    }

    private val myLocation: MyLocation by lazy {
        MyLocation(requireContext(), object : MyLocationBehaviour {
            // Chooses where to aim the camera at zoom 4: the start place if it has a location,
            // otherwise the end place, and only otherwise the device location.
            override fun lastCurrentLocation(location: Location) {
                super.lastCurrentLocation(location)
                viewModel.startPlace.value?.placeLocation?.latLng?.let {
                    mapManager.moveAnimateCamera(it, 4f)
                } ?: run {
                    viewModel.endPlace.value?.placeLocation?.latLng?.let {
                        mapManager.moveAnimateCamera(it, 4f)
                    } ?: run {
                        mapManager.moveAnimateCamera(location.toLatLng(), 4f)
                    }
                }
            }
        })
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.apply {
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
            isCompassEnabled = false
        }
        // Clears anything left on this map instance before markers are rebuilt from view-model
        // state.
        googleMap.clear()
        mapManager.initMap(googleMap)
        viewbinding?.mapOverlay?.let { overlay ->
            overlay.setListener(mapOverlayListener)
            overlay.bindTo(mapManager)

            overlay.setColorStroke(getColorStrokeBaseOnStyleMap())
            overlay.reDraw()
        }
        // add all marker
        val markers = viewModel.routes.value ?: emptyList()
        val newData = markers.map { item ->
            item.marker?.let {
                item.marker = mapManager.addMarker(it.position)
            }
            item
        }
        viewModel.initRoute(newData)

        // Passes no target, with zoom 1.
        mapManager.moveCamera(null, 1f)

        markerInfoWindow = MarkerInfoWindow(
            requireContext(), viewbinding?.mapOverlay, mapManager,
            onClickVehicle = { marker ->
                SelectModelFragment { iconRes, objectData, srcName ->
                    if (iconRes != -1) {
                        // An iconRes of -1 leaves the place unchanged.
                        viewModel.updatePlace(marker?.id, iconRes, objectData, srcName)
                    }
                }.show(childFragmentManager, SelectModelFragment::class.java.simpleName)
            },
            onClickPos = { marker ->
                SearchLocationBottomSheet(placeCallback = { place ->
                    marker?.let {
                        val startMarker = mapManager.addMarker(place.latLng)
                        val oldMarkerId = it.id
                        // The old marker's id is read before remove() so the view model can still
                        // find the place to update.
                        viewModel.updatePlace(oldMarkerId, place, startMarker)
                        marker.remove()
                    }
                }).show(childFragmentManager, SearchLocationBottomSheet::class.java.simpleName)
            },
            onClickDelete = { marker ->
                marker?.let {
                    // The marker is removed from the map before the view model drops its place.
                    // The same marker object is the key for removal.
                    marker.remove()
                    viewModel.removePlace(marker)
                }
            }
        )
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Both managers follow the view lifecycle rather than the fragment's, so they stop and
        // start with the view.
        viewLifecycleOwner.lifecycle.addObserver(myLocation)
        viewLifecycleOwner.lifecycle.addObserver(mapManager)

        val map =
            childFragmentManager.findFragmentById(R.id.myMapView) as SupportMapFragment
        // The map arrives later through onMapReady. Nothing here may assume mapManager is
        // initialised.
        map.getMapAsync(this)

        viewbinding?.apply {
            btnClearRoutes.setOnSingleClickListener {
                logTrackingEvent(
                    HomeScreenEvent(HomeScreenAction.DELETE)
                )
                ConfirmDialog(
                    getString(R.string.string_delete_route),
                    getString(R.string.string_delete_route_msg),
                    getString(R.string.string_delete)
                ) {
                    // Resets state in three places, the view model, the drawn overlay and the map
                    // markers, so no stale markers stay on screen.
                    viewModel.reset()
                    viewbinding?.mapOverlay?.clear()
                    mapManager.clear()
                }.show(childFragmentManager, ConfirmDialog::class.java.simpleName)
            }
            ivMapGuide.setOnSingleClickListener {
                logTrackingEvent(
                    HomeScreenEvent(HomeScreenAction.TUTORIAL)
                )
                // The same sheet instance works as a toggle: it is shown if not added and
                // dismissed otherwise.
                if (!mapGuideBottomSheet.isAdded) {
                    mapGuideBottomSheet.show(
                        childFragmentManager,
                        MapGuideBottomSheet::class.java.simpleName
                    )
                } else {
                    mapGuideBottomSheet.dismiss()
                }
            }
            //search start location
            routesInputLayout.startPoint.setOnSingleClickListener {
                logTrackingEvent(
                    HomeScreenEvent(HomeScreenAction.STARTING)
                )
                // Any previous start marker is removed before the new one is added, so at most one
                // start marker stays on the map.
                SearchLocationBottomSheet(
                    placeCallback = {
                        val latLng = it.latLng
                        viewModel.startPlace.value?.marker?.remove()
                        val startMarker = mapManager.addMarker(latLng)

                        viewModel.updateStartPlace(
                            PlaceModel(
                                startMarker,
                                it
                            )
                        )
                    },
                    getString(R.string.start_point)
                ).show(childFragmentManager, SearchLocationBottomSheet::class.java.simpleName)
            }
            //search end location
            routesInputLayout.endPoint.setOnSingleClickListener {
                logTrackingEvent(
                    HomeScreenEvent(HomeScreenAction.ENDING)
                )
                SearchLocationBottomSheet(
                    placeCallback = {
                        //count click save location end point.
                        if (popupRatingConfig.isShowEndPoint()) {
                            // The counter defaults to 1 and goes up only when the popup is shown.
                            // With a limit of 2, the popup appears on the first and second
                            // end-point picks (count 1 and 2, stored as 2 and 3), and from the
                            // third pick on, 3 > 2 stops it.
                            val count = storage.getInt("pref_count_click_save_end_point", 1)
                            if (count <= popupRatingConfig.limitPopupEndPoint) {
                                val ratingPopup = RatingPopup(RatingPageAction.CHOOSE_END_POINT)
                                ratingPopup.show(
                                    childFragmentManager,
                                    RatingPopup::class.java.simpleName
                                )
                                //increase count
                                storage.setInt(
                                    "pref_count_click_save_end_point", count + 1
                                )
                            }
                        }

                        val latLng = it.latLng
                        viewModel.endPlace.value?.marker?.remove()
                        val endMarker = mapManager.addMarker(latLng)

                        viewModel.updateEndPlace(
                            PlaceModel(
                                endMarker,
                                it
                            )
                        )
                    },
                    getString(R.string.end_point)
                ).show(childFragmentManager, SearchLocationBottomSheet::class.java.simpleName)
            }
            // add route location
            routesInputLayout.imgAddPoint.setOnSingleClickListener {
                logTrackingEvent(
                    HomeScreenEvent(HomeScreenAction.PLUS)
                )
                val places = viewModel.routes.value ?: emptyList()
                // The sheet receives a mutable copy, so edits reach the view model only through
                // onDismiss.
                RoutesBottomSheet(
                    places.toMutableList(),
                    onDismiss = { newList, deleteList ->
                        // create marker
                        val remapList = newList.map {
                            // Places added in the sheet have no marker yet. One is created only
                            // when the place has a location, so a place without a location keeps a
                            // null marker.
                            if (it.marker == null) {
                                it.placeLocation?.latLng?.let { points ->
                                    it.marker = mapManager.addMarker(points)
                                }
                            }
                            it
                        }
                        viewModel.initRoute(remapList)
                        //delete marker
                        deleteList.forEach {
                            it.marker?.remove()
                        }
                    }
                ).show(childFragmentManager, RoutesBottomSheet::class.java.simpleName)
            }
            //reverse list place
            routesInputLayout.imgSwapPoint.setOnSingleClickListener {
                logTrackingEvent(
                    HomeScreenEvent(HomeScreenAction.REVERSE)
                )
                viewModel.reverseRoute()
            }
            // create a video from the current route
            routesInputLayout.createSection.setOnSingleClickListener {
                logTrackingEvent(
                    HomeScreenEvent(HomeScreenAction.CREATE_VIDEO)
                )
                var isReturn = false
                // The stored count defaults to 1. With a lock of 3, the first click sees 3-1=2 and
                // the second 3-2=1, so both create, storing 2 and then 3. The third sees 3-3=0 and
                // shows the unlock screen instead.
                val countCreate = storage.getInt(CREATE_COUNT, 1)
                val countInterAds = viewModel.countForInterstitialAds
                if (lockCreateVideoCount != -1 && lockCreateVideoCount - countCreate <= 0) {
                    handleShowDS(DsConditionParam.UNLOCK_CREATE, fromScreen = ScreenType.DRAW)
                    isReturn = true
                } else {
                    storage.setInt(CREATE_COUNT, countCreate + 1)
                    // The ad fires when the counter reaches limit+1, or on every click when the
                    // limit is 1. With a limit of 2 and a counter starting at 1, clicks go 1→2 and
                    // 2→3 without an ad, and then 3 shows the ad and resets to 1.
                    if (countInterAds == (limitInterAds + 1) || limitInterAds == 1) {
                        viewModel.countForInterstitialAds = 1
                        // A premium user's video is created once, by the call below.
                        if (!isPremium) handleCreateVideo(true)
                        isReturn = true
                    } else {
                        viewModel.countForInterstitialAds = viewModel.countForInterstitialAds + 1
                        isReturn = false
                    }
                }

                // A premium user reaches this call even after the lock branch set isReturn, so the
                // lock does not stop premium users. Non-premium users who got the ad branch
                // already started creation above.
                if (!isReturn || isPremium) {
                    handleCreateVideo()
                }

            }
        }

        // register this view on the bus and re-check location permission when going home
        val bus = RxBus
        // One CompositeDisposable per viewUUID is created only if absent. A later setupView for
        // the same id adds to the existing container.
        if (bus.tracking[viewUUID] == null) {
            bus.tracking[viewUUID] = CompositeDisposable()
        }
        showLog("Rxbus, New event listener: $viewUUID")
        bus.tracking[viewUUID]?.add(
            bus.publisher.ofType(GoToHome::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A GoToHome event on the bus triggers a new location-permission check on the
                    // main thread.
                    myLocation.checkPermission(viewLifecycleOwner)
                }
        )
    }

    /**
     * Runs in lifecycleScope, so it is cancelled if the fragment is destroyed during the delay.
     */
    private fun handleCreateVideo(isShowAds: Boolean = false) {
        lifecycleScope.launch {
            // The button is disabled and greyed while the camera moves, which blocks repeated
            // clicks from starting overlapping runs.
            viewbinding?.routesInputLayout?.createSection?.isClickable = false
            viewbinding?.routesInputLayout?.createSection?.isEnabled = false
            viewbinding?.routesInputLayout?.createSection?.setBackgroundResource(R.drawable.bg_gradient_grey)
            // Only when a start marker exists does the camera animate to it at zoom 16 over 1000
            // ms. The 1500 ms wait outlasts that animation before the routes are generated.
            viewModel.startPlace.value?.marker?.position?.let {
                mapManager.moveAnimateCamera(it, 16f, 1000)
                delay(1500)
            }
            viewbinding?.routesInputLayout?.createSection?.isClickable = true
            viewbinding?.routesInputLayout?.createSection?.isEnabled = true
            viewbinding?.routesInputLayout?.createSection?.setBackgroundResource(R.drawable.bg_gradient_blue)

            VelraLinConfig.apply {
                // step and duration resolve against VelraLinConfig because of the apply
                // receiver.
                val listPath = viewbinding?.mapOverlay?.generateRoutes(step)
                viewModel.setMarkerList(viewbinding?.mapOverlay?.getMarkers())
                viewModel.setPathInfoList(listPath)

                listPath?.let {
                    // Each generated path item adds 6000 to the duration, so 5 items give 30000.
                    // With a null path list the duration keeps its previous value.
                    duration = it.size * 6000
                }
            }

            // Navigation happens before the ad call, so the interstitial is shown over the
            // recording screen's start.
            navigateTo(R.id.action_homeGraph_to_RecordVideosFragment)
            if(isShowAds){
                multiAdsManager.showInterstitialAd(
                    requireActivity(),
                    "create_video_btn",
                    alwaysShow = true,
                    params = mapOf("interad_condition" to InterActionParam.CREATE_VIDEO.name.lowercase(Locale.ROOT))
                )
            }

        }
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * attached again on the next setupDataObserver.
     */
    override fun setupDataObserver() {
        super.setupDataObserver()

        viewModel.startPlace.observe(viewLifecycleOwner) {
            // A null place clears the field through a null address. The camera only moves when a
            // location is present.
            viewbinding?.routesInputLayout?.startPoint?.setText(it?.placeLocation?.address)
            it?.placeLocation?.apply {
                mapManager.moveAnimateCamera(latLng)
            }
        }
        viewModel.hasRoute.observe(viewLifecycleOwner) {
            viewbinding?.btnClearRoutes?.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.endPlace.observe(viewLifecycleOwner) {
            viewbinding?.routesInputLayout?.endPoint?.setText(it?.placeLocation?.address)
            it?.placeLocation?.apply {
                mapManager.moveAnimateCamera(latLng)
            }
        }
        // The overlay can only be reset after onMapReady. Before that, the routes are drawn later
        // from onMapReady's overlay setup.
        viewModel.routes.observe(viewLifecycleOwner) {
            if (mapManager.isMapReady()) {
                viewbinding?.mapOverlay?.resetMarkers(it)
            }

            // At least two places and a ready map are needed to create. A single place leaves the
            // button grey and unclickable.
            val statsCreateJourney = if (mapManager.isMapReady() && it.size >= 2) {
                R.drawable.bg_gradient_blue
            } else {
                R.drawable.bg_gradient_grey
            }

            viewbinding?.routesInputLayout?.createSection?.apply {
                isClickable = mapManager.isMapReady() && it.size >= 2
                setBackgroundResource(statsCreateJourney)
            }
        }
        billingClientManager.purchases.observe(viewLifecycleOwner) {
            // Premium means any purchase is present. The flag starts false until billing first
            // emits.
            isPremium = it.isNotEmpty()
        }
    }

    private fun showHint() {
        viewbinding?.apply {
            Balloon.Builder(requireContext())
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setWidth(BalloonSizeSpec.WRAP)
                .setHeight(70)
                .setTextSize(14f)
                .setTextTypeface(R.font.roboto_medium)
                .setTextGravity(Gravity.CENTER_VERTICAL)
                .setCornerRadius(30f)
                .setPaddingHorizontal(10)
                .setTextResource(R.string.add_route_tip)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                .setIsVisibleOverlay(true)
                .setOverlayColorResource(R.color.overlay_color)
                .setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
                .setOverlayShape(BalloonOverlayRoundRect(16f, 16f))
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setLifecycleOwner(viewLifecycleOwner)
                .build().also { balloon ->
                    routesInputLayout.imgAddPoint.showAlignTop(balloon)
                }
        }
    }

    private fun getColorStrokeBaseOnStyleMap(): Int {
        // Each branch parses the same hex string, so the stored style does not change the result.
        return when (storage.getString(MapManager.MAP_STYLE_KEY, null)) {
            "map_style_aubergine" -> Color.parseColor("#FA9137")
            "map_style_night", "map_style_dark" -> Color.parseColor("#FA9137")
            else -> Color.parseColor("#FA9137")
        }
    }

    companion object {
        /**
         * Storage key for the number of video creations, checked against lockCreateVideoCount.
         */
        private const val CREATE_COUNT = "CREATE_COUNT"
    }
}
