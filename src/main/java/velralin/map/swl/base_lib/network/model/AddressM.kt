/*
 * Holds an address label as a single string, which is empty by default.
 */
package velralin.map.swl.base_lib.network.model

data class AddressM(
    val label: String = "",
)
