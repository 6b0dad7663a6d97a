/*
 * Builds a rating_impr event whose button and page_name are the two enum names lowercased in the
 * root locale, plus a constant choose_end_point entry.
 */
package velralin.map.swl.base_lib.management

import co.solvaza.library.managers.EventInfo
import java.util.Locale

class RatingPopupEvent(
    confirmAction: ConfirmAction,
    ratingPageAction: RatingPageAction
) : EventInfo(
    name = "rating_impr",
    params = mapOf(
        "button" to confirmAction.name.lowercase(Locale.ROOT),
        "page_name" to ratingPageAction.name.lowercase(Locale.ROOT),
        "choose_end_point" to "choose_end_point"
    )
)
