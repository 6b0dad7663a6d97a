/*
 * Holds a map of string keys to string values, read once with Gson at construction from the raw
 * resource whose id is passed in.
 */
package co.solvaza.library.managers

import co.solvaza.library.extension.handleExecption
import co.solvaza.library.views.BaseApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class BaseAdjustEventObject(private val adjust: Int) {

    var events: HashMap<String, String> = hashMapOf()

    // Reads the event map from the raw JSON resource
    init {
        try {
            val inputStream = BaseApplication.instance.resources.openRawResource(adjust)
            events = inputStream.bufferedReader().use {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                // HashMap<String, String>; use closes the reader afterwards.
                Gson().fromJson(it, object : TypeToken<HashMap<String, String>>() {}.type)
            }
        } catch (t: Exception) {
            // On any failure, events stays the empty map and the error goes to handleExecption
            // with an Adjust prefix.
            handleExecption(Exception("Adjust: " + t.message))
        }
    }
}
