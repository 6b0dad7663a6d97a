package velralin.map.swl.base_lib.management

import co.solvaza.library.managers.EventInfo
import java.util.Locale

/**
 * Button value is the action name lowercased with the root locale.
 */
class HomeScreenEvent(homeScreenAction: HomeScreenAction) : EventInfo(
    name = "home_screen_action",
    params = mapOf(
        "button" to homeScreenAction.name.lowercase(Locale.ROOT)
    )
)
