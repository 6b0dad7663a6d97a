package co.solvaza.library.managers

/** A tracking event: its name and its string parameters. */
open class EventInfo(val name: String, val params: Map<String, String>)
