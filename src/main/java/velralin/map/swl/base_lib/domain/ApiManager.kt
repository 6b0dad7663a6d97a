/*
 * Builds Retrofit service interfaces, resolving Retrofit through Koin with a base URL.
 */
package velralin.map.swl.base_lib.domain

import org.koin.core.parameter.parametersOf
import org.koin.ext.scope
import retrofit2.Retrofit
import velralin.map.swl.base_lib.network.api.MapBoxApi

object ApiManager {

    fun getTravelApi(): MapBoxApi {
        return createApi(MapBoxApi::class.java)
    }

    /**
     * A JVM system property can set the base URL; without it, the fixed default is used.
     */
    private val baseUrl = System.getProperty("velralin.search.baseUrl") ?: "https://autosuggest.search.hereapi.com/v1/"

    private fun <T : Any> createApi(
        clazz: Class<T>,
    ): T {
        // The Retrofit instance is resolved from this object's Koin scope, with baseUrl passed as
        // its definition parameter.
        return this@ApiManager.scope.get<Retrofit>(Retrofit::class) {
            parametersOf(baseUrl)
        }.create(clazz)
    }
}
