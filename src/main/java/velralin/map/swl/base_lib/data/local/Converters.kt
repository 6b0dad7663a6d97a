/*
 * Room type converters that store string lists as JSON text and BigDecimal values as decimal
 * strings, so both fit in TEXT columns.
 */
package velralin.map.swl.base_lib.data.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal

class Converters {
    @TypeConverter
    fun restoreList(listOfString: String): List<String>? {
        // Gson turns the text "null" back into a null list.
        return Gson().fromJson(listOfString, object : TypeToken<List<String>>() {}.type)
    }

    @TypeConverter
    fun saveList(listOfString: List<String>?): String? {
        return Gson().toJson(listOfString)
    }

    @TypeConverter
    fun fromBigDecimal(value: BigDecimal): String {
        // Because toString keeps the scale, 1.50 is stored as "1.50" and is read back with scale
        // 2.
        return value.toString()
    }

    @TypeConverter
    fun toBigDecimal(value: String): BigDecimal {
        return BigDecimal(value)
    }
}
