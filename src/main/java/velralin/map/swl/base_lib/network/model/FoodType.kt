/*
 * Describes a food type by id and name, with a non-nullable primary flag that defaults to false.
 */
package velralin.map.swl.base_lib.network.model

data class FoodType(
    val id: String = "",
    val name: String = "",
    val primary: Boolean = false,
)
