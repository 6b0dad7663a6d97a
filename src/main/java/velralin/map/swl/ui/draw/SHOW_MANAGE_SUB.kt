/*
 * Declares `SHOW_MANAGE_SUB`, holding one optional `sku` string that defaults to null.
 */
package velralin.map.swl.ui.draw

class SHOW_MANAGE_SUB(val sku: String? = null)
