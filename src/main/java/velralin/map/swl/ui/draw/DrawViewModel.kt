/*
 * Holds an ordered route of `PlaceModel` stops, and keeps `startPlace` and `endPlace` as LiveData
 * copies of its first and last stop. Each route change copies the current list, edits the copy and
 * assigns it back with `setValue`, so these methods must be called on the main thread. Marker and
 * path lists use `postValue` instead and ignore null input. `refreshRoute` resyncs both endpoints
 * after a whole-list change, while several single-stop edits set only the endpoint they touch.
 */
package velralin.map.swl.ui.draw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.extension.combine
import velralin.map.swl.model.PlaceModel
import velralin.map.swl.ui.locationsearch.PlaceDetail

class DrawViewModel : BaseViewModel() {
    private val _routes = MutableLiveData<List<PlaceModel>>()
    val routes: LiveData<List<PlaceModel>> = _routes
    var countForInterstitialAds: Int = 1
    private val _startPlace = MutableLiveData<PlaceModel>()
    private val _endPlace = MutableLiveData<PlaceModel>()
    val startPlace: LiveData<PlaceModel> = _startPlace
    val endPlace: LiveData<PlaceModel> = _endPlace
    /**
     * True once either endpoint is set, so a route with only a start already counts.
     */
    val hasRoute = combine(startPlace, endPlace) { start: PlaceModel?, end: PlaceModel? ->
        start != null || end != null
    }

    private val _markerList = MutableLiveData<List<PlaceModel>>()
    val markerList: LiveData<List<PlaceModel>>
        get() = _markerList

    fun setMarkerList(data: List<PlaceModel>?) {
        // Null input is ignored, and because `postValue` is used this may be called from any
        // thread.
        data?.let { _markerList.postValue(it) }
    }

    private val _pathInfoList = MutableLiveData<List<Triple<LatLng, LatLng, List<LatLng>>>>()
    val pathInfoList: LiveData<List<Triple<LatLng, LatLng, List<LatLng>>>>
        get() = _pathInfoList

    fun setPathInfoList(data: List<Triple<LatLng, LatLng, List<LatLng>>>?) {
        data?.let { _pathInfoList.postValue(it) }
    }

    fun initRoute(list: List<PlaceModel>) {
        refreshRoute(list)
    }

    fun updateStartPlace(p: PlaceModel) {
        val list = _routes.value.orEmpty().toMutableList()
        // Example: with route [B] and only an end set, `p` is inserted to give [p, B]. With a
        // start already set, index 0 is replaced.
        if (list.isEmpty()) {
            list.add(p)
        } else {
            if (_startPlace.value == null) {
                list.add(0, p)
            } else {
                list[0] = p
            }
        }
        // `endPlace` is left alone, so inserting a start never changes the end.
        _routes.value = list
        _startPlace.value = p
    }

    fun updateEndPlace(p: PlaceModel) {
        val list = _routes.value.orEmpty().toMutableList()
        // With no stop, or a lone start, p is appended, so the start gets p as its end. Otherwise
        // (a lone end or a longer route) the last stop is replaced.
        if (list.isEmpty() || (list.size == 1 && _startPlace.value != null)) {
            list.add(p)
        } else {
            list[list.lastIndex] = p
        }
        _routes.value = list
        _endPlace.value = p
    }

    fun reset() {
        _routes.value = emptyList()
        _startPlace.value = null
        _endPlace.value = null
    }

    fun updatePlace(markerId: String, newPlaceDetail: PlaceDetail, newMarker: Marker?) {
        // Matching stops are replaced with copies, and `refreshRoute` then republishes start or
        // end when the changed stop is first or last and differs from the old one.
        val list = _routes.value.orEmpty().toMutableList().map {
            if (markerId == it.marker?.id) {
                it.copy(marker = newMarker, placeLocation = newPlaceDetail)
            } else {
                it
            }
        }
        refreshRoute(list)
    }


    /**
     * A null `markerId` also matches stops that have no marker. Stops are changed in place and the
     * endpoints are not refreshed.
     */
    fun updatePlace(markerId: String?, iconRes: Int, objectData: String, srcName: Int) {
        val list = _routes.value.orEmpty().toMutableList().map {
            if (markerId == it.marker?.id) {
                it.iconRes = iconRes
                it.objectName = objectData
                it.srcName = srcName
                it
            } else {
                it
            }
        }
        _routes.value = list
    }

    fun removePlace(marker: Marker?) {
        val list = _routes.value.orEmpty().toMutableList()
        // Only the first matching stop is removed. With no match the list is unchanged but still
        // goes through `refreshRoute`.
        list.firstOrNull { it.marker == marker }?.let { list.remove(it) }
        refreshRoute(list)
    }

    fun addPlace(marker: Marker?, index: Int) {
        val list = _routes.value.orEmpty().toMutableList()
        // `index` must lie in 0..size, or `add` throws. The endpoints are not updated.
        list.add(index, PlaceModel(marker))
        _routes.value = list
    }

    private fun refreshRoute(list: List<PlaceModel>) {
        // The old list is kept so that its ends can be compared with the new ones.
        var tempList = _routes.value ?: arrayListOf()
        _routes.value = list
        if (list.size == 0) {
            _startPlace.value = null
            _endPlace.value = null
        } else {
            // An endpoint is set only when it changed. Example: going from [A,B,C] to [A,C] sets
            // neither, but going to [A,B] sets end to B.
            if (tempList.firstOrNull() != list.first()) {
                _startPlace.value = list.first()
            }
            if (tempList.lastOrNull() != list.last()) {
                _endPlace.value = list.last()
            }
        }
    }

    fun reverseRoute() {
        val list = _routes.value ?: arrayListOf()
        // With one stop the list stays as it is and only the endpoints swap, so start A with no
        // end becomes end A with no start.
        if (list.size == 1) {
            val st = _startPlace.value
            _startPlace.value = _endPlace.value
            _endPlace.value = st
        } else {
            refreshRoute(list.reversed())
        }
    }

    enum class StateRecord {
        INIT,
        START,
        FINISH,
        STOP
    }
}
