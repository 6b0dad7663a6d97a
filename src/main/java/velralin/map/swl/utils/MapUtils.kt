/*
 * Declares an empty class with no members or behaviour.
 */
package velralin.map.swl.utils

class MapUtils
