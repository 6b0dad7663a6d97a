package velralin.map.swl.base_lib.network.model

/**
 * The supplier a Reference comes from.
 */
data class Supplier(val id: String = "")
