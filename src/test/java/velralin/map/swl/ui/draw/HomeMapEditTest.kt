/*
 * Exercises route editing on the home map: the routes sheet, tapping the drawn curve, dragging a
 * marker, the stop pop-up, the vehicle pickers and the map-style sheet. Each test opens home,
 * places two stops at fixed screen points, and then acts through real touch events or button
 * clicks. It reads the result back from the routes in the DrawFragment view model. Native graphics
 * mode lets the map overlay draw for real, which the curve tap relies on.
 */
package velralin.map.swl.ui.draw

import android.graphics.Point
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import velralin.map.swl.MainActivity
import velralin.map.swl.R
import velralin.map.swl.base_lib.data.local.SharedPreferencesStorage
import velralin.map.swl.databinding.ItemModelAllBinding
import velralin.map.swl.databinding.ItemRouteBinding
import velralin.map.swl.map.MapManager
import velralin.map.swl.ui.library.tab
import velralin.map.swl.ui.ds.DirectStoreActivity
import velralin.map.swl.ui.mapstyle.MapStyleBottomSheet
import velralin.map.swl.ui.routes.RoutesBottomSheet
import velralin.map.swl.ui.select3d.ObjectType
import velralin.map.swl.ui.select3d.SelectAllModelAdapter
import velralin.map.swl.ui.select3d.SelectAllModelBottomSheet
import velralin.map.swl.ui.select3d.SelectModelFragment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeMapEditTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Down time and event time are both now, with no meta state, and the same event shape serves
     * down, move and up.
     */
    private fun touch(view: View, action: Int, p: Point) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, p.x.toFloat(), p.y.toFloat(), 0))

    private fun DrawFragment.mapView() = childFragmentManager.findFragmentById(R.id.myMapView)!!.requireView()

    /**
     * A down followed by an up at one point is a tap on the map view, which opens the pop-up of
     * the stop under it.
     */
    private fun DrawFragment.tapStop(p: Point) {
        touch(mapView(), MotionEvent.ACTION_DOWN, p)
        touch(mapView(), MotionEvent.ACTION_UP, p)
        idle()
    }

    /**
     * Waits until at least i + 1 children are laid out, since rows bind only after the adapter's
     * background work.
     */
    private fun RecyclerView.row(i: Int): View {
        waitFor { childCount > i }
        return getChildAt(i)
    }

    @Test
    fun editsTheStopListInTheRoutesSheet() {
        val draw = openHome()
        val (a, b) = draw.placeStops(Point(60, 200), Point(260, 200))
        draw.viewbinding!!.routesInputLayout.imgAddPoint.performClick()
        idle()
        val sheet = draw.childFragmentManager.findFragmentByTag("RoutesBottomSheet") as RoutesBottomSheet
        val ui = sheet.viewbinding!!
        // Adds a row to the list. Tapping a row then opens the place search in the sheet's own
        // fragment manager.
        ui.layoutAddRoute.performClick()
        ui.rvRoutes.row(0).performClick()
        sheet.childFragmentManager.pickPlace("louvre")
        // Lets the first pick settle before the second add.
        idle(700)
        ui.layoutAddRoute.performClick()
        ui.rvRoutes.row(1).performClick()
        sheet.childFragmentManager.pickPlace("louvre")
        // Picking the same place again is refused with the duplicate toast, and the second added
        // row is then cancelled.
        assertEquals(sheet.getString(R.string.duplicate_msg), ShadowToast.getTextOfLatestToast())
        ItemRouteBinding.bind(ui.rvRoutes.row(1)).cancelBtn.performClick()
        ui.doneBtn.performClick()
        idle()
        val route = draw.viewModel.routes.value!!
        // The original stops keep both ends, and the Louvre pick sits between them at its search
        // latitude, within 1e-6.
        assertEquals(listOf(a, b), listOf(route[0], route[2]))
        assertTrue(route[1].placeLocation!!.address.startsWith("Louvre Museum"))
        assertEquals(48.86061, route[1].marker!!.position.latitude, 1e-6)
    }

    @Test
    fun tappingTheCurveInsertsAStop() {
        val draw = openHome()
        val (a, b) = draw.placeStops(Point(20, 200), Point(300, 200))
        val overlay = draw.viewbinding!!.mapOverlay
        // The overlay lays out its curves only when drawn, so a frame is drawn before touching.
        draw.drawFrame()
        // The point 160,200 lies on the straight line between the stops at 20,200 and 300,200. A
        // touch there adds a stop at that point as the middle one.
        touch(overlay, MotionEvent.ACTION_DOWN, Point(160, 200))
        idle()
        val route = draw.viewModel.routes.value!!
        assertEquals(listOf(a, b), listOf(route[0], route[2]))
        assertEquals(draw.map().projection.fromScreenLocation(Point(160, 200)), route[1].marker!!.position)
    }

    @Test
    fun draggingAMarkerMovesItsStop() {
        val draw = openHome()
        val (a, _) = draw.placeStops(Point(60, 200), Point(260, 200))
        touch(draw.mapView(), MotionEvent.ACTION_DOWN, Point(60, 200))
        // The press is held 1000 ms before moving, so the gesture drags the marker instead of
        // panning the map.
        idle(1000)
        touch(draw.mapView(), MotionEvent.ACTION_MOVE, Point(100, 300))
        touch(draw.mapView(), MotionEvent.ACTION_UP, Point(100, 300))
        idle()
        val moved = draw.map().projection.fromScreenLocation(Point(100, 300))
        assertEquals(moved, draw.viewModel.routes.value!![0].marker!!.position)
        // Both the view model's route and the overlay's marker list follow the drag, and map
        // scrolling is enabled again once the drag ends.
        assertEquals(moved, draw.viewbinding!!.mapOverlay.getMarkers()[0].marker!!.position)
        assertTrue(draw.map().uiSettings.isScrollGesturesEnabled)
    }

    @Test
    fun stopPopUpChangesAndDeletesAStop() {
        val draw = openHome()
        val (_, b) = draw.placeStops(Point(60, 200), Point(260, 200))
        draw.tapStop(Point(60, 200))
        // The pop-up's position button opens the place search, and the chosen place replaces this
        // stop as the start.
        draw.viewbinding!!.mapOverlay.findViewById<View>(R.id.pos_btn).performClick()
        draw.childFragmentManager.pickPlace("big ben")
        assertTrue(draw.viewbinding!!.routesInputLayout.startPoint.text.startsWith("Big Ben"))
        idle(500)
        val start = draw.viewModel.routes.value!![0].marker!!.position
        // The start has moved, so its new screen point comes from the projection before it is
        // tapped again to delete it.
        draw.tapStop(draw.map().projection.toScreenLocation(start))
        draw.viewbinding!!.mapOverlay.findViewById<View>(R.id.delete_btn).performClick()
        idle()
        assertEquals(listOf(b), draw.viewModel.routes.value)
    }

    /** The vehicle picker of the first of two stops. */
    private fun DrawFragment.openVehiclePicker(): SelectModelFragment {
        placeStops(Point(60, 200), Point(260, 200))
        tapStop(Point(60, 200))
        viewbinding!!.mapOverlay.findViewById<View>(R.id.vehicle_btn).performClick()
        idle()
        return childFragmentManager.findFragmentByTag("SelectModelFragment") as SelectModelFragment
    }

    @Test
    fun picksAVehicleWhereOnlyTheFirstIsFree() {
        val draw = openHome()
        val picker = draw.openVehiclePicker()
        val grid = picker.viewbinding!!.listModelTwoD
        // The second vehicle in the 2D grid is locked: tapping it starts the paywall, and the
        // create section stays hidden.
        grid.row(1).findViewById<View>(R.id.imgModel).performClick()
        assertEquals(DirectStoreActivity::class.java.name, shadowOf(draw.requireActivity()).nextStartedActivity.component!!.className)
        assertEquals(View.GONE, picker.viewbinding!!.createSection.visibility)
        picker.viewbinding!!.seeAllTwoD.performClick()
        idle()
        val all = picker.childFragmentManager.findFragmentByTag("SelectAllModelBottomSheet") as SelectAllModelBottomSheet
        // 41 vehicles: the last row holds two, and its empty third cell shows nothing.
        val list = all.viewbinding!!.listModelSamD
        // The row under test sits one before the adapter's final item.
        val lastRow = list.adapter!!.itemCount - 2
        list.scrollToPosition(lastRow)
        idle()
        val last = ItemModelAllBinding.bind(list.findViewHolderForAdapterPosition(lastRow)!!.itemView)
        assertEquals(listOf(true, true, false), listOf(last.firstItem, last.secondItem, last.thirdItem).map { it.root.isShown })
        list.scrollToPosition(0)
        idle()
        // In the full sheet too, the second vehicle leads to the paywall while the first is picked
        // for the stop.
        ItemModelAllBinding.bind(all.viewbinding!!.listModelSamD.row(0)).secondItem.imgModel.performClick()
        assertEquals(DirectStoreActivity::class.java.name, shadowOf(draw.requireActivity()).nextStartedActivity.component!!.className)
        ItemModelAllBinding.bind(all.viewbinding!!.listModelSamD.row(0)).firstItem.imgModel.performClick()
        idle()
        val stop = draw.viewModel.routes.value!![0]
        // The pick sets the stop's drawable to car2d with an empty object name and closes the
        // picker.
        assertEquals(R.drawable.car2d to "", stop.srcName to stop.objectName)
        assertTrue(!picker.isAdded)
    }

    @Test
    fun aNativeAdThatArrivesAfterTheVehicleListWasEmptiedIsDropped() {
        val adapter = SelectAllModelAdapter(ObjectType.OBJECT_2D)
        // The ad added after the list was emptied must not create a row.
        adapter.updateListData(listOf(R.drawable.car2d_thumbnail), 1)
        adapter.updateListData(emptyList(), 1)
        adapter.addNativeAds(NativeAd())
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun theAllVehiclesSheetComesBackWhenTheScreenIsRecreated() {
        val draw = openHome()
        draw.openVehiclePicker().viewbinding!!.seeAllTwoD.performClick()
        idle()
        // The shadow keeps its ActivityController in a private field. After recreate, the new
        // activity is reachable only through that controller.
        val controller = ReflectionHelpers.getField<ActivityController<MainActivity>>(shadowOf(draw.requireActivity()), "controller")
        draw.requireActivity().recreate()
        idle()
        val picker = controller.get().tab().childFragmentManager.findFragmentByTag("SelectModelFragment")!!
        // Both the picker and its all-vehicles sheet come back among the new activity's fragments.
        assertTrue(picker.childFragmentManager.findFragmentByTag("SelectAllModelBottomSheet") is SelectAllModelBottomSheet)
    }

    @Test
    fun mapStyleSheetOffersSixStylesAndSavesThePick() {
        val draw = openHome()
        val storage = SharedPreferencesStorage(draw.requireContext())
        // A separate MapManager on the home map, with its own SharedPreferencesStorage, lets the
        // test read back what setMapStyle saves.
        val manager = MapManager(draw.requireContext(), null, storage).apply { initMap(draw.map()) }
        MapStyleBottomSheet { manager.setMapStyle(draw.requireContext(), it) }.show(draw.childFragmentManager, "style")
        idle()
        val sheet = draw.childFragmentManager.findFragmentByTag("style") as MapStyleBottomSheet
        val rows = sheet.viewbinding!!.rcv
        // Waits for four laid-out rows so that the child at index 3 exists.
        waitFor { rows.childCount > 3 }
        assertEquals(6, rows.adapter!!.itemCount)
        rows.getChildAt(3).findViewById<View>(R.id.img).performClick()
        idle()
        // Tapping the fourth style saves map_style_night under MAP_STYLE_KEY and dismisses the
        // sheet.
        assertEquals("map_style_night", storage.getString(MapManager.MAP_STYLE_KEY, null))
        assertTrue(!sheet.isAdded)
    }
}
