/*
 * Wraps a GoogleMap handed in through initMap and forwards its marker, click, drag and camera
 * events to an optional MapBehaviour listener. Markers added with addMarker are kept in listMarker
 * so their visibility can be switched together. The chosen style is saved in IStorage by resource
 * entry name and applied again when initMap runs. Until initMap has run, map operations do nothing
 * and getProjection returns null.
 */
package velralin.map.swl.map

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker

import velralin.map.swl.base_lib.data.local.IStorage
import velralin.map.swl.extension.createMarkerOption
import velralin.map.swl.model.MapSelectionModel

class MapManager(
    private val context: Context,
    private val listener: MapBehaviour? = null,
    private val storage: IStorage
) : DefaultLifecycleObserver {
    /**
     * Stays null until initMap runs.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Holds only markers created through addMarker.
     */
    val listMarker = mutableListOf<Marker>()

    fun initMap(map: GoogleMap) {
        googleMap = map
        loadMapStyle()
        // Returning true marks the click as consumed, so the map does not run its default marker
        // behaviour, such as opening the info window or centring the camera.
        googleMap?.setOnMarkerClickListener {
            listener?.onMarkerClick(it)
            true
        }
        googleMap?.setOnMapClickListener {
            listener?.onMapClick(it)
        }
        googleMap?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDrag(marker: Marker) {
                listener?.dragMarker(marker)
            }

            override fun onMarkerDragEnd(marker: Marker) {
                map.uiSettings.isZoomControlsEnabled = true
                map.uiSettings.isZoomGesturesEnabled = true
                map.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = true
                map.uiSettings.isCompassEnabled = true
                map.uiSettings.isScrollGesturesEnabled = true
            }

            // Pan, zoom and compass controls are turned off while a marker is dragged, and drag
            // end sets all of them back to true.
            override fun onMarkerDragStart(marker: Marker) {
                map.uiSettings.isZoomControlsEnabled = false
                map.uiSettings.isZoomGesturesEnabled = false
                map.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = false
                map.uiSettings.isCompassEnabled = false
                map.uiSettings.isScrollGesturesEnabled = false
            }

        })

        // Fires repeatedly while the camera moves, each time passing the current position.
        googleMap?.setOnCameraMoveListener {
            listener?.onCameraChange(map.cameraPosition)
        }
    }

    fun getProjection() = googleMap?.projection

    /**
     * Returns the new marker after recording it, or returns null without recording anything when
     * no map is set.
     */
    fun addMarker(pos: LatLng) = drawMarker(pos)?.let {
        listMarker.add(it)
        it
    }

    fun isMapReady() = googleMap != null


    /**
     * The default zoom is 4, so moveCamera(p) zooms to 4, while moveCamera(p, null) keeps the
     * current zoom, or uses 10 if there is no camera.
     */
    fun moveCamera(pos: LatLng?, zoom: Float? = 4f) {
        pos?.let {
            val zoomFactor = zoom ?: googleMap?.cameraPosition?.zoom ?: 10f
            val builder = CameraPosition.Builder().target(pos).zoom(zoomFactor)
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
            return
        }

        // Without a position, re-center on the current camera target with the new zoom
        val zoomFactor = zoom ?: googleMap?.cameraPosition?.zoom ?: 10f
        googleMap?.cameraPosition?.target?.let {
            val builder = CameraPosition.Builder().target(it).zoom(zoomFactor)
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
        }
    }

    fun setMarkerVisible(visibility: Boolean) {
        listMarker.forEach {
            it.isVisible = visibility
        }
    }

    /**
     * Unlike moveCamera, zoom defaults to null, so the current zoom is kept. A given duration is
     * in milliseconds; without one the map's default animation is used.
     */
    fun moveAnimateCamera(pos: LatLng, zoom: Float? = null, duration: Int? = null) {
        val zoomFactor = zoom ?: googleMap?.cameraPosition?.zoom ?: 10f
        val builder = CameraPosition.Builder().target(pos).zoom(zoomFactor)
        if (duration != null) {
            googleMap?.animateCamera(
                CameraUpdateFactory.newCameraPosition(builder.build()),
                duration,
                null
            )
        } else {
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
        }
    }

    private fun drawMarker(pos: LatLng) = googleMap?.addMarker(createMarkerOption(pos))

    fun setMapStyle(context: Context, mapStyle: MapSelectionModel) {
        googleMap?.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(context, mapStyle.style)
        )

        // The entry name is stored rather than the generated id, and loadMapStyle resolves it
        // again by name under raw.
        val nameResource = context.resources.getResourceEntryName(mapStyle.style)
        storage.setString(MAP_STYLE_KEY, nameResource)
    }

    private fun loadMapStyle() {
        val nameResource = storage.getString(MAP_STYLE_KEY, null)
        // A blank stored name leaves the map's current style unchanged.
        if (nameResource.isNotBlank()) {
            val identifier =
                context.resources.getIdentifier(nameResource, "raw", context.packageName)
            googleMap?.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    context, identifier
                )
            )
        }
    }

    /**
     * Removes everything drawn on the map, but listMarker keeps its references.
     */
    fun clear() {
        googleMap?.clear()
    }

    companion object {
        val MAP_STYLE_KEY = "map_style_key"
    }
}
