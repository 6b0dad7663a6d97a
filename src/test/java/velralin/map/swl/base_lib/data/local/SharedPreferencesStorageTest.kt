/*
 * Tests SharedPreferencesStorage through IStorage. Unset keys return the caller's defaults,
 * getString turns a null default into an empty string, and values written by one instance are read
 * by another built on the same context.
 */
package velralin.map.swl.base_lib.data.local

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharedPreferencesStorageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun missingValuesReadAsDefaultsAndAStringWithoutDefaultAsBlank() {
        val storage: IStorage = SharedPreferencesStorage(context)
        assertEquals("", storage.getString("map_style_key", null))
        assertTrue(storage.getBoolean("travel_boast_pref", true))
        assertEquals(3, storage.getInt("SAVE_COUNT", 3))
    }

    @Test
    fun twoInstancesShareTheSavedValues() {
        SharedPreferencesStorage(context).apply {
            setString("map_style_key", "night")
            setInt("SAVE_COUNT", 2)
            setBoolean("travel_boast_pref", false)
        }
        // A separate instance reads the values back, so they live in storage, not in the object.
        val other: IStorage = SharedPreferencesStorage(context)
        assertEquals("night", other.getString("map_style_key", null))
        assertEquals(2, other.getInt("SAVE_COUNT", 0))
        assertEquals(false, other.getBoolean("travel_boast_pref", true))
    }
}
