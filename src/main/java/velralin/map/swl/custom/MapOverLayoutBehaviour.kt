/*
 * The body is empty by default, so implementers override it only to handle taps.
 */
package velralin.map.swl.custom

import com.google.android.gms.maps.model.LatLng

/**
 * What the map overlay tells its screen: a tap on the drawn curve adds a place at that index.
 */
interface MapOverLayoutBehaviour {
    fun addPlaceToRoute(pos: LatLng, indexAdd: Int) {}
}
