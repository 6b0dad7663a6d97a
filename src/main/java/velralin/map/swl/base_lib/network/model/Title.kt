package velralin.map.swl.base_lib.network.model

/**
 * A highlighted character range [start, end) of a title or address label.
 */
data class Title(val start: Int = 0, val end: Int = 0)
