/*
 * A callable retry action: each call asks the manager to load an interstitial with the stored
 * callback.
 */
package co.solvaza.library.managers

class InterstitialAdsRetry(
    private val manager: AdsManager,
    private val onAdsLoaded: ((Boolean) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        manager.initInterstitialAds(onAdsLoaded = onAdsLoaded)
    }
}
