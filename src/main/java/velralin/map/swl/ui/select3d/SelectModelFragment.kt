/*
 * A full-screen bottom sheet that lets the user pick a vehicle model from two three-column grids,
 * one fed with 3D drawable ids and one with 2D drawable ids. Taps at position 0, or any tap once
 * the user is premium, store the pick in selectedItem; other taps open the unlock flow through
 * handleShowDS. A pick reaches the caller through navigateData, either from the createSection
 * button or straight from a see-all sheet, and the sheet then closes. Premium state comes from the
 * billing manager's purchases LiveData, where a non-empty list counts as premium.
 */
package velralin.map.swl.ui.select3d

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import co.solvaza.library.managers.BillingClientManager
import org.koin.android.ext.android.inject
import velralin.map.swl.R
import velralin.map.swl.base_lib.base.BaseBottomSheetFragment
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.base_lib.management.DsConditionParam
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.base_lib.utils.show
import velralin.map.swl.databinding.FragmentSelectModelBinding
import velralin.map.swl.extension.handleShowDS
import velralin.map.swl.model.ScreenType
import velralin.map.swl.ui.draw.DrawViewModel

/**
 * callBack gets (drawable id, model name, id) for a pick without a name and (icon id, name, -1)
 * for a named one; it may be null, in which case a pick only closes the sheet.
 */
