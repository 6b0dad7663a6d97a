/*
 * Fetches place data for a query string through MapBoxApi using wrapApiCall. It returns a
 * ResponseHandler that is always either Success or Failure.
 */
package velralin.map.swl.base_lib.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import velralin.map.swl.base_lib.base.BaseUsecase
import velralin.map.swl.base_lib.domain.ApiManager
import velralin.map.swl.base_lib.domain.repository.ResponseHandler
import velralin.map.swl.base_lib.domain.repository.wrapApiCall
import velralin.map.swl.base_lib.network.api.MapBoxApi
import velralin.map.swl.base_lib.network.model.MapHerePlacesResponse

/**
 * placeApi defaults to ApiManager.getTravelApi() unless a caller passes one in.
 */
class GetPlaceUseCase(private val placeApi: MapBoxApi = ApiManager.getTravelApi()) :
    BaseUsecase<String, ResponseHandler<MapHerePlacesResponse>>() {
    override suspend operator fun invoke(param: String): ResponseHandler<MapHerePlacesResponse> {
        return withContext(Dispatchers.IO) {
            // wrapApiCall yields only Success or Failure. The else branch still maps any other
            // state to a plain Failure, so callers see just these two cases.
            when (val response = wrapApiCall { placeApi.getPlace(param) }) {
                is ResponseHandler.Success -> ResponseHandler.Success(data = response.data)
                is ResponseHandler.Failure -> ResponseHandler.Failure(
                    error = response.error,
                    extra = response.extra
                )
                else -> ResponseHandler.Failure(Throwable())
            }
        }
    }
}
