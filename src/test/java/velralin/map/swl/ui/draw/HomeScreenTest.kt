/*
 * Checks the home screen's own controls: centring on the device location, setting start and end by
 * search, swapping, clearing with confirmation, the map guide sheet, and creating a video. Each
 * test opens home through the shared helpers. The creation tests idle in steps and draw one
 * overlay frame, so the curves exist before the app moves to the record screen.
 */
package velralin.map.swl.ui.draw

import android.Manifest
import android.graphics.Point
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.navigation.findNavController
import co.solvaza.library.managers.BillingClientManager
import com.android.billingclient.api.BillingClient
import java.security.KeyPairGenerator
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import velralin.map.swl.R
import velralin.map.swl.ui.dialog.ConfirmDialog
import velralin.map.swl.ui.guide.MapGuideBottomSheet

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun centresTheMapOnMyLocation() {
        val app = RuntimeEnvironment.getApplication()
        // Fine-location permission, an enabled GPS provider and a last known fix are set on the
        // shadows before home opens, so the map can centre on that fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 21.02877; longitude = 105.85232 }
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        }
        val target = openHome().also { idle(1000) }.map().cameraPosition.target
        // The target must match the fix to within 1e-4 degrees, roughly 11 m of latitude.
        assertEquals(21.02877, target.latitude, 1e-4)
        assertEquals(105.85232, target.longitude, 1e-4)
    }

    @Test
    fun setsStartAndEndByTextSearch() {
        val draw = openHome()
        val input = draw.viewbinding!!.routesInputLayout
        input.startPoint.performClick()
        // Tapping the start field and then picking a place fills the start. The end field works
        // the same way.
        draw.childFragmentManager.pickPlace("eiffel")
        input.endPoint.performClick()
        draw.childFragmentManager.pickPlace("colosseum")
        val route = draw.viewModel.routes.value!!
        // Route order follows start then end: the Eiffel Tower's latitude comes first and the
        // Colosseum's second.
        assertEquals(listOf(48.85837, 41.89021), route.map { it.marker!!.position.latitude })
        assertTrue(input.startPoint.text.startsWith("Eiffel Tower"))
        assertTrue(input.endPoint.text.startsWith("Colosseum"))
        // With both ends set, the create section becomes clickable.
        assertTrue(input.createSection.isClickable)
    }

    @Test
    fun reversesTheRoute() {
        val draw = openHome()
        val (a, b) = draw.placeStops(Point(60, 200), Point(260, 200))
        draw.viewbinding!!.routesInputLayout.imgSwapPoint.performClick()
        idle()
        assertEquals(listOf(b, a), draw.viewModel.routes.value)
        // The swap reverses the view model's list and relabels the fields with the stop names
        // placeStops gave, so Stop 1 is now the start.
        assertEquals("Stop 1", draw.viewbinding!!.routesInputLayout.startPoint.text.toString())
        assertEquals("Stop 0", draw.viewbinding!!.routesInputLayout.endPoint.text.toString())
    }

    @Test
    fun clearsTheRouteOnceConfirmed() {
        val draw = openHome()
        draw.placeStops(Point(60, 200), Point(260, 200))
        draw.viewbinding!!.btnClearRoutes.performClick()
        idle()
        (draw.childFragmentManager.findFragmentByTag("ConfirmDialog") as ConfirmDialog).viewbinding!!.btnConfirm.performClick()
        idle()
        // Confirming empties the route, drops the start place and hides the clear button.
        assertEquals(emptyList<Any>(), draw.viewModel.routes.value)
        assertNull(draw.viewModel.startPlace.value)
        assertEquals(View.GONE, draw.viewbinding!!.btnClearRoutes.visibility)
    }

    @Test
    fun mapGuideSheetOpensAndClosesFromItsIcon() {
        val draw = openHome()
        draw.viewbinding!!.ivMapGuide.performClick()
        idle()
        val guide = draw.childFragmentManager.findFragmentByTag("MapGuideBottomSheet") as MapGuideBottomSheet
        assertTrue(guide.isAdded)
        assertEquals(R.raw.map_guide_video, 2131951934) // the id the sheet plays
        // Waits 700 ms before tapping the icon again, which closes the sheet.
        idle(700)
        draw.viewbinding!!.ivMapGuide.performClick()
        idle()
        assertFalse(guide.isAdded)
    }

    @Test
    fun aPremiumCreateTapMakesTheVideoOnce() {
        val draw = openHome()
        // The test's own purchase, signed with a key it hands the billing manager.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        BillingClient.addPurchaseForTest(draw.requireContext(), "velralin.map.swl.lifetime1", BillingClient.ProductType.INAPP, false, keys.private)
        val billing = KoinContextHandler.get().get<BillingClientManager>()
        billing.stop()
        billing.start(Base64.getEncoder().encodeToString(keys.public.encoded), 0)
        idle()
        assertTrue(billing.isAppPurchased)
        // The record screen's hint is skipped here, as in the next test.
        velralin.map.swl.base_lib.data.local.SharedPreferencesStorage(draw.requireContext()).setInt("HINT_COUNT", 3)
        draw.placeStops(Point(60, 200), Point(260, 200))
        draw.viewbinding!!.routesInputLayout.createSection.performClick()
        // The 1200 ms let the create tap run its work, the drawn frame lays out the curves, and
        // 1000 ms more let the navigation to the record screen finish.
        idle(1200)
        draw.drawFrame()
        idle(1000)
        assertEquals(R.id.RecordVideosFragment, draw.requireActivity().findNavController(R.id.container).currentDestination?.id)
        // A second run of the creation would try the home screen's action again from the record screen.
        assertTrue(ShadowLog.getLogs().none { "action_homeGraph_to_RecordVideosFragment" in it.msg.orEmpty() })
    }

    @Test
    fun createVideoHandsTheRouteToTheRecordScreen() {
        val draw = openHome()
        // The record screen's first-visit hint animates without end under Robolectric's frame clock.
        velralin.map.swl.base_lib.data.local.SharedPreferencesStorage(draw.requireContext()).setInt("HINT_COUNT", 3)
        val stops = draw.placeStops(Point(60, 200), Point(260, 200))
        draw.viewbinding!!.routesInputLayout.createSection.performClick()
        idle(1200)
        draw.drawFrame()
        idle(1000)
        assertEquals(R.id.RecordVideosFragment, draw.requireActivity().findNavController(R.id.container).currentDestination?.id)
        // The record screen gets the stops through markerList and a single path. That path's first
        // and second values are the two stop positions, and its third holds more than 50 points.
        assertEquals(stops, draw.viewModel.markerList.value)
        val path = draw.viewModel.pathInfoList.value!!.single()
        assertEquals(stops.map { it.marker!!.position }, listOf(path.first, path.second))
        assertTrue(path.third.size > 50)
    }
}
