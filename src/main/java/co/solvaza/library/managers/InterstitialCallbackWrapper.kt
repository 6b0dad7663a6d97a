/*
 * Wraps an optional InterstitialAdCallback, adding a close timestamp and an impression tracking
 * event before forwarding each call.
 */
package co.solvaza.library.managers

import co.solvaza.library.objects.AdInterstitialImpression

class InterstitialCallbackWrapper(
    private val isShowTrigger: Boolean,
    private val manager: AdsManager,
    private val interstitialAdCallback: InterstitialAdCallback?,
    private val eventType: String,
    private val impressionExtraTrackingInfo: Map<String, String>
) : InterstitialAdCallback {

    override fun onClosed() {
        // Only wrappers built with isShowTrigger set update manager.lastShowTime, in milliseconds
        // since the epoch.
        if (isShowTrigger) {
            manager.lastShowTime = System.currentTimeMillis()
        }
        interstitialAdCallback?.onClosed()
    }

    override fun onImpression() {
        AdInterstitialImpression(eventType, impressionExtraTrackingInfo).logEventTracking()
        interstitialAdCallback?.onImpression()
    }
}
