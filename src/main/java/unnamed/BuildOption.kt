/*
 * Compile-time constants, so every branch on them is fixed when the app is built.
 */
package unnamed

/**
 * Per-build switches, as a release build sets them.
 */
object BuildOption {
    const val LOG_EVENT_TRACKING = true
    const val APPLY_TEST_VERSION = false
    const val SHOW_ADS = true
    const val TESTING_ADS = false
    const val TESTING_PURCHASE = false
    const val QUOTA_LIMIT = 5
}
