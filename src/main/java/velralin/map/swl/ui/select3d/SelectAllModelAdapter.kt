/*
 * Shows a grid of vehicle thumbnails, three per row, with a native-ad row after every fixed number
 * of model rows, and reports which model a tapped cell selects. updateListData must run first: it
 * rebuilds listData from a flat list of drawable ids, records each ad row's position in
 * allIndexInListIsAds, then tells the caller how many ads to load. addNativeAds fills those slots
 * in order, and both holders bind from these shared lists. Each cell maps its thumbnail to either
 * a .obj model name or a fuller drawable, which a click hands to the listener and to tracking.
 * Selection and the lock overlay are keyed by the cell's flat model index, not by the adapter
 * position.
 */
package velralin.map.swl.ui.select3d

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BaseEventTrackingManager

import com.google.android.gms.ads.nativead.NativeAd

import velralin.map.swl.R
import velralin.map.swl.base_lib.management.VehicleNameAction
import velralin.map.swl.base_lib.management.VehicleScreenEvent
import velralin.map.swl.base_lib.management.VehicleTypeAction
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.custom.NativeAdsHolder
import velralin.map.swl.databinding.ItemModelAllBinding
import velralin.map.swl.databinding.ItemModelNativeAdsBinding
import velralin.map.swl.databinding.LayoutOneItemModelBinding

/**
 * type picks the 3D or 2D tracking action; itemSelectedListening receives the (model name, backup
 * drawable) pair and the cell's flat index; adsManager is passed on to each ad holder.
 */
