/*
 * A callable retry action: each call asks the manager to load a rewarded ad with the stored
 * callback.
 */
package co.solvaza.library.managers

class RewardAdsRetry(
    private val manager: AdsManager,
    private val onAdsLoaded: ((Boolean) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        manager.initAdsRewards(onAdsLoaded = onAdsLoaded)
    }
}
