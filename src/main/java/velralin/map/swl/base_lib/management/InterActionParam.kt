/*
 * Six plain constants, CREATE_VIDEO through CLOSE_DS; the empty constructor adds no fields.
 */
package velralin.map.swl.base_lib.management

enum class InterActionParam(
) {
    CREATE_VIDEO,
    SAVE_VIDEO_TO_CAMERA_ROLL,
    SETTING_TO_HOME,
    SETTING_TO_LIBRARY,
    GUIDE,
    CLOSE_DS
}
