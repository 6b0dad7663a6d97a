/*
 * Holds a latitude and longitude pair; both default to 0.0 when omitted from the constructor.
 */
package velralin.map.swl.base_lib.network.model

data class Access(
    val lat: Double = 0.0, val lng: Double = 0.0
)
