/*
 * Home screen buttons; HomeScreenEvent sends each name lowercased, e.g. CREATE_VIDEO as
 * create_video.
 */
package velralin.map.swl.base_lib.management

enum class HomeScreenAction {
    STARTING,
    ENDING,
    PLUS,
    REVERSE,
    CREATE_VIDEO,
    DELETE,
    TUTORIAL
}
