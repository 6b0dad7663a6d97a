/*
 * Home, library and setting choices; HomeEvent sends the lowercased name as screen.
 */
package velralin.map.swl.base_lib.management

enum class HomeAction{
    HOME,
    LIBRARY,
    SETTING
}
