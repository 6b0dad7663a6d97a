/*
 * Reads ANDROID_ID and derives an MD5-hashed form of it.
 */
package co.solvaza.library.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import io.reactivex.rxjava3.core.Single
import java.security.MessageDigest

object IMEIUtils {
    /**
     * The device id in the form of ad test-device ids: the upper-case MD5 hex of ANDROID_ID.
     */
    fun getDeviceId(context: Context): Single<String> = Single.fromCallable {
        // A missing or empty ANDROID_ID makes the Single fail with IllegalStateException instead
        // of emitting a value.
        val androidId = getAndroidId(context) ?: throw IllegalStateException("no device id")
        // "%02X" gives two upper-case hex digits per byte, so the 16-byte MD5 digest becomes 32
        // characters.
        MessageDigest.getInstance("MD5").digest(androidId.toByteArray())
            .joinToString("") { "%02X".format(it) }
    }

    /** The device identifier apps can read (ANDROID_ID), or null when there is none. */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.ifEmpty { null }
}
