/*
 * Defines interpolation between two LatLng points. LinearFixed blends latitude directly and takes
 * longitude the shorter way round the globe.
 */
package velralin.map.swl.ui.recordvideos

import com.google.android.gms.maps.model.LatLng

/** Gives the position a given fraction of the way from a to b. */
interface LatLngInterpolator {
    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng

    /**
     * Straight blend of latitude and longitude that crosses the ±180° meridian the short way:
     * from 170 to -170 it goes through 180, not through 0.
     */
    class LinearFixed : LatLngInterpolator {
        override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
            val lat = (b.latitude - a.latitude) * fraction + a.latitude
            var lngDelta = b.longitude - a.longitude
            // For a=170 and b=-170 the delta is -340, which is past 180, so it becomes
            // -340+360=20; at fraction 0.5 that gives 170+10=180.
            if (Math.abs(lngDelta) > 180) lngDelta -= Math.signum(lngDelta) * 360
            var lng = lngDelta * fraction + a.longitude
            // At fraction 0.75 the same pair gives 185, which wraps to -175.
            if (lng > 180) lng -= 360 else if (lng < -180) lng += 360
            return LatLng(lat, lng)
        }
    }
}
