/*
 * Checks RemoteConfigManager.reloadConfig when the fetch fails. A pair's second is replaced from
 * the config default where one exists, and the callback gets existing true with updated and
 * fetched false.
 */
package co.solvaza.library.managers

import android.os.Looper
import co.solvaza.library.objects.MyPair
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigManagerTest {
    @Test
    fun failedFetchServesDefaultsAndKeepsEachDefaultsType() {
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(mapOf("limit_inter" to "5"))
        val limit = MyPair<String, Any>("limit_inter", 2)
        val flag = MyPair<String, Any>("is_tracking", true)
        val json = MyPair<String, Any>("store_config", "[]")
        var outcome: List<Boolean>? = null

        RemoteConfigManager.reloadConfig(config, listOf(limit, flag, json), null, true) { existing, updated, fetched ->
            outcome = listOf(existing, updated, fetched)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true, false, false), outcome)
        // The Int 2 became 5 from the "5" default string, read in the type of the pair's old
        // value. flag and json have no defaults, so they keep true and "[]".
        assertEquals(5, limit.second)
        assertEquals(true, flag.second)
        assertEquals("[]", json.second)
    }
}
