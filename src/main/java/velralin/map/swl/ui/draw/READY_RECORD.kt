/*
 * Declares `READY_RECORD` as a singleton object with no members.
 */
package velralin.map.swl.ui.draw

object READY_RECORD{}
