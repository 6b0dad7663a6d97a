/*
 * Keeps a route as a start point, an end point and intermediate stops, exposed as read-only
 * LiveData. initRoutes splits an input list into these parts. Edits to the stops copy the list,
 * change the copy and assign it back. Replaced or removed places collect in deletePoints, and
 * generateRoutes rejoins start, stops and end in order.
 */
package velralin.map.swl.ui.routes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.model.PlaceModel

class RoutesViewModel : BaseViewModel() {
    private val _startPoint = MutableLiveData<PlaceModel>()
    private val _endPoint = MutableLiveData<PlaceModel>()
    private val _routes = MutableLiveData<List<PlaceModel>>()

    val startPoint: LiveData<PlaceModel> get() = _startPoint
    val endPoint: LiveData<PlaceModel> get() = _endPoint
    val routes: LiveData<List<PlaceModel>> get() = _routes

    /**
     * Receives each replaced or removed place, and nothing here ever clears it.
     */
    val deletePoints = mutableListOf<PlaceModel>()

    // Khởi tạo danh sách với những điểm đã chọn
    fun initRoutes(initialRoutes: List<PlaceModel>) {
        val routesList = initialRoutes.toMutableList()
        // Branches are checked in order, so a list of size 2 stops at its own case and the last
        // branch only handles three or more. For example, [A, B, C, D] gives start A, end D and
        // stops [B, C]. Fewer than three items leaves routes unset.
        when {
            routesList.size == 1 -> {
                _startPoint.postValue(routesList.first())
            }

            routesList.size == 2 -> {
                _startPoint.postValue(routesList.first())
                _endPoint.postValue(routesList.last())
            }

            routesList.size >= 2 -> {
                _startPoint.postValue(routesList.removeFirst())
                _endPoint.postValue(routesList.removeLast())
                _routes.value = routesList
            }
        }
    }

    // Thêm một địa điểm mới
    fun addNewPlace() {
        val currentList = _routes.value.orEmpty().toMutableList()
        currentList.add(PlaceModel())
        _routes.value = currentList
    }

    // Cập nhật thông tin cho một địa điểm cụ thể
    fun updatePlace(place: PlaceModel, currentPlace: PlaceModel): Boolean {
        val currentList = _routes.value.orEmpty().toMutableList()
        // Matches by reference, so only that exact instance in the list is replaced.
        val index = currentList.indexOfFirst { it === currentPlace }
        // A place whose latLng equals that of the start, the end or any stop is refused, and
        // nothing changes.
        return if (isDuplicatePlace(place)) {
            false
        } else {
            currentList[index] = place
            deletePoints.add(currentPlace)
            _routes.value = currentList
            true
        }
    }

    fun isDuplicatePlace(newPlace: PlaceModel): Boolean {
        val currentList = _routes.value.orEmpty().toMutableList()

        // Kiểm tra nếu điểm bắt đầu hoặc điểm kết thúc trùng
        if (startPoint.value?.placeLocation?.latLng == newPlace.placeLocation?.latLng || endPoint.value?.placeLocation?.latLng == newPlace.placeLocation?.latLng) {
            return true
        }

        // Kiểm tra nếu có bất kỳ điểm nào trong danh sách route trùng với newPlace
        val isDuplicateInRoutes =
            currentList.any { it.placeLocation?.latLng == newPlace.placeLocation?.latLng }

        return isDuplicateInRoutes
    }


    // Xóa một địa điểm nếu cần
    fun removePlace(place: PlaceModel) {
        val currentList = _routes.value.orEmpty().toMutableList()
        // remove drops only the first element equal to place.
        currentList.remove(place)
        deletePoints.add(place)
        _routes.value = currentList
    }

    fun updateStartPoint(place: PlaceModel) {
        // The previous start point, if there is one, is recorded for deletion before it is
        // overwritten.
        _startPoint.value?.let { deletePoints.add(it) }
        _startPoint.value = place
    }

    fun updateEndPoint(place: PlaceModel) {
        _endPoint.value?.let { deletePoints.add(it) }
        _endPoint.value = place
    }

    fun generateRoutes(): List<PlaceModel> {
        val routesList = mutableListOf<PlaceModel>()

        startPoint.value?.let { routesList.add(it) }
        routesList.addAll(_routes.value.orEmpty()
            .filter { it.placeLocation != null || it.marker != null })
        endPoint.value?.let { routesList.add(it) }

        return routesList.toList()
    }
}
