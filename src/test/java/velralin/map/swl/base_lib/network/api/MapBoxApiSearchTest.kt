package velralin.map.swl.base_lib.network.api

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import velralin.map.swl.stubs.PlaceSearchServer

// Interim: SearchLocationViewModel and GetPlaceUseCase are not in the build yet, so this goes through MapBoxApi.
class MapBoxApiSearchTest {
    @Test
    fun queriesFindTheirPlacesAndAnEmptyQueryFindsNone() = runBlocking {
        val server = PlaceSearchServer.start(0)
        try {
            val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/v1/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(MapBoxApi::class.java)
            assertEquals(listOf("Brandenburg Gate"), api.getPlace("brandenburg").body()!!.items.map { it.title })
            val market = api.getPlace("Ben Thanh", at = "10.73823,106.71907").body()!!.items.single()
            assertEquals("Ben Thanh Market" to 10.77253, market.title to market.position.lat)
            assertEquals(emptyList<Any>(), api.getPlace("").body()!!.items)
        } finally {
            server.stop(0)
        }
    }
}
