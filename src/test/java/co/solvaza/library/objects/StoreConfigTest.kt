/*
 * Parses store layout JSON and in-app item JSON with StoreConfigItem and IAPItem, checking which
 * layout each lookup picks and the flags read for each item.
 */
package co.solvaza.library.objects

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StoreConfigTest {
    /**
     * Three layouts: an enabled direct one, a disabled store one and an enabled store one.
     * getStoreConfig must skip the disabled layout and return the enabled store items.
     */
    private val storeJson = """[
        {"name": "direct", "items": ["app.weeklytrial1", "app.monthly1"], "type": "direct", "enabled": true},
        {"name": "old", "items": ["app.yearly1"], "type": "store", "enabled": false},
        {"name": "store", "items": ["app.weeklytrial1", "app.monthly1", "app.lifetime1"], "type": "store", "enabled": true}
    ]"""

    @Test
    fun storeConfigPicksTheEnabledLayoutOfEachTypeAndIapItemsKnowTheLifetimeOne() {
        assertEquals(3, StoreConfigItem.getStoreConfigList(storeJson).size)
        assertEquals(listOf("app.weeklytrial1", "app.monthly1", "app.lifetime1"), StoreConfigItem.getStoreConfig(storeJson)?.items)
        assertEquals(listOf("app.weeklytrial1", "app.monthly1"), StoreConfigItem.getDirectStoreConfig(storeJson)?.items)
        // Malformed JSON gives an empty list, and an empty string gives null rather than throwing.
        assertTrue(StoreConfigItem.getStoreConfigList("not json").isEmpty())
        assertNull(StoreConfigItem.getStoreConfig(""))

        val items = IAPItem.getConfigList(
            """[{"item": "app.weeklytrial1", "type": "subs", "isPromoted": true},
                {"item": "app.lifetime1", "type": "inapp", "isPromoted": false}]"""
        )
        assertEquals(listOf(false, true), items.map { it.isLifetime })
        assertEquals(listOf(true, false), items.map { it.isPromoted })
    }
}
