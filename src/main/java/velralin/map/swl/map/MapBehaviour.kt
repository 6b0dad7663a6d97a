/*
 * Callbacks for map events; each has an empty default body, so implementers override only the
 * events they handle.
 */
package velralin.map.swl.map

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

interface MapBehaviour {
    fun onMarkerClick(marker: Marker) {}
    fun onMapClick(location: LatLng) {}
    fun dragMarker(marker: Marker) {}
    fun onCameraChange(cameraPosition: CameraPosition) {}
}
