/*
 * Long helpers that turn epoch values into locale-formatted date labels, turn durations into clock
 * strings, and truncate timestamps to local midnight with Joda-Time.
 */
@file:JvmName("LongExtKt")

package velralin.map.swl.base_lib.extension

import android.annotation.SuppressLint
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The input is epoch seconds, so it is scaled to milliseconds before formatting.
 */
fun Long.secondToDateFormat(): String {
    val sdf = SimpleDateFormat("EEE, dd MMM", Locale.getDefault())
    return sdf.format(Date(this * 1000))
}

fun Long.milliSecondToDateFormatDDMMYYY(): String {
    val sdf = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
    return sdf.format(Date(this))
}

fun Long.milliSecondToDateFormat(): String {
    val sdf = SimpleDateFormat("EEE, dd MMM", Locale.getDefault())
    return sdf.format(Date(this))
}

/**
 * DateTime uses the default time zone, so the result is midnight of the same local day.
 */
fun Long.resetTimeMillisOfDay(): Long = DateTime(this).withMillisOfDay(0).millis

// Formats a duration in milliseconds; UTC keeps the local offset out of the result
@SuppressLint("SimpleDateFormat")
fun Long.toTime(): String {
    // For example, 3_725_000 ms is 1 hour, so the result is "01:02:05"; 125_000 ms is 0 hours and
    // gives "02:05".
    return if (TimeUnit.MILLISECONDS.toHours(this) > 0) {
        val date = Date(this)
        val format = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        format.format(date)
    } else {
        val date = Date(this)
        val format = SimpleDateFormat("mm:ss", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        format.format(date)
    }
}