class SelectModelFragment(
    private val callBack: ((Int, String, Int) -> Unit)? = null,
) :
    BaseBottomSheetFragment<FragmentSelectModelBinding>(FragmentSelectModelBinding::class.java) {
    override val isFullScreen: Boolean = true
    private val billingClientManager: BillingClientManager by inject()
    /**
     * Stays false until purchases first emits, so until then every tap past position 0 goes to the
     * unlock flow.
     */
    private var isPremium = false
    /**
     * First is a drawable id; second is the model name, or "" when the tapped item had no name.
     */
    var selectedItem: Pair<Int, String>? = null


    companion object {
        val OBJECT_CHOICE = "OBJECT_CHOICE"
    }

    /**
     * Used by both the 3D grid and its see-all sheet; its size also sets the refresh range in
     * setupDataObserver.
     */
    private val list3DObject = mutableListOf(
        R.drawable.car,
        R.drawable.plane,
        R.drawable.boat,
        R.drawable.helicopter,
        R.drawable.balloon,
        R.drawable.cano,
        R.drawable.rocket,
        R.drawable.vespa,
        R.drawable.containership,
        R.drawable.submarine,
        R.drawable.truck,
        R.drawable.bus
    )

    /**
     * Feeds both the 2D grid and its see-all sheet; with 41 entries, the premium refresh covers
     * positions 1 to 40.
     */
    private val list2DObject = mutableListOf(
        R.drawable.car2d_thumbnail,
        R.drawable.men_thumbnail,
        R.drawable.women_thumbnail,
        R.drawable.car_blue_thumbnail,
        R.drawable.xd_thumbnail,
        R.drawable.xm_thumbnail,
        R.drawable.blackhorse_thumbnail,
        R.drawable.tc_thumbnail,
        R.drawable.kkc_thumbnail,
        R.drawable.vanbien_thumbnail,
        R.drawable.whitehorse_thumbnail,
        R.drawable.friend_thumbnail,
        R.drawable.greencar_thumbnail,
        R.drawable.holi_thumbnail,
        R.drawable.tt_thumb,
        R.drawable.red_pp_thumbnail,
        R.drawable.friend2_thumbnail,
        R.drawable.vancam_thumb,
        R.drawable.xecs_thumb,
        R.drawable.xe2_thumb,
        R.drawable.xe3_thumb,
        R.drawable.xe4_thumb,
        R.drawable.xe5_thumb,
        R.drawable.xe6_thumb,
        R.drawable.xe7_thumb,
        R.drawable.xe8_thumb,
        R.drawable.xe9_thumb,
        R.drawable.xe10_thumb,
        R.drawable.xe11_thumb,
        R.drawable.xe12_thumb,
        R.drawable.xe13_thumb,
        R.drawable.xe14_thumb,
        R.drawable.xe15_thumb,
        R.drawable.kkc_1_thumb,
        R.drawable.kkc_2_thumb,
        R.drawable.maybay1_thumb,
        R.drawable.maybay2_thumb,
        R.drawable.tauhoa_thum,
        R.drawable.tauhoa2_thumb,
        R.drawable.tauhoa3_thumb,
        R.drawable.tauhoa4_thumb,
    )

    /**
     * Position 0 is always free; any later position needs isPremium, otherwise the unlock flow for
     * vehicles opens from the draw screen.
     */
    private val adapter: SelectModelAdapter by lazy {
        SelectModelAdapter(type = ObjectType.OBJECT_3D) { it, pos ->
            if (pos >= 1 && !isPremium) {
                handleShowDS(
                    DsConditionParam.UNLOCK_VEHICLES,
                    fromScreen = ScreenType.DRAW
                )
            } else {
                handleSelect3DObject(it, pos)
            }
        }
    }

    /**
     * A named item maps through getIcon, so ("Bus.obj", x) becomes (obj11_thumb, "Bus.obj"); an
     * unnamed one keeps its drawable, so (null, 7) becomes (7, "").
     */
    private fun handleSelect3DObject(item: Pair<String?, Int>, pos: Int) {
        selectedItem = if (item.first != null) {
            val id = getIcon(item.first!!)
            Pair(id, item.first!!)
        } else {
            Pair(item.second, "")
        }
        // Highlights the tapped cell and shows createSection so the pick can be confirmed.
        adapter.selectItem(pos)
        viewbinding?.createSection?.show()
    }

    /**
     * Uses the same position-0 rule as the 3D adapter, but for the 2D list.
     */
    private val adapter2D: SelectModelAdapter by lazy {
        SelectModelAdapter(type = ObjectType.OBJECT_2D) { it, pos ->
            if (pos >= 1 && !isPremium) {
                handleShowDS(
                    DsConditionParam.UNLOCK_VEHICLES,
                    fromScreen = ScreenType.DRAW
                )
            } else {
                handleSelect2DObject(it, pos)
            }
        }
    }

    /**
     * Same conversion as handleSelect3DObject, but the highlight goes to the 2D grid.
     */
    private fun handleSelect2DObject(item: Pair<String?, Int>, pos: Int) {
        selectedItem = if (item.first != null) {
            val id = getIcon(item.first!!)
            Pair(id, item.first!!)
        } else {
            Pair(item.second, "")
        }
        adapter2D.selectItem(pos)
        viewbinding?.createSection?.show()
    }

    /**
     * Typed as BaseViewModel for the base class, but the instance is a DrawViewModel scoped to
     * this fragment.
     */
    override val viewModel: BaseViewModel by viewModels<DrawViewModel>()

    override fun setupView() {
        adapter.updateListData(list3DObject)
        adapter.screen = "OnBoard"
        viewbinding?.apply {
            val spanCount = 3
            listModelSamD.layoutManager = GridLayoutManager(activity, spanCount)
            listModelSamD.adapter = adapter
            seeAllSamD.setOnSingleClickListener {
                // The remote value's second part is used only if it is an Int; otherwise it falls
                // back to 2 here and 3 for the 2D sheet.
                val stepJump =
                    RemoteConfigValues.STEP_JUMP_SHOW_NATIVE_ADS_AT_SEE_ALL_MODEL_3D.second as? Int
                        ?: 2
                // A null result means nothing was chosen. A non-null one is converted like a grid
                // tap and forwarded at once, skipping the grid highlight and the createSection
                // step.
                val selectModelBottomSheet = SelectAllModelBottomSheet(stepJump, { pair ->
                    if (pair != null) {
                        selectedItem = if (pair.first != null) {
                            val id = getIcon(pair.first!!)
                            Pair(id, pair.first!!)
                        } else {
                            // Assumes the number is present whenever the name is null; a pair with
                            // both null would throw here.
                            Pair(pair.second!!, "")
                        }
                        navigateData()
                    }
                }, list3DObject, ObjectType.OBJECT_3D, SelectAllModelBottomSheet.PAGE_NAME_3D)
                selectModelBottomSheet.show(
                    childFragmentManager,
                    SelectAllModelBottomSheet::class.java.simpleName
                )
            }
            // Mirrors the 3D see-all handler with the 2D list, page name and default step.
            seeAllTwoD.setOnSingleClickListener {
                val stepJump =
                    RemoteConfigValues.STEP_JUMP_SHOW_NATIVE_ADS_AT_SEE_ALL_MODEL_2D.second as? Int
                        ?: 3
                val selectModelBottomSheet = SelectAllModelBottomSheet(stepJump, { pair ->
                    if (pair != null) {
                        selectedItem = if (pair.first != null) {
                            val id = getIcon(pair.first!!)
                            Pair(id, pair.first!!)
                        } else {
                            Pair(pair.second!!, "")
                        }
                        navigateData()
                    }
                }, list2DObject, ObjectType.OBJECT_2D, SelectAllModelBottomSheet.PAGE_NAME_2D)
                selectModelBottomSheet.show(
                    childFragmentManager,
                    SelectAllModelBottomSheet::class.java.simpleName
                )
            }
            // Confirms the current pick; if nothing was picked, navigateData only dismisses.
            createSection.setOnSingleClickListener {
                navigateData()
            }
            back.setOnSingleClickListener {
                dismiss()
            }
        }

        // 2D
        initAdapter2D()
    }

    /**
     * Maps a model file name to its thumbnail drawable, so "Rocket.obj" gives obj6_thumb.
     */
    fun getIcon(name: String): Int {
        return when (name) {
            "Car.obj" -> R.drawable.obj2_thumb
            "Rocket.obj" -> R.drawable.obj6_thumb
            "Jetski.obj" -> R.drawable.obj5_thumb
            "Scooter.obj" -> R.drawable.obj7_thumb
            "Submarine.obj" -> R.drawable.obj9_thumb
            "Helicopter.obj" -> R.drawable.obj3_thumb
            "ShipCargo.obj" -> R.drawable.obj8_thumb
            "HotAirBalloon.obj" -> R.drawable.obj4_thumb
            "TruckCartoon.obj" -> R.drawable.obj10_thumb
            "Yacht.obj" -> R.drawable.obj1_thumb
            "Airplane.obj" -> R.drawable.obj_thumb
            "Bus.obj" -> R.drawable.obj11_thumb

            else -> {
                // Any name not listed, including a case mismatch such as "bus.obj", falls back to
                // the car marker.
                R.drawable.car_marker
            }
        }
    }

    /**
     * Needs viewbinding to exist; when it is null, the list data is set but no grid is attached.
     */
    private fun initAdapter2D() {
        adapter2D.updateListData(list2DObject)
        adapter2D.screen = "OnBoard"
        viewbinding?.apply {
            val spanCount = 3
            listModelTwoD.layoutManager = GridLayoutManager(activity, spanCount)
            listModelTwoD.adapter = adapter2D
        }
    }

    /**
     * An empty name marks a plain drawable, so its id is sent both first and third. For example,
     * (5, "") calls back (5, "", 5), while (obj2_thumb, "Car.obj") calls back (obj2_thumb,
     * "Car.obj", -1).
     */
    private fun navigateData() {
        if (selectedItem != null) {
            if (selectedItem!!.second.isEmpty()) {
                callBack?.invoke(selectedItem!!.first, selectedItem!!.second, selectedItem!!.first)
            } else {
                callBack?.invoke(selectedItem!!.first, selectedItem!!.second, -1)
            }
        }
        // Runs even when selectedItem is null, so confirming with no pick just closes the sheet.
        dismiss()
    }

    /**
     * Ties premium state to the view's lifecycle, so purchases stop updating the grids once the
     * view is destroyed.
     */
    override fun setupDataObserver() {
        super.setupDataObserver()
        billingClientManager.purchases.observe(viewLifecycleOwner) {
            adapter.isPremium = it.isNotEmpty()
            // Redraws from position 1 onward because position 0 is always unlocked; for 12 3D
            // items that is 11 cells.
            adapter.notifyItemRangeChanged(1, list3DObject.size - 1)
            adapter2D.isPremium = it.isNotEmpty()
            adapter2D.notifyItemRangeChanged(1, list2DObject.size - 1)
            // Updated after the adapters, and this field is what the click handlers check.
            isPremium = it.isNotEmpty()
        }
    }


}
