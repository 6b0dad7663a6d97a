/*
 * Wraps the result items, which must be given, plus query terms that default empty.
 */
package velralin.map.swl.base_lib.network.model

data class MapHerePlacesResponse(
    val items: List<Item>,
    val queryTerms: ArrayList<String> = ArrayList()
)