class SelectAllModelAdapter(
    val type: ObjectType,
    private val itemSelectedListening: ((Pair<String?, Int?>, Int) -> Unit)? = null,
    private val adsManager: AdsManager? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, no cell shows the lock overlay; a change only shows once cells are bound again.
     */
    var isPremium = false
    /**
     * Flat model index of the selected cell, compared with the index each cell gets in bind; null
     * means nothing is selected.
     */
    private var previousIndex: Int? = null

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private val TYPE_MODEL = 1
    private val TYPE_NATIVE_ADS = 2

    /**
     * Keys are the model file names produced in bindOneItem; a lookup miss makes logTrackingEvent
     * fall back to a numeric index.
     */
    private val mapNameObject = hashMapOf(
        Pair("Airplane.obj", VehicleNameAction.AIR_PLANE),
        Pair("Yacht.obj", VehicleNameAction.YATCH),
        Pair("Car.obj", VehicleNameAction.CAR),
        Pair("Helicopter.obj", VehicleNameAction.HELI),
        Pair("HotAirBalloon.obj", VehicleNameAction.BALLOON),
        Pair("Jetski.obj", VehicleNameAction.JETSKI),
        Pair("Rocket.obj", VehicleNameAction.ROCKET),
        Pair("Scooter.obj", VehicleNameAction.SCOOTER),
        Pair("ShipCargo.obj", VehicleNameAction.SHIP),
        Pair("Submarine.obj", VehicleNameAction.SUB),
        Pair("TruckCartoon.obj", VehicleNameAction.TRUCK),
        Pair("Bus.obj", VehicleNameAction.BUS),
    )
    /**
     * Rows of up to three drawable ids interleaved with ad placeholder rows, in display order.
     */
    private val listData = arrayListOf<ItemThreeResId>()
    /**
     * Adapter positions of the ad rows, in ascending order; its size is the number of ad slots.
     */
    private val allIndexInListIsAds = arrayListOf<Int>()
    /**
     * Loaded ads in slot order, so entry k belongs to the ad row at allIndexInListIsAds[k].
     */
    private val listNativeAds = arrayListOf<NativeAd>()
    /**
     * Any value other than OnBoard lifts the row cap in getItemCount.
     */
    var screen = "OnBoard"
    /**
     * Cells whose flat index is below this stay unlocked; with 1, only the first cell is free.
     */
    private val limitThreshold = 1

    /**
     **Create ViewHolder**
     **/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any unknown view type falls back to an ad holder.
        return when (viewType) {
            TYPE_MODEL -> {
                ModelHolder(
                    ItemModelAllBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    itemSelectedListening
                )
            }

            TYPE_NATIVE_ADS -> {
                NativeAdsHolder(
                    ItemModelNativeAdsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    adsManager
                )
            }

            else -> {
                NativeAdsHolder(
                    ItemModelNativeAdsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    adsManager
                )
            }
        }
    }

    /**
     * **Get size**
     * */
    override fun getItemCount(): Int {
        // On OnBoard at most nine rows are shown, ad rows counted, so later models and ads are not
        // displayed there.
        return if (screen == "OnBoard") {
            if (listData.size > 9)
                9
            else {
                listData.size
            }
        } else
            listData.size
    }

    /**
     * **Bind ViewHolder**
     * */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An ad row passes its slot number, not its position; the holder uses it to pick from
        // listNativeAds.
        when (holder) {
            is ModelHolder -> {
                holder.bind(listData[position], position)
            }

            is NativeAdsHolder -> {
                holder.bind(
                    listData[position].indexInOnlyAdsList,
                    listNativeAds
                )
            }
        }
    }

    fun updateListData(
        data: List<Int>,
        jumpStepAddNativeAds: Int,
        requestLoadNativeAds: ((Int) -> Unit)? = null
    ) {
        // Clearing all three lists together keeps slot numbers and ad positions in step; ads
        // loaded earlier are dropped and must be requested again.
        listNativeAds.clear()
        listData.clear()
        allIndexInListIsAds.clear()
        // Ids are first cut into rows of three by index / 3; the last row can hold one or two ids,
        // leaving the rest null.
        data.withIndex()
            .groupBy { indexedValue -> indexedValue.index / 3 }
            .map {
                ItemThreeResId(
                    first = it.value.getOrNull(0)?.value,
                    second = it.value.getOrNull(1)?.value,
                    third = it.value.getOrNull(2)?.value,
                    isNativeAds = false
                )
            }.toMutableList()
            .withIndex()
            .groupBy { indexedValue ->
                val step = if (jumpStepAddNativeAds == 0) 1 else jumpStepAddNativeAds
                // Rows are then cut into chunks of step rows, with 0 treated as 1 so the division
                // cannot fail; each chunk's key becomes the slot number of the ad appended after
                // it.
                indexedValue.index / step
            }
            .map {
                val listOnlyModelItem = it.value.map { indexedValue -> indexedValue.value }
                    .toMutableList()
                // Every chunk, the last included, gets an ad placeholder, so empty data yields no
                // rows and no slots.
                listOnlyModelItem.add(
                    ItemThreeResId(
                        indexInOnlyAdsList = it.key,
                        isNativeAds = true
                    )
                )
                return@map listOnlyModelItem
            }.toMutableList()
            .apply {
                fun calculateLastIndex(list: MutableList<MutableList<ItemThreeResId>>): MutableList<ItemThreeResId> {
                    val combinedList = mutableListOf<ItemThreeResId>()
                    // Each chunk's ad is its last element, so its position is the previous ad
                    // position plus the chunk size, starting from -1. Example: seven ids with step
                    // 2 give rows of 3, 3 and 1 ids and chunks of sizes 3 and 2, so ads sit at 2
                    // and 4 and listData reads row, row, ad, row, ad.
                    list.forEachIndexed { _, nativeAdsList ->
                        allIndexInListIsAds.add((allIndexInListIsAds.lastOrNull() ?: -1) + nativeAdsList.size)
                        combinedList.addAll(nativeAdsList)
                    }
                    return combinedList
                }
                listData.addAll(calculateLastIndex(this))
            }
        // The whole list is redrawn, since every position may have moved.
        notifyDataSetChanged()
        // The caller learns how many ads to load; it gets 0 when data was empty.
        requestLoadNativeAds?.invoke(allIndexInListIsAds.size)

    }

    /**
     * Override getItemViewType to differentiate between view types
     */
    override fun getItemViewType(position: Int): Int {
        // A position outside listData is treated as an ad row.
        val currentItem = listData.getOrNull(position)
        return if (currentItem != null && !currentItem.isNativeAds) {
            TYPE_MODEL
        } else {
            TYPE_NATIVE_ADS
        }
    }

    fun addNativeAds(nativeAds: NativeAd) {
        // Ads fill slots in arrival order, and the filled slot is refreshed. An ad arriving after
        // all slots are full, or when there are none, is not kept.
        if (listNativeAds.size < this.allIndexInListIsAds.size) {
            listNativeAds.add(nativeAds)
            notifyItemChanged(allIndexInListIsAds[listNativeAds.lastIndex])
        }
    }

    /**
     * pos is compared with the flat model index that cells also hand to the listener, not an
     * adapter position; rebinding every row clears the old border.
     */
    fun selectItem(pos: Int) {
        this.previousIndex = pos
        notifyDataSetChanged()
    }

    /**
     * Inner so it can read the adapter's selection, premium flag, ad positions and name map at
     * bind time.
     */
    inner class ModelHolder(
        private val binding: ItemModelAllBinding,
        private val itemSelectedListening: ((Pair<String?, Int?>, Int) -> Unit)? = null,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds one cell: resolves what the thumbnail stands for, draws border and lock from the
         * cell's flat index, and wires the click.
         */
        fun bindOneItem(binding: LayoutOneItemModelBinding, resId: Int, position: Int) {

            // 3D thumbnails map to a .obj name with -1 as backup; 2D thumbnails map to a null name
            // and their full drawable. An id not listed is treated as the bus model.
            val modelNameAndBackUpId = when (resId) {
                R.drawable.balloon -> Pair("HotAirBalloon.obj", -1)
                R.drawable.blackhorse_thumbnail -> Pair(null, R.drawable.blackhorse)
                R.drawable.boat -> Pair("Yacht.obj", -1)
                R.drawable.bus -> Pair("Bus.obj", -1)
                R.drawable.cano -> Pair("Jetski.obj", -1)
                R.drawable.car -> Pair("Car.obj", -1)
                R.drawable.car2d_thumbnail -> Pair(null, R.drawable.car2d)
                R.drawable.car_blue_thumbnail -> Pair(null, R.drawable.car_blue)
                R.drawable.containership -> Pair("ShipCargo.obj", -1)
                R.drawable.friend2_thumbnail -> Pair(null, R.drawable.friend2)
                R.drawable.friend_thumbnail -> Pair(null, R.drawable.friend)
                R.drawable.greencar_thumbnail -> Pair(null, R.drawable.greencar)
                R.drawable.helicopter -> Pair("Helicopter.obj", -1)
                R.drawable.holi_thumbnail -> Pair(null, R.drawable.holi)
                R.drawable.kkc_1_thumb -> Pair(null, R.drawable.kkc_1)
                R.drawable.kkc_2_thumb -> Pair(null, R.drawable.kkc_2)
                R.drawable.kkc_thumbnail -> Pair(null, R.drawable.kkc)
                R.drawable.maybay1_thumb -> Pair(null, R.drawable.maybay1)
                R.drawable.maybay2_thumb -> Pair(null, R.drawable.maybay2)
                R.drawable.men_thumbnail -> Pair(null, R.drawable.men)
                R.drawable.plane -> Pair("Airplane.obj", -1)
                R.drawable.red_pp_thumbnail -> Pair(null, R.drawable.red_pp)
                R.drawable.rocket -> Pair("Rocket.obj", -1)
                R.drawable.submarine -> Pair("Submarine.obj", -1)
                R.drawable.tauhoa2_thumb -> Pair(null, R.drawable.tauhoa2)
                R.drawable.tauhoa3_thumb -> Pair(null, R.drawable.tauhoa3)
                R.drawable.tauhoa4_thumb -> Pair(null, R.drawable.tauhoa4)
                R.drawable.tauhoa_thum -> Pair(null, R.drawable.tauhoa)
                R.drawable.tc_thumbnail -> Pair(null, R.drawable.tc)
                R.drawable.truck -> Pair("TruckCartoon.obj", -1)
                R.drawable.tt_thumb -> Pair(null, R.drawable.tt)
                R.drawable.vanbien_thumbnail -> Pair(null, R.drawable.vanbien)
                R.drawable.vancam_thumb -> Pair(null, R.drawable.vancam)
                R.drawable.vespa -> Pair("Scooter.obj", -1)
                R.drawable.whitehorse_thumbnail -> Pair(null, R.drawable.whitehorse)
                R.drawable.women_thumbnail -> Pair(null, R.drawable.women)
                R.drawable.xd_thumbnail -> Pair(null, R.drawable.xd)
                R.drawable.xe10_thumb -> Pair(null, R.drawable.xe10)
                R.drawable.xe11_thumb -> Pair(null, R.drawable.xe11)
                R.drawable.xe12_thumb -> Pair(null, R.drawable.xe12)
                R.drawable.xe13_thumb -> Pair(null, R.drawable.xe13)
                R.drawable.xe14_thumb -> Pair(null, R.drawable.xe14)
                R.drawable.xe15_thumb -> Pair(null, R.drawable.xe15)
                R.drawable.xe2_thumb -> Pair(null, R.drawable.xe2)
                R.drawable.xe3_thumb -> Pair(null, R.drawable.xe3)
                R.drawable.xe4_thumb -> Pair(null, R.drawable.xe4)
                R.drawable.xe5_thumb -> Pair(null, R.drawable.xe5)
                R.drawable.xe6_thumb -> Pair(null, R.drawable.xe6)
                R.drawable.xe7_thumb -> Pair(null, R.drawable.xe7)
                R.drawable.xe8_thumb -> Pair(null, R.drawable.xe8)
                R.drawable.xe9_thumb -> Pair(null, R.drawable.xe9)
                R.drawable.xecs_thumb -> Pair(null, R.drawable.xecs)
                R.drawable.xm_thumbnail -> Pair(null, R.drawable.xm)
                else -> Pair("Bus.obj", -1)
            }

            binding.imgModel.setImageResource(resId)
            // Selection is by flat index, so after updateListData the same index marks whatever
            // item now sits there.
            val isSelect = previousIndex != null && previousIndex == position

            binding.border.isVisible = isSelect

            // Items past the free threshold stay locked unless selected or premium
            binding.lockBackground.isVisible =
                position >= limitThreshold && !isSelect && !isPremium
            // Tracking gets the one-based position + 1, while the listener gets the zero-based
            // position.
            binding.imgModel.setOnSingleClickListener {
                if (modelNameAndBackUpId != null) {
                    logTrackingEvent(modelNameAndBackUpId, position + 1)
                    itemSelectedListening?.invoke(modelNameAndBackUpId, position)
                }
            }

        }

        private fun logTrackingEvent(data: Pair<String?, Int?>, pos: Int) {
            // The adapter's type sets the dimension action for every cell alike.
            val action = if (type == ObjectType.OBJECT_3D)
                VehicleTypeAction.THREE_DIMENS
            else
                VehicleTypeAction.TWO_DIMENS
            val itemName = getItemName(data)
            // A named model logs its enum value; a 2D item, or a model file missing from
            // mapNameObject, logs its one-based index instead.
            val event = if (itemName != null)
                VehicleScreenEvent(vehicleTypeAction = action, vehicleNameAction = itemName)
            else
                VehicleScreenEvent(vehicleTypeAction = action, index2D = pos)
            // Nothing is logged when the tracking manager instance is null.
            BaseEventTrackingManager.instance?.logEvent(event)
        }

        private fun getItemName(data: Pair<String?, Int?>): VehicleNameAction? {
            return if (data.first != null) {
                mapNameObject[data.first]
            } else {
                null
            }
        }

        fun bind(itemThreeResId: ItemThreeResId, position: Int) {
            // Each row holds three cells at row*3, +1 and +2, its row counting no ad row above
            // it, so row 2 gives 6, 7 and 8. These values drive the selection and lock checks.
            val positionModel = (position - allIndexInListIsAds.count { it < position }) * 3
            // A row's last group can be short, so a null slot's cell is hidden; a recycled row
            // would otherwise show and select the item it held before.
            binding.secondItem.root.isInvisible = itemThreeResId.second == null
            binding.thirdItem.root.isInvisible = itemThreeResId.third == null
            itemThreeResId.second?.let {
                bindOneItem(
                    binding.secondItem,
                    resId = it,
                    positionModel + 1
                )
            }

            itemThreeResId.third?.let {
                bindOneItem(binding.thirdItem, resId = it, positionModel + 2)
            }
            // The first slot is never null here, because grouping by index / 3 creates no empty
            // rows.
            itemThreeResId.first?.let {
                bindOneItem(binding.firstItem, resId = it, positionModel)
            }

        }
    }
}
