/*
 * Runs a three-page onboarding pager and moves the user from it to the home screen. setupView
 * first places the bottom guideline from the screen height, then wires the Next button, the
 * adapter, the dots indicator and a page callback to the same ViewPager2. The Next button advances
 * one page, and on the last page calls handleShowDSOb for onboarding before navigating home 500 ms
 * later. The page callback keeps the title and description text in step with whichever page is
 * shown, whether it was reached by button or by swipe.
 */
package velralin.map.swl.ui.onboard.ob_v2

import android.os.Bundle
import android.util.DisplayMetrics
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.objects.SkuInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import velralin.map.swl.R
import velralin.map.swl.base_lib.base.BaseFragment
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.base_lib.management.DsConditionParam
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.databinding.FragmentOnboardV2Binding
import velralin.map.swl.extension.handleShowDSOb
import velralin.map.swl.extension.navigateTo
import velralin.map.swl.model.ScreenType
import velralin.map.swl.ui.onboard.OnBoardViewModel

class OnBoardFragmentV2 :
    BaseFragment<FragmentOnboardV2Binding>(FragmentOnboardV2Binding::class.java) {
    override val viewModel: BaseViewModel by viewModel<OnBoardViewModel>()
    private var isSwipe: Boolean = false
    /**
     * Lazy because requireContext needs an attached fragment; the adapter is first built when
     * setupView assigns it to the pager.
     */
    private val adapter by lazy { OnboardAdapterV2(requireContext()) }
    private val billingClientManager: BillingClientManager by inject()
    private var selectedPackage: SkuInfo? = null


    override fun setupView(savedInstanceState: Bundle?) {

        calculateGuideline()

        // Nothing below is wired when the binding is null.
        viewbinding?.let { binding ->
            binding.btnNext.setOnSingleClickListener {
                // currentItem is zero-based and the adapter always reports 3 items, so this is
                // true only on index 2; e.g. tapping on index 1 takes the else branch and shows
                // index 2.
                if (binding.viewPager.currentItem + 1 == 3) {
                    handleShowDSOb(DsConditionParam.ONBOARDING, fromScreen = ScreenType.ON_BOARDING)
                    // Navigation is posted on the root view, so it runs 500 ms after
                    // handleShowDSOb returns rather than within the click itself.
                    binding.root.postDelayed({
                        navigateTo(R.id.action_onboard_v2_to_home)
                    }, 500)
                } else {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
                }
            }
            binding.viewPager.adapter = adapter
            binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            binding.dotsIndicator.setViewPager2(binding.viewPager)
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    isSwipe = true
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    isSwipe = false

                }

                // Indices 0 and 1 get their own strings; any other index, which here can only be
                // 2, gets the third set.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when (position) {
                        0 -> {
                            binding.tvTitle.text = getString(R.string.title_ob_1)
                            binding.tvDescription.text = getString(R.string.description_ob_1)
                        }

                        1 -> {
                            binding.tvTitle.text = getString(R.string.title_ob_2)
                            binding.tvDescription.text = getString(R.string.description_ob_2)
                        }

                        else -> {
                            binding.tvTitle.text = getString(R.string.title_ob_3)
                            binding.tvDescription.text = getString(R.string.description_ob_3)
                        }
                    }
                    isSwipe = false

                }
            })
        }
    }

    // Places the bottom guideline at 86% of the screen height.
    private fun calculateGuideline() {
        activity?.let { eActivity ->
            val displayMetrics = DisplayMetrics()
            eActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val heightDevice = displayMetrics.heightPixels
            val params = viewbinding?.bottomGuideLine?.layoutParams as ConstraintLayout.LayoutParams
            // For a display 2000 pixels high this gives (2000 * 0.86).toInt() = 1720 pixels from
            // the top of the layout.
            params.guideBegin = (heightDevice * 0.86).toInt()
            // Reassigning layoutParams requests a new layout, so the guideline moves to the new
            // offset.
            viewbinding?.bottomGuideLine?.layoutParams = params
        }
    }
}
