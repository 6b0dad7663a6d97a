/*
 * Holds up to three optional ids, an optional ads-list index and a native-ads flag.
 */
package velralin.map.swl.ui.select3d

class ItemThreeResId(
    val first: Int? = null,
    val second: Int? = null,
    val third: Int? = null,
    val indexInOnlyAdsList: Int? = null,
    var isNativeAds: Boolean = true
)
