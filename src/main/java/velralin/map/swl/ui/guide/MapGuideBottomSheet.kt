/*
 * Shows a full-screen bottom sheet that plays a bundled video on a loop. Outside onboarding, it
 * keeps a dismissal counter in IStorage to decide when closing the sheet should also show an
 * interstitial ad. The counter is stored under GUIDE_INTER_ADS, so the count carries over between
 * instances of the sheet.
 */
package velralin.map.swl.ui.guide

import android.content.DialogInterface
import android.net.Uri
import androidx.core.view.isVisible
import co.solvaza.library.managers.InterstitialAdCallback
import co.solvaza.library.managers.MultiAdsManager
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import velralin.map.swl.R
import velralin.map.swl.base_lib.base.BaseBottomSheetFragment
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.base_lib.data.local.IStorage
import velralin.map.swl.base_lib.management.InterActionParam
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.databinding.BottomSheetMapGuideBinding
import velralin.map.swl.utils.config.InterAdsLimitConfigItem
import velralin.map.swl.ui.draw.DrawViewModel

class MapGuideBottomSheet(private val isOnboarding: Boolean = false) :
    BaseBottomSheetFragment<BottomSheetMapGuideBinding>(
        BottomSheetMapGuideBinding::class.java
    ) {

    companion object {
        /**
         * Storage key for the dismissal counter that onDismiss reads and writes.
         */
        const val GUIDE_INTER_ADS = "GUIDE_INTER_ADS"
    }

    override val viewModel by viewModel<DrawViewModel>()
    private val multiAdsManager by inject<MultiAdsManager>()
    private val storage by inject<IStorage>()
    /**
     * Read once per instance, on the first dismissal, from the guide entry of the remote inter-ads
     * limit config.
     */
    private val limitInterAds by lazy {
        InterAdsLimitConfigItem.getInterAdsLimitConfig(RemoteConfigValues.INTER_ADS_LIMIT_CONFIG.second.toString()).guide
    }

    override val isFullScreen: Boolean get() {
        return true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isOnboarding) {
            // When nothing has been stored yet, the counter starts at 1.
            val dismissCount = storage.getInt(GUIDE_INTER_ADS, 1)

            // With a limit of 3, the first three dismissals read 1, 2 and 3 and store 2, 3 and 4.
            // The fourth reads 4, which equals limit + 1, so the ad is shown on every fourth
            // dismissal. A limit of 1 shows the ad on every dismissal.
            if (limitInterAds != 1 && dismissCount != limitInterAds + 1) {
                storage.setInt(GUIDE_INTER_ADS, dismissCount + 1)
            } else {
                multiAdsManager.showInterstitialAd(
                    requireActivity(),
                    "interstitial_ads_map_guide",
                    true,
                    callback = object : InterstitialAdCallback {},
                    params = InterActionParam.GUIDE.name.lowercase(Locale.ROOT)
                        .let { metaData -> mapOf("interad_condition" to metaData) }
                )
                // Resets the counter to 1 right after the ad request, so the cycle restarts no
                // matter what happens to the ad.
                storage.setInt(GUIDE_INTER_ADS, 1)
            }
        }
    }

    override fun setupView() {
        super.setupView()

        // If the binding is null, none of the toolbar or video setup runs.
        viewbinding?.apply {
            layoutToolbar.txtTitle.text = getString(R.string.string_guide)

            layoutToolbar.btnBack.setOnSingleClickListener {
                dismiss()
            }

            // Initialize video view with the tutorial video from res/raw
            val uri =
                Uri.parse("android.resource://${requireContext().packageName}/2131951934")
            videoView.setVideoURI(uri)

            // Set video view properties
            videoView.setZOrderOnTop(true)
            videoView.requestFocus()
            // The video view is made visible only once the media is prepared, and looping keeps
            // the clip replaying until the sheet closes.
            videoView.setOnPreparedListener { mediaPlayer ->
                videoView.isVisible = true
                mediaPlayer.start()
                mediaPlayer.isLooping = true
            }
        }
    }
}
