/*
 * Gson helpers: decode parses JSON into the reified type and returns null on any exception, while
 * encode serializes and rethrows failures as a plain Exception.
 */
@file:JvmName("JsonExtKt")

package velralin.map.swl.base_lib.extension

import com.google.gson.GsonBuilder
import java.util.UUID

inline fun <reified T> String.decode(): T? {
    return try {
        GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .fromJson<T>(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}

/**
 * Unlike decode, malformed input throws instead of returning null.
 */
fun String.toUUID(): UUID = UUID.fromString(this)

fun Any.encode(): String {
    return try {
        GsonBuilder()
            .disableHtmlEscaping()
            .create().toJson(this)
    } catch (e: Exception) {
        throw Exception(e.message)
    }
}
