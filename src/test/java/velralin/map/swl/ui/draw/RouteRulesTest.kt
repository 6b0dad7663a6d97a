/*
 * Checks the route-editing rules of DrawViewModel and RoutesViewModel, and the row index that
 * RoutesAdapter reports, all under Robolectric. Every stop comes from place(), which sets a
 * distinct latitude on the zero meridian and uses the name as both fields of PlaceDetail. That
 * lets the assertions compare routes by placeLocation.address. Koin is stopped after each test so
 * the next one builds its own graph.
 */
package velralin.map.swl.ui.draw

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import velralin.map.swl.databinding.ItemRouteBinding
import velralin.map.swl.extension.createMarkerOption
import velralin.map.swl.model.PlaceModel
import velralin.map.swl.ui.locationsearch.PlaceDetail
import velralin.map.swl.ui.routes.RoutesAdapter
import velralin.map.swl.ui.routes.RoutesViewModel

@RunWith(RobolectricTestRunner::class)
class RouteRulesTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * The latitude only keeps the stops apart. The name is read back through
     * placeLocation.address, so "a" stays findable even after its marker is swapped.
     */
    private fun place(name: String, lat: Double) = LatLng(lat, 0.0).let {
        PlaceModel(Marker(name, createMarkerOption(it), mutableListOf(), View(RuntimeEnvironment.getApplication())), PlaceDetail(name, name, it))
    }

    @Test
    fun drawRouteInsertMoveDeleteReverse() {
        val vm = DrawViewModel()
        val (a, b, m) = listOf(place("a", 1.0), place("b", 2.0), place("m", 3.0))
        vm.updateStartPlace(a)
        vm.updateEndPlace(b)
        // Index 1 falls between the start and the end, so the route becomes a, m, b, as the next
        // assertion fixes.
        vm.addPlace(m.marker, 1)
        assertEquals(listOf(a.marker, m.marker, b.marker), vm.routes.value!!.map { it.marker })
        val moved = place("a2", 4.0)
        // updatePlace finds the stop by the old name "a" and gives it a2's location and marker, so
        // the start itself now reads "a2".
        vm.updatePlace("a", moved.placeLocation!!, moved.marker)
        assertEquals("a2", vm.startPlace.value!!.placeLocation!!.address)
        vm.removePlace(m.marker)
        // After m is removed the route is a2, b. Reversing must flip both the route list and the
        // start and end fields, giving b, a2 in each.
        vm.reverseRoute()
        assertEquals(listOf("b", "a2"), vm.routes.value!!.map { it.placeLocation!!.address })
        assertEquals(listOf("b", "a2"), listOf(vm.startPlace.value, vm.endPlace.value).map { it!!.placeLocation!!.address })
    }

    @Test
    fun anEndPickedTwiceWithoutAStartIsReplaced() {
        val vm = DrawViewModel()
        val (e1, e2, s) = listOf(place("e1", 1.0), place("e2", 2.0), place("s", 3.0))
        vm.updateEndPlace(e1)
        // With no start set, a second end replaces the first rather than being added, so routes
        // holds only e2 and the start stays null.
        vm.updateEndPlace(e2)
        assertEquals(listOf(e2), vm.routes.value)
        assertNull(vm.startPlace.value)
        // Once a start arrives it goes in front of the kept end, giving s, e2.
        vm.updateStartPlace(s)
        assertEquals(listOf(s, e2), vm.routes.value)
    }

    @Test
    fun stopSheetRefusesADuplicateAndKeepsTheTappedRow() {
        val vm = RoutesViewModel()
        val (a, b, c, d) = listOf(place("a", 1.0), place("b", 2.0), place("c", 3.0), place("d", 4.0))
        vm.initRoutes(listOf(a, b, c))
        // Lets whatever initRoutes queued on the main looper run before blank rows are added, so
        // the rows below see the list it set.
        shadowOf(Looper.getMainLooper()).idle()
        vm.addNewPlace()
        vm.addNewPlace()
        // The row list holds only the middle stops. After two blanks it is b, blank, blank, so
        // index 2 is the second blank.
        val secondBlank = vm.routes.value!![2]
        // a is already on the route, so putting its location in a row is refused and the row stays
        // blank. A new place d is accepted.
        assertFalse(vm.updatePlace(PlaceModel(placeLocation = a.placeLocation), secondBlank))
        assertTrue(vm.updatePlace(PlaceModel(placeLocation = d.placeLocation), secondBlank))
        assertEquals(listOf("b", null, "d"), vm.routes.value!!.map { it.placeLocation?.address })
        vm.removePlace(b)
        // With b removed, the start replaced by x and one row still blank, generateRoutes leaves
        // the blank out and keeps c as the end.
        vm.updateStartPoint(PlaceModel(placeLocation = place("x", 5.0).placeLocation))
        assertEquals(listOf("x", "d", "c"), vm.generateRoutes().map { it.placeLocation!!.address })
        // deletePoints lists, in this order, the blank row that d replaced, the removed b, and the
        // replaced start a.
        assertEquals(listOf(secondBlank, b, a), vm.deletePoints)
    }

    @Test
    fun aStopRowBelowARemovedOneReportsItsNewIndex() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val removed = mutableListOf<Int>()
        val adapter = RoutesAdapter(activity, onItemRemove = { _, index -> removed += index })
        // With no item animator, removed rows leave the RecyclerView at once, so childCount
        // settles on the new data size.
        val rows = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); itemAnimator = null }
        rows.adapter = adapter
        activity.setContentView(rows)
        val stops = listOf(place("a", 1.0), place("b", 2.0), place("c", 3.0))
        adapter.initData(stops)
        waitFor { rows.childCount == 3 }
        // Dropping a shifts c from index 2 to index 1. The cancel tap on the second row must
        // report 1, not the index the row was first bound with.
        adapter.initData(stops.drop(1))
        waitFor { rows.childCount == 2 }
        idle(1000) // past the rows' single-click interval
        ItemRouteBinding.bind(rows.getChildAt(1)).cancelBtn.performClick()
        assertEquals(listOf(1), removed)
    }
}
