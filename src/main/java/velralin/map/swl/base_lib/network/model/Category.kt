/*
 * Describes a category by id and name; primary is nullable and defaults to false.
 */
package velralin.map.swl.base_lib.network.model

data class Category(
    val id: String = "",
    val name: String = "",
    val primary: Boolean? = false,
)
