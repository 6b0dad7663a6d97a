/*
 * Types for an integrity check result: the action to take on failure, with a title and content.
 */
package co.solvaza.library.security

/** What the app does about a failed integrity check. */
enum class SecurityType { CHECK_EVENT_POPUP_SECURITY, CHECK_EVENT_CRASH, CHECK_EVENT_POPUP }

data class SecurityResult(val type: SecurityType, val title: String, val content: String)
