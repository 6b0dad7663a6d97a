/*
 * Floats an inflated overlay view above a map marker on the screen. The overlay has three buttons,
 * and each one passes the current marker to its optional callback and then hides the overlay.
 * showInfo stores the marker and can also move the camera, while onCameraMove must be called
 * whenever the camera moves so the overlay keeps following the marker's projected screen point.
 * The only shared state is the marker field, and clearing it to null makes the overlay invisible.
 */
package velralin.map.swl.custom

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.model.Marker
import velralin.map.swl.R
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.map.MapManager

class MarkerInfoWindow(
    context: Context,
    viewGroup: ViewGroup?,
    private val mapManager: MapManager,
    private val onClickVehicle: ((Marker?) -> Unit)? = null,
    private val onClickPos: ((Marker?) -> Unit)? = null,
    private val onClickDelete: ((Marker?) -> Unit)? = null,
) {
    private val windowView: ViewGroup
    private var marker: Marker? = null

    init {
        // The view is inflated without a parent, so its layout params are set by hand next and it
        // is attached to viewGroup separately.
        windowView = LayoutInflater.from(context).inflate(R.layout.marker_info_window, null) as ViewGroup
        windowView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        viewGroup?.addView(windowView)
        // The overlay starts hidden until a marker is shown, and if viewGroup is null the view is
        // never attached at all.
        windowView.visibility = View.INVISIBLE


        windowView.findViewById<View>(R.id.vehicle_btn).setOnSingleClickListener {
            // The marker is passed before hideMarkerInfoWindow clears it, so the callback still
            // receives the tapped marker.
            onClickVehicle?.invoke(marker)
            hideMarkerInfoWindow()
        }
        windowView.findViewById<View>(R.id.pos_btn).setOnSingleClickListener {
            onClickPos?.invoke(marker)
            hideMarkerInfoWindow()
        }
        windowView.findViewById<View>(R.id.delete_btn).setOnSingleClickListener {
            onClickDelete?.invoke(marker)
            hideMarkerInfoWindow()
        }
    }

    /**
     * Centres the overlay horizontally on the marker and lifts its top by 1.5 heights. For
     * example, with a width of 200, a height of 100 and a marker at (500, 800), this gives x 400
     * and y 650, so the bottom edge sits 50 px above the marker point.
     */
    private fun moveWindowInfo() {
        val position = getMarkerPosition()
        if (position != null) {
            val currentX = position.x
            val currentY = position.y
            val centerX = currentX - windowView.width / 2f
            val centerY = currentY - (windowView.height * 1.5f)
            windowView.x = centerX
            windowView.y = centerY
            windowView.visibility = View.VISIBLE
        } else {
            // If there is no marker or no projection, the overlay is hidden instead of being
            // positioned.
            windowView.visibility = View.INVISIBLE
        }
    }

    fun showInfo(m: Marker, isMoveCamera: Boolean = false) {
        this.marker = m
        // The position is computed right after the camera request, and later onCameraMove calls
        // move the overlay to follow.
        if (isMoveCamera) mapManager.moveAnimateCamera(m.position)
        moveWindowInfo()
    }

    fun hideMarkerInfoWindow() {
        this.marker = null
        moveWindowInfo()
    }

    private fun getMarkerPosition(): Point? {
        // Returns null when there is no marker or the map manager has no projection.
        return marker?.let { mapManager.getProjection()?.toScreenLocation(it.position) }
    }

    fun onCameraMove() {
        moveWindowInfo()
    }
}
