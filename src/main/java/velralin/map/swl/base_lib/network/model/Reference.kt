/*
 * Pairs a Supplier with an id string; both default to a fresh Supplier and empty text.
 */
package velralin.map.swl.base_lib.network.model

data class Reference(
    val supplier: Supplier = Supplier(),
    val id: String = ""
)
