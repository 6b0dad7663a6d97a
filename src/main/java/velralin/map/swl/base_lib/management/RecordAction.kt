/*
 * Record screen buttons that RecordScreenEvent sends lowercased, e.g. SAVE_LIBRARY as
 * save_library.
 */
package velralin.map.swl.base_lib.management

enum class RecordAction {
    RECORD,
    SAVE_LIBRARY,
    RATIO,
    DISTANCE,
    AREA,
    MAP,
    LENGTH,
    SIZE,
    SHARE
}
