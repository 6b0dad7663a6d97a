package velralin.map.swl.base_lib.management

import co.solvaza.library.managers.EventInfo
import java.util.Locale

/**
 * Sends home_action with screen set to the action name lowercased in the root locale, whatever the
 * device's language.
 */
class HomeEvent(homeAction: HomeAction) : EventInfo(
    name = "home_action",
    params = mapOf(
        "screen" to homeAction.name.lowercase(Locale.ROOT)
    )
)
