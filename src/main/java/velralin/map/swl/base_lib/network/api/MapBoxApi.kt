/*
 * Declares a Retrofit suspend call to the autosuggest path, relative to the base URL. Callers pass
 * the search text q, and every other query parameter falls back to its default. The raw Response
 * is returned so callers can check the status before reading the body.
 */
package velralin.map.swl.base_lib.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import velralin.map.swl.base_lib.network.model.MapHerePlacesResponse

interface MapBoxApi {
    @GET("autosuggest")
    suspend fun getPlace(
        @Query("q") q: String,
        @Query("xnlp") xnlp: String = "CL_JSMv3.1.51.0",
        @Query("politicalView") politicalView: String = "VNM",
        @Query("lang") lang: String = "en-US",
        @Query("apiKey") apiKey: String = "YOUR_HERE_API_KEY",
        @Query("limit") limit: Int = 5,
        @Query("at") at: String = "52.5,13.4",
    ): Response<MapHerePlacesResponse>
}
