/*
 * Stateless helpers shared by the library's screens and managers; the only state is one lazily
 * built Gson that parseJsonList reuses. Calls that can fail at run time, such as starting an
 * activity or vibrating, are caught and reported through handleExecption, so callers never see
 * those exceptions. The preferences helper names the same file that BaseSharePreference writes to.
 */
package co.solvaza.library.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spanned
import android.util.Log
import android.widget.Toast
import androidx.core.text.HtmlCompat
import co.solvaza.library.objects.ForceUpdateModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.math.roundToInt

/** Debug log; the label, when given, prefixes the value. */
fun showLog(value: String, label: String = "") {
    Log.d("SolvazaLibrary", if (label.isEmpty()) value else "$label: $value")
}

/** Unchecked cast to whatever type the caller expects. */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.convert(): T = this as T

fun checkNull(value: Any?): Boolean = value == null

/**
 * Uses the system display density: for example, 8 dp at density 2.75 gives 22 px after rounding.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun String.fromHTML(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

private val gson by lazy { Gson() }

fun getGsonInstance(): Gson = gson

/** A JSON array of T; empty or malformed text gives an empty list. */
inline fun <reified T> parseJsonList(json: String): List<T> = try {
    // The anonymous TypeToken subclass keeps the reified List<T> type at run time; orEmpty covers
    // a null result from fromJson.
    getGsonInstance().fromJson<List<T>>(json, object : TypeToken<List<T>>() {}.type).orEmpty()
} catch (e: Exception) {
    listOf()
}

/** The library's preferences; BaseSharePreference writes to the same file. */
fun Context.getSharePref(): SharedPreferences =
    getSharedPreferences("co.solvaza.library.prefs", Context.MODE_PRIVATE)

/**
 * True when eventType is one of the trigger events and at least the trigger time (ms) has passed
 * since lastShowTime.
 */
fun isEventAdsTriggerTime(
    eventType: String,
    interstitialTriggerTime: Pair<Long, List<String>>?,
    lastShowTime: Long
): Boolean {
    // The pair is (minimum gap in ms, event types). With a gap of 30000 ms and lastShowTime 20000
    // ms ago, the gap has not passed and the result is false; a null config always gives false.
    if (interstitialTriggerTime == null || eventType !in interstitialTriggerTime.second) return false
    return System.currentTimeMillis() - lastShowTime >= interstitialTriggerTime.first
}

val Context.packageInfo: PackageInfo?
    get() = try {
        packageManager.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
        null
    }

/** Opens url in a browser, through a chooser titled title. */
fun Context.openUrlBrowser(url: String, title: String) {
    val chooser = Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), title)
    // A non-Activity context has no task to start the chooser in, so NEW_TASK is added.
    if (this !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(chooser)
    } catch (e: ActivityNotFoundException) {
        handleExecption(e)
    }
}

/** Opens url, or this app's Play Store page when url is empty. */
fun showAppInPlayStore(context: Activity, url: String) {
    // When no app handles the target, whether it is the given url or the market link, the catch
    // opens the store's web listing in a browser instead.
    val target = url.ifEmpty { "market://details?id=${context.packageName}" }
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)))
    } catch (e: ActivityNotFoundException) {
        context.openUrlBrowser("https://play.google.com/store/apps/details?id=${context.packageName}", "")
    }
}

fun String.showToast(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}

/** Short haptic tick. */
@Suppress("DEPRECATION")
fun Context.vibrator() {
    // A device without a vibrator service just returns. A SecurityException, such as one raised
    // without the vibrate permission, is reported and not thrown.
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    try {
        // API 26 and up take a VibrationEffect; older versions use the deprecated millisecond
        // overload; both vibrate for 30 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(30)
        }
    } catch (e: SecurityException) {
        handleExecption(e)
    }
}

/** Versions below the config's minVersion must update, when the config asks for an update at all. */
fun isVersionForceUpdate(forceUpdate: ForceUpdateModel, version: Int): Boolean =
    forceUpdate.isForceUpdate && version < forceUpdate.minVersion
