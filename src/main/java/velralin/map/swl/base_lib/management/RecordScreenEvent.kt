package velralin.map.swl.base_lib.management

import co.solvaza.library.managers.EventInfo
import java.util.Locale

/**
 * Sends record_screen_action with button set to the action name lowercased in the root locale.
 */
class RecordScreenEvent(recordAction: RecordAction) : EventInfo(
    name = "record_screen_action",
    params = mapOf(
        "button" to recordAction.name.lowercase(Locale.ROOT)
    )
)
