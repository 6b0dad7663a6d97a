/*
 * One settings row: a label plus a drawable id, which also selects its tap action.
 */
package velralin.map.swl.ui.setting

data class SettingItem (val title: String, val icon: Int)
