/*
 * Confirm or cancel outcome; RatingPopupEvent sends the lowercased name as button.
 */
package velralin.map.swl.base_lib.management

enum class ConfirmAction{
    OK,
    CANCEL
}
