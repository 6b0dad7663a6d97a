/*
 * Shows a full-screen bottom sheet that lists the models in data and lets the user pick one. The
 * adapter asks for native ads by passing a count to the callback given in setupView, and each ad
 * that loads is added back to it. Purchase updates set the premium flag that the adapter and
 * showAds share. The chosen pair, or null on back, reaches the caller through callBack.
 */
package velralin.map.swl.ui.select3d

import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BillingClientManager
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import velralin.map.swl.R
import velralin.map.swl.base_lib.base.BaseBottomSheetFragment
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.base_lib.management.DsConditionParam
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.base_lib.utils.show
import velralin.map.swl.databinding.FragmentSelectAllModelBinding
import velralin.map.swl.extension.handleShowDS
import velralin.map.swl.model.ScreenType
import velralin.map.swl.ui.draw.DrawViewModel

class SelectAllModelBottomSheet(
    private val jumpStepShowNativeAd: Int = 0,
    private val callBack: ((selectPair: Pair<String?, Int?>?) -> Unit)? = null,
    private val data: List<Int> = emptyList(),
    private val type: ObjectType = ObjectType.OBJECT_3D,
    private val pageName: String = PAGE_NAME_3D
) :
    BaseBottomSheetFragment<FragmentSelectAllModelBinding>(FragmentSelectAllModelBinding::class.java) {

    /**
     * Koin resolves a fragment-scoped DrawViewModel, which is exposed only as BaseViewModel.
     */
    private val viewModelInstance: BaseViewModel by viewModel<DrawViewModel>()

    override val viewModel: BaseViewModel get() {
        return viewModelInstance
    }

    private val adsManager: AdsManager? by inject()
    private val billingClientManager: BillingClientManager by inject()
    /**
     * Built on first access, with item taps routed to showAds.
     */
    private val adapter: SelectAllModelAdapter by lazy {
        SelectAllModelAdapter(
            type,
            { object3DItem, pos -> showAds(object3DItem, pos) },
            adsManager
        )
    }

    private var isPremium = false

    override val isFullScreen: Boolean = true

    override fun setupDataObserver() {
        super.setupDataObserver()
        // Any non-empty purchase list counts as premium, and the whole list is redrawn. Until the
        // first emission, isPremium stays false.
        billingClientManager.purchases.observe(viewLifecycleOwner) {
            adapter.isPremium = it.isNotEmpty()
            adapter.notifyDataSetChanged()
            isPremium = it.isNotEmpty()
        }
    }

    override fun setupView() {
        adapter.updateListData(
            data,
            jumpStepShowNativeAd,
            {
                requestLoadNativeAds(it)
            })
        adapter.screen = "SELECT_ALL"
        viewbinding?.apply {
            listModelSamD.adapter = adapter
            // Back reports null so the caller sees that nothing was picked. createSection only
            // dismisses, because showAds has already reported the pick.
            back.setOnSingleClickListener {
                callBack?.invoke(null)
                dismiss()
            }
            createSection.setOnSingleClickListener {
                dismiss()
            }

            if (type == ObjectType.OBJECT_2D) {
                titleSheet.setText(R.string.hand_model)
            } else {
                titleSheet.setText(R.string.model_three_d)
            }
        }
    }

    /**
     * The number of leading positions that are free without premium. With a value of 1, only
     * position 0 is free.
     */
    private val quotaAds = 1

    /**
     * Loads the given number of native ads and hands each one to the adapter
     * */
    private fun requestLoadNativeAds(numberAdsNeedToLoad: Int) {
        // A count of zero or less gives an empty range, so nothing loads. When adsManager is null,
        // no ad is requested. Failed loads are ignored, so the adapter simply gets fewer ads.
        for (i in 1..numberAdsNeedToLoad) {
            adsManager?.loadNativeAd(
                pageName,
                nativeAdLoadedCallback = object : AdsManager.NativeAdLoadedCallback {
                    override fun onSuccess(nativeAd: NativeAd) {
                        adapter.addNativeAds(nativeAd)
                    }

                    override fun onError(exception: Exception) {

                    }
                })
        }
    }

    private fun showAds(addData: Pair<String?, Int?>, pos: Int) {
        // For a non-premium user, tapping position 2 passes 2 >= 1 and goes to handleShowDS, while
        // position 0 is selected and reported.
        if (pos >= quotaAds && !isPremium) {
            this.handleShowDS(dsCondition = DsConditionParam.UNLOCK_VEHICLES, fromScreen = ScreenType.DRAW)
        } else {
            callBack?.invoke(addData)
            adapter.selectItem(pos)
            viewbinding?.apply {
                createSection?.show()
            }
        }
    }

    companion object {
        val PAGE_NAME_3D = "3d_model_select_all"
        val PAGE_NAME_2D = "2d_model_select_all"
    }
}
