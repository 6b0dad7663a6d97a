/*
 * Pairs an access type string with a list of Double values giving a position.
 */
package velralin.map.swl.base_lib.network.model

data class Acces(
    val accessType: String, val position: List<Double>
)
