/*
 * Wraps a list of Title entries as the label; the list starts empty by default.
 */
package velralin.map.swl.base_lib.network.model

data class AddressL(
    val label: ArrayList<Title> = arrayListOf(),
)
