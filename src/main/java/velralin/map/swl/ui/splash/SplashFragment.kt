/*
 * Runs the launch screen: it asks the ads manager to show its consent form, then after a
 * three-second countdown sends the user to onboarding on first run or to home otherwise. Both
 * callbacks given to showConsentForm end in nextAction, and one of them first starts the ad SDKs
 * when the app is not purchased. A stored boolean marks whether onboarding is still due.
 * isPurchase, fed by the purchases observer, decides whether a launch DS is shown before home.
 */
package velralin.map.swl.ui.splash

import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.lifecycleScope
import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.MultiAdsManager
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import velralin.map.swl.App
import velralin.map.swl.R
import velralin.map.swl.base_lib.base.BaseFragment
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.base_lib.data.local.IStorage
import velralin.map.swl.base_lib.management.DsConditionParam
import velralin.map.swl.databinding.FragmentSplashBinding
import velralin.map.swl.extension.handleShowDS
import velralin.map.swl.extension.navigateTo
import velralin.map.swl.model.ScreenType
import unnamed.BuildOption
import velralin.map.swl.ui.onboard.OnBoardViewModel

class SplashFragment : BaseFragment<FragmentSplashBinding>(FragmentSplashBinding::class.java) {

    override val viewModel: BaseViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<OnBoardViewModel>()
    }

    private val billingClientManager: BillingClientManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()._scopeRegistry.rootScope.get()
    }

    private val pref: IStorage by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()._scopeRegistry.rootScope.get()
    }

    private val adsManager: AdsManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()._scopeRegistry.rootScope.get()
    }

    /**
     * Set by the billing purchases observer and read only when the timer finishes; it stays false
     * until a non-empty purchase list arrives.
     */
    private var isPurchase = false

    override fun setupView(savedInstanceState: Bundle?) {
        activity?.let { activity ->
            adsManager.showConsentForm(activity,
                true,
                BuildOption.SHOW_ADS,
                BuildOption.TESTING_ADS,
                "A054E4C0CB54026030817780C2856830",
                0,
                ::nextAction,
                {
                    // Ad SDKs start only for users without a purchase, but nextAction runs either
                    // way.
                    if (!billingClientManager.isAppPurchased) {
                        adsManager.init()
                        getKoin().get<MultiAdsManager>().initAds()
                    }
                    nextAction()
                })
        }
    }

    private fun nextAction() {
        // Defaults to true, so a fresh install takes the onboarding path; the flag is cleared
        // right after that navigation.
        val isFirstRun = pref.getBoolean("travel_boast_pref", true)
        // Counts down 3000 ms with 1000 ms ticks, and only onFinish acts, so navigation happens
        // three seconds after nextAction is called.
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                lifecycleScope.launch {
                    if (isFirstRun) {
                        // The version string "1" selects the first onboarding flow, and any other
                        // value selects the v2 flow.
                        if (App.getOnBoardingVersion() == "1") {
                            navigateTo(R.id.action_splash_to_onboarding)
                        } else {
                            navigateTo(R.id.action_splash_to_onboarding_v2)
                        }
                        pref.setBoolean("travel_boast_pref", false)
                    } else {
                        // Users with any recorded purchase skip the launch DS and the 300 ms wait
                        // and go straight to home.
                        if (isPurchase.not()) {
                            handleShowDS(
                                DsConditionParam.ATLAUNCH,
                                fromScreen = ScreenType.SPLASH
                            )
                            delay(300)
                        }
                        navigateTo(R.id.action_splash_to_home)
                    }
                }
            }
        }.start()
    }


    override fun setupDataObserver() {
        super.setupDataObserver()
        // Uses the fragment itself as the lifecycle owner, so updates stop once the fragment is
        // destroyed.
        billingClientManager.purchases.observe(
            this
        ) { listOfPurchase ->
            isPurchase = listOfPurchase.isNotEmpty()
        }
    }
}
