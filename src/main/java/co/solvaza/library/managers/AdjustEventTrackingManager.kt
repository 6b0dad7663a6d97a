/*
 * Holds the event-name to Adjust-token map and the enabled flag that every Adjust call checks.
 * init fills the map and starts Adjust, and addEventMore merges tokens that arrive later.
 * trackEvent sends only names that have a token, so unknown events are skipped silently.
 */
package co.solvaza.library.managers

import android.app.Application
import co.solvaza.library.objects.SdkSignatureModel
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent

/** Adjust set-up and the event-name to Adjust-token map used by logEventTracking. */
object AdjustEventTrackingManager {
    private val events = HashMap<String, String>()
    private var isEnabled = false

    /** Adjust starts only when logging is allowed and a token is given. */
    fun init(
        app: Application,
        token: String,
        allowLogging: Boolean,
        events: HashMap<String, String>?,
        environment: String,
        sdkSignature: SdkSignatureModel?
    ) {
        // Tokens are merged before the enabled check, so they are kept even when Adjust is not
        // started.
        events?.let { this.events.putAll(it) }
        isEnabled = allowLogging && token.isNotEmpty()
        if (!isEnabled) return
        val config = AdjustConfig(app, token, environment)
        sdkSignature?.let { config.setAppSecret(it.secretId, it.info1, it.info2, it.info3, it.info4) }
        Adjust.onCreate(config)
    }

    /** Adds (or replaces) event tokens from the remote ADJUST_JSON map. */
    fun addEventMore(map: HashMap<String, Any>) {
        // Later values win: a name already present gets the new token, and a non-string value is
        // stored as its toString.
        map.forEach { (name, token) -> events[name] = token.toString() }
    }

    fun trackEvent(name: String) {
        if (!isEnabled) return
        events[name]?.let { Adjust.trackEvent(AdjustEvent(it)) }
    }
}
