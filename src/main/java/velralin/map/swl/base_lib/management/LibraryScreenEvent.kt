/*
 * A fixed library_screen_action event whose button parameter is the literal save.
 */
package velralin.map.swl.base_lib.management

import co.solvaza.library.managers.EventInfo

class LibraryScreenEvent : EventInfo(
    name = "library_screen_action",
    params = mapOf(
        "button" to "save"
    )
)
