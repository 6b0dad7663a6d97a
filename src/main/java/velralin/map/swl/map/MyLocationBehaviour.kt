/*
 * Receives MyLocation's last known fix; the default body ignores it.
 */
package velralin.map.swl.map

import android.location.Location

interface MyLocationBehaviour {
    fun lastCurrentLocation(location: Location) {

    }
}
