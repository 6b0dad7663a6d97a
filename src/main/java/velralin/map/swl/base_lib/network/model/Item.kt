/*
 * Describes one result with text fields, an address, a position, a bounding view and lists of
 * access points, categories, chains and references.
 */
package velralin.map.swl.base_lib.network.model

/**
 * Every field has a default (empty strings and lists, zero distance, false flag), so an instance
 * can be built with no arguments.
 */
data class Item(
    val title: String = "",
    val id: String = "",
    val politicalView: String = "",
    val resultType: String = "",
    val address: AddressM= AddressM(),
    val position: Position = Position(),
    val access: ArrayList<Position> = ArrayList(),
    val distance: Int = 0,
    val categories: ArrayList<Category> = ArrayList(),
    val chains: ArrayList<Category> = ArrayList(),
    val references: ArrayList<Reference> = ArrayList(),
    val localityType: String = "",
    val mapView: MapView = MapView(),
    val noResultOnFollowUp: Boolean = false,
    val href: String = ""
)
