/*
 * Looks up places for a query in the view model's coroutine scope and turns a successful response
 * into PlaceDetail rows for the caller. The launched Job is returned so the caller can cancel a
 * lookup that is no longer wanted.
 */
package velralin.map.swl.ui.locationsearch

import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.base_lib.domain.repository.ResponseHandler
import velralin.map.swl.base_lib.domain.usecase.GetPlaceUseCase

class SearchLocationViewModel(private val getPlaceUseCase: GetPlaceUseCase) : BaseViewModel() {

    fun getPlaces(query: String, callback: ((List<PlaceDetail>) -> Unit)? = null): Job =
        viewModelScope.launch {
            val response = getPlaceUseCase(query)
            // Any other response type never calls the callback, so the list stays as it was.
            if (response is ResponseHandler.Success) {
                // Items with an empty title are dropped. A non-empty label is appended after a
                // space with "<br/>" removed; for example, title "Cafe" and label "1 Main St<br/>"
                // become "Cafe 1 Main St". A missing position falls back to a fixed coordinate.
                callback?.invoke(response.data.items.filter { it.title.length > 0 }.map {
                    PlaceDetail(
                        it.id,
                        it.title + (if (it.address.label.length > 0) " ${it.address.label}".replace("<br/>", "") else ""),
                        it.position?.let { position ->
                            LatLng(
                                position.lat,
                                position.lng
                            )
                        } ?: LatLng(10.738230, 106.719070)
                    )
                })
            }

        }

}
