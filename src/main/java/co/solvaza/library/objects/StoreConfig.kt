/*
 * Models the store and IAP JSON configs and parses them through parseJsonList. StoreConfigItem
 * picks which product ids a store screen shows, and IAPItem holds per-product flags such as
 * isPromoted.
 */
package co.solvaza.library.objects

import co.solvaza.library.LIFE_TIME_SKU
import co.solvaza.library.extension.parseJsonList

/** One store layout of the store JSON config: its type ("direct" or "store") and its product ids in order. */
class StoreConfigItem(
    val name: String = "",
    val items: List<String> = listOf(),
    val type: String = "",
    val enabled: Boolean = true
) {
    companion object {
        /** Malformed or empty JSON gives an empty list. */
        fun getStoreConfigList(jsonString: String): List<StoreConfigItem> = parseJsonList(jsonString)

        /** The enabled layout of that type ("store" unless given). */
        fun getStoreConfig(jsonString: String, type: String = "store"): StoreConfigItem? =
            getStoreConfigList(jsonString).firstOrNull { it.enabled && it.type == type }

        /** The enabled layout of type "direct". */
        fun getDirectStoreConfig(jsonString: String): StoreConfigItem? = getStoreConfig(jsonString, "direct")
    }
}

/** One product of the IAP JSON config; type is "subs" or "inapp". */
class IAPItem(
    val item: String = "",
    val title: String = "",
    val type: String = "",
    val isPromoted: Boolean = false
) {
    /**
     * A substring test: any item id containing LIFE_TIME_SKU counts as lifetime.
     */
    val isLifetime: Boolean get() = item.contains(LIFE_TIME_SKU)

    companion object {
        /** Malformed or empty JSON gives an empty list. */
        fun getConfigList(jsonString: String): List<IAPItem> = parseJsonList(jsonString)
    }
}
