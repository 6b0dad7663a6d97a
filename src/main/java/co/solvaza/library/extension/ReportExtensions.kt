/*
 * Thin wrappers around Firebase Crashlytics that never throw. Failures of the reporting itself,
 * such as Crashlytics not being initialised, are only printed, so callers can report from catch
 * blocks without any further handling.
 */
package co.solvaza.library.extension

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Reports a non-fatal exception. */
fun handleExecption(e: Throwable) {
    e.printStackTrace()
    try {
        FirebaseCrashlytics.getInstance().recordException(e)
    } catch (t: Exception) {
        t.printStackTrace()
    }
}

/** Records a diagnostic key and value with the crash reports. */
fun handleCustomKey(key: String, value: String) {
    try {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    } catch (t: Exception) {
        t.printStackTrace()
    }
}
