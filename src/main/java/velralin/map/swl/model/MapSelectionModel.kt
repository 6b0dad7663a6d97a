/*
 * Mutable holder for integer style and image values plus an optional name.
 */
package velralin.map.swl.model

class MapSelectionModel(var style: Int, var image: Int, var name: String? = null)
