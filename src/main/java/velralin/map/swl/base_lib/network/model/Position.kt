/*
 * Holds a lat and lng pair of doubles, both 0.0 when not given.
 */
package velralin.map.swl.base_lib.network.model

data class Position(
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
