/*
 * Holds four bounding edges, west, south, east and north, each 0.0 by default.
 */
package velralin.map.swl.base_lib.network.model

data class MapView(
    val west: Double = 0.0,
    val south: Double = 0.0,
    val east: Double = 0.0,
    val north: Double = 0.0
)
