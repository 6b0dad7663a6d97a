/*
 * Picks one access key from a fixed list, based on the current UTC time.
 */
package velralin.map.swl.base_lib.domain

import java.util.Calendar
import java.util.TimeZone

object ApiKeysHolder {

    private var listKeys = listOf(
        "YOUR_MAPBOX_ACCESS_TOKEN_1",
        "YOUR_MAPBOX_ACCESS_TOKEN_2",
        "YOUR_MAPBOX_ACCESS_TOKEN_3",
        "YOUR_MAPBOX_ACCESS_TOKEN_4",
        "YOUR_MAPBOX_ACCESS_TOKEN_5",
        "YOUR_MAPBOX_ACCESS_TOKEN_6",
        "YOUR_MAPBOX_ACCESS_TOKEN_7",
        "YOUR_MAPBOX_ACCESS_TOKEN_8",
        "YOUR_MAPBOX_ACCESS_TOKEN_9",
        "YOUR_MAPBOX_ACCESS_TOKEN_10",
        "YOUR_MAPBOX_ACCESS_TOKEN_11",
        "YOUR_MAPBOX_ACCESS_TOKEN_12",
        "YOUR_MAPBOX_ACCESS_TOKEN_13",
        "YOUR_MAPBOX_ACCESS_TOKEN_14",
        "YOUR_MAPBOX_ACCESS_TOKEN_15",
        "YOUR_MAPBOX_ACCESS_TOKEN_16",
        "YOUR_MAPBOX_ACCESS_TOKEN_17",
        "YOUR_MAPBOX_ACCESS_TOKEN_18",
        "YOUR_MAPBOX_ACCESS_TOKEN_19",
        "YOUR_MAPBOX_ACCESS_TOKEN_20",
        "YOUR_MAPBOX_ACCESS_TOKEN_21",
        "YOUR_MAPBOX_ACCESS_TOKEN_22",
        "YOUR_MAPBOX_ACCESS_TOKEN_23",
        "YOUR_MAPBOX_ACCESS_TOKEN_24",
        "YOUR_MAPBOX_ACCESS_TOKEN_25",
    )

    fun getKey(): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)
        // Seconds run from 0 to 59, so with 25 keys second 37 gives index 12. Indexes 0–9 are
        // chosen in three seconds of each minute, and indexes 10–24 in two.
        val index = second % listKeys.size
        return listKeys[index]
    }
}
