/*
 * Converts an Android Location into a Maps LatLng, keeping only latitude and longitude.
 */
package velralin.map.swl.extension

import android.location.Location

import com.google.android.gms.maps.model.LatLng

fun Location.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}
