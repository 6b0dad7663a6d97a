/*
 * Holds one place search result: id, display address and coordinates.
 */
package velralin.map.swl.ui.locationsearch

import com.google.android.gms.maps.model.LatLng

data class PlaceDetail(
    val id: String,
    var address: String,
    var latLng: LatLng
)
