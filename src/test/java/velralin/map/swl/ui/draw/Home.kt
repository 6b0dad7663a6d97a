/*
 * Shared helpers for the home-screen tests: advancing the main looper, waiting on background work,
 * opening home as a returning user, and building a route of stops at chosen screen points.
 * placeStops needs the map from map() and restores the camera so that later taps land on the
 * stops. pickPlace expects a search sheet already shown by the given manager.
 */
package velralin.map.swl.ui.draw

import android.graphics.Canvas
import android.graphics.Point
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.robolectric.Shadows.shadowOf
import velralin.map.swl.R
import velralin.map.swl.extension.createMarkerOption
import velralin.map.swl.model.PlaceModel
import velralin.map.swl.ui.locationsearch.PlaceDetail
import velralin.map.swl.ui.locationsearch.SearchLocationBottomSheet
import velralin.map.swl.ui.library.startReturning
import velralin.map.swl.ui.library.tab
import velralin.map.swl.ui.locationsearch.SearchServer
import java.time.Duration

/**
 * Advances the paused main looper's clock by ms and runs every task due by then. A value of 0 runs
 * only what is due now.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Lets the main looper and the app's background work (search, list diffs) run until [done]. */
fun waitFor(why: () -> String = { "" }, done: () -> Boolean) {
    // Runs up to 1500 rounds, each a 10 ms real sleep that lets background threads work plus 10 ms
    // of looper time, about 15 seconds in all.
    repeat(1500) { if (done()) return; Thread.sleep(10); idle(10) }
    error("timed out " + why())
}

/** Starts MainActivity for a returning user: the splash goes home, where DrawFragment is shown. */
fun openHome(): DrawFragment {
    // Reading the property initialises SearchServer before the activity starts.
    SearchServer.baseUrl
    return startReturning().tab() as DrawFragment
}

/** The map of a screen that holds the map fragment R.id.myMapView. */
fun Fragment.map(): GoogleMap {
    var map: GoogleMap? = null
    (childFragmentManager.findFragmentById(R.id.myMapView) as SupportMapFragment).getMapAsync { map = it }
    idle()
    return map!!
}

/**
 * Makes a route of stops at the given screen points of the home map (as a finished search leaves it),
 * then puts the camera back where it was, so the stops are at those points.
 */
fun DrawFragment.placeStops(vararg points: Point): List<PlaceModel> {
    val map = map()
    // initRoute may move the camera to fit the route. Restoring the camera keeps each stop at the
    // screen point it came from.
    val camera = map.cameraPosition
    val places = points.mapIndexed { i, p ->
        val latLng = map.projection.fromScreenLocation(p)
        // Stops are named in order, so the first point becomes "Stop 0" with id "s0".
        PlaceModel(map.addMarker(createMarkerOption(latLng)), PlaceDetail("s$i", "Stop $i", latLng))
    }
    viewModel.initRoute(places)
    idle(1000)
    map.moveCamera(CameraUpdateFactory.newCameraPosition(camera))
    idle()
    return places
}

/** Robolectric draws no frames; this is the frame a device draws, where the overlay lays out its curves. */
fun DrawFragment.drawFrame() = viewbinding!!.mapOverlay.draw(Canvas())

/** In the search sheet shown by this manager: types [query], waits for the stand-in's rows, taps the first. */
fun FragmentManager.pickPlace(query: String) {
    idle()
    val sheet = findFragmentByTag(SearchLocationBottomSheet::class.java.simpleName) as SearchLocationBottomSheet
    val rows = sheet.viewbinding!!.rvPlaces
    sheet.viewbinding!!.etLocationInput.setText(query)
    // The message lists the row counts, the list size, the dialog state and the typed text, to
    // show why no row appeared.
    waitFor({ "items=${rows.adapter?.itemCount} children=${rows.childCount} size=${rows.width}x${rows.height} shown=${sheet.dialog?.isShowing} text=${sheet.viewbinding!!.etLocationInput.text}" }) { rows.childCount > 0 }
    rows.getChildAt(0).performClick()
    idle()
}
