/*
 * Groups access entries, an address and a position list; nothing here has a default.
 */
package velralin.map.swl.base_lib.network.model

data class Location(
    val access: List<Acces>,
    val address: Address,
    val position: List<Double>
)
