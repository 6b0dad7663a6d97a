/*
 * Runs SearchLocationViewModel.getPlaces against the local place-search server and checks the
 * parsed places for two queries and an empty one.
 */
package velralin.map.swl.ui.locationsearch

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import velralin.map.swl.base_lib.domain.usecase.GetPlaceUseCase

@RunWith(RobolectricTestRunner::class)
class SearchLocationViewModelTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun twoQueriesGiveTheirPlacesAndAnEmptyQueryNone() {
        // Reading baseUrl starts the server and sets its URL property before GetPlaceUseCase is
        // built, since the base URL is read only once.
        SearchServer.baseUrl
        val viewModel = SearchLocationViewModel(GetPlaceUseCase())
        fun search(q: String): List<PlaceDetail>? {
            var found: List<PlaceDetail>? = null
            val job = viewModel.getPlaces(q) { found = it }
            // The result callback runs on the main thread, so the main looper is idled until the
            // job completes and found is set.
            while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
            return found
        }
        val gate = search("brandenburg")!!.single()
        assertEquals("Brandenburg Gate Pariser Platz, 10117 Berlin, Germany", gate.address)
        assertEquals(52.51627, gate.latLng.latitude, 1e-6)
        // Only the first two words of each address are compared, which are enough to tell the two
        // Tokyo results apart.
        assertEquals(setOf("Tokyo Tower", "Tokyo Skytree"), search("tokyo")!!.map { it.address.split(" ").take(2).joinToString(" ") }.toSet())
        // An empty query yields an empty list, not null.
        assertEquals(emptyList<PlaceDetail>(), search(""))
    }
}
