/*
 * Selection actions: select all, select one, deselect all, or the initial state.
 */
package velralin.map.swl.model

enum class SelectMediaEnum {
    ALL,
    SINGLE,
    DESELECT_ALL,
    INIT
}
