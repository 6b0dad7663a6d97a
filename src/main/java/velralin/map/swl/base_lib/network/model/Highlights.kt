/*
 * Holds two lists, title and address entries, both empty by default.
 */
package velralin.map.swl.base_lib.network.model

data class Highlights(
    val title: ArrayList<Title> = ArrayList(),
    val address: ArrayList<AddressL> = ArrayList()

)
