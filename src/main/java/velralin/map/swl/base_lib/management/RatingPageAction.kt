/*
 * Pages that can show the rating popup, sent lowercased as RatingPopupEvent's page_name.
 */
package velralin.map.swl.base_lib.management

enum class RatingPageAction {
    LIBRARY,
    SAVE_VIDEO_TO_LIBRARY,
    TUTORIAL,
    CHOOSE_END_POINT
}
