/*
 * Declares GoToHome as a singleton object with no members or state.
 */
package velralin.map.swl.ui.onboard.ob_v2

object GoToHome
