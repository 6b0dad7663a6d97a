/*
 * Shows a grid of vehicle thumbnails and turns each picked thumbnail into either a 2D drawable or
 * a 3D model asset name. updateListData fills the list, bind translates each thumbnail id into an
 * (asset, drawable) pair, and a click logs a tracking event before calling the optional listener.
 * selectItem stores the highlighted position, and bind reads that index together with isPremium to
 * draw the border and the lock overlay. Both methods rebind every row, so changes to isPremium or
 * screen show up only on the next full rebind.
 */
package velralin.map.swl.ui.select3d

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import co.solvaza.library.managers.BaseEventTrackingManager

import velralin.map.swl.R
import velralin.map.swl.base_lib.management.VehicleNameAction
import velralin.map.swl.base_lib.management.VehicleScreenEvent
import velralin.map.swl.base_lib.management.VehicleTypeAction
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.databinding.ItemModelSamDBinding

/**
 * The listener receives the resolved pair and the zero-based adapter position of the clicked row.
 */
class SelectModelAdapter(
    val type: ObjectType, private val itemSelectedListening: ((Pair<String?, Int>, Int) -> Unit)? = null
) : RecyclerView.Adapter<SelectModelAdapter.ModelHolder>() {
    /**
     * Null means no row is highlighted. Only selectItem sets it, and bind compares it with each
     * row's position.
     */
    private var previousIndex: Int? = null
    /**
     * Keys are the 3D asset names produced in bind. 2D pairs have a null first value, so they
     * never reach this lookup.
     */
    private val mapNameObject = hashMapOf(
        "Airplane.obj" to VehicleNameAction.AIR_PLANE,
        "Yacht.obj" to VehicleNameAction.YATCH,
        "Car.obj" to VehicleNameAction.CAR,
        "Helicopter.obj" to VehicleNameAction.HELI,
        "HotAirBalloon.obj" to VehicleNameAction.BALLOON,
        "Jetski.obj" to VehicleNameAction.JETSKI,
        "Rocket.obj" to VehicleNameAction.ROCKET,
        "Scooter.obj" to VehicleNameAction.SCOOTER,
        "ShipCargo.obj" to VehicleNameAction.SHIP,
        "Submarine.obj" to VehicleNameAction.SUB,
        "TruckCartoon.obj" to VehicleNameAction.TRUCK,
        "Bus.obj" to VehicleNameAction.BUS,
    )
    private val listData = mutableListOf<Int>()
    /**
     * Only position 0 is free. For example, position 3 shows the lock overlay unless it is
     * selected or isPremium is true.
     */
    private val limitThreshold = 1
    /**
     * Read during bind, so a new value appears only after updateListData or selectItem rebinds the
     * rows.
     */
    var isPremium: Boolean = false
    /**
     * The exact string "OnBoard" caps the visible count at 9. Any other value shows every item.
     */
    var screen = "OnBoard"

    inner class ModelHolder(
        private val binding: ItemModelSamDBinding, val itemSelectedListening: ((Pair<String?, Int>, Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {
        // first: 3D model asset name (null for 2D), second: 2D drawable (-1 for 3D models)
        private var item: Pair<String?, Int>? = null
        /**
         * resId must be a thumbnail drawable from listData. It is mapped to the pair that is later
         * handed to the click listener.
         */
        fun bind(resId: Int, position: Int) {
            item = when (resId) {
                R.drawable.kkc_1_thumb -> null to R.drawable.kkc_1
                R.drawable.kkc_2_thumb -> null to R.drawable.kkc_2
                R.drawable.tt_thumb -> null to R.drawable.tt
                R.drawable.xe3_thumb -> null to R.drawable.xe3
                R.drawable.xe2_thumb -> null to R.drawable.xe2
                R.drawable.xe4_thumb -> null to R.drawable.xe4
                R.drawable.xe5_thumb -> null to R.drawable.xe5
                R.drawable.xe6_thumb -> null to R.drawable.xe6
                R.drawable.xe7_thumb -> null to R.drawable.xe7
                R.drawable.xe8_thumb -> null to R.drawable.xe8
                R.drawable.xe9_thumb -> null to R.drawable.xe9
                R.drawable.xe10_thumb -> null to R.drawable.xe10
                R.drawable.maybay1_thumb -> null to R.drawable.maybay1
                R.drawable.maybay2_thumb -> null to R.drawable.maybay2
                R.drawable.tauhoa3_thumb -> null to R.drawable.tauhoa3
                R.drawable.tauhoa2_thumb -> null to R.drawable.tauhoa2
                R.drawable.tauhoa_thum -> null to R.drawable.tauhoa
                R.drawable.tauhoa4_thumb -> null to R.drawable.tauhoa4
                R.drawable.xe11_thumb -> null to R.drawable.xe11
                R.drawable.xe12_thumb -> null to R.drawable.xe12
                R.drawable.xe13_thumb -> null to R.drawable.xe13
                R.drawable.xe14_thumb -> null to R.drawable.xe14
                R.drawable.xe15_thumb -> null to R.drawable.xe15
                R.drawable.vancam_thumb -> null to R.drawable.vancam
                R.drawable.xecs_thumb -> null to R.drawable.xecs
                R.drawable.car_blue_thumbnail -> null to R.drawable.car_blue
                R.drawable.car2d_thumbnail -> null to R.drawable.car2d
                R.drawable.blackhorse_thumbnail -> null to R.drawable.blackhorse
                R.drawable.whitehorse_thumbnail -> null to R.drawable.whitehorse
                R.drawable.greencar_thumbnail -> null to R.drawable.greencar
                R.drawable.friend_thumbnail -> null to R.drawable.friend
                R.drawable.friend2_thumbnail -> null to R.drawable.friend2
                R.drawable.women_thumbnail -> null to R.drawable.women
                R.drawable.men_thumbnail -> null to R.drawable.men
                R.drawable.red_pp_thumbnail -> null to R.drawable.red_pp
                R.drawable.vanbien_thumbnail -> null to R.drawable.vanbien
                R.drawable.kkc_thumbnail -> null to R.drawable.kkc
                R.drawable.xm_thumbnail -> null to R.drawable.xm
                R.drawable.xd_thumbnail -> null to R.drawable.xd
                R.drawable.holi_thumbnail -> null to R.drawable.holi
                R.drawable.tc_thumbnail -> null to R.drawable.tc
                // 3D entries keep the thumbnail as the icon and use -1 as the drawable. Any id not
                // listed falls through to "Bus.obj".
                R.drawable.balloon -> {
                    "HotAirBalloon.obj" to -1
                }

                R.drawable.bus -> {
                    "Bus.obj" to -1
                }

                R.drawable.car -> {
                    "Car.obj" to -1
                }

                R.drawable.cano -> {
                    "Jetski.obj" to -1
                }

                R.drawable.boat -> {
                    "Yacht.obj" to -1
                }

                R.drawable.containership -> {
                    "ShipCargo.obj" to -1
                }

                R.drawable.helicopter -> {
                    "Helicopter.obj" to -1
                }

                R.drawable.plane -> {
                    "Airplane.obj" to -1
                }

                R.drawable.rocket -> {
                    "Rocket.obj" to -1
                }

                R.drawable.submarine -> {
                    "Submarine.obj" to -1
                }

                R.drawable.truck -> {
                    "TruckCartoon.obj" to -1
                }

                R.drawable.vespa -> {
                    "Scooter.obj" to -1
                }

                else -> {
                    "Bus.obj" to -1
                }
            }
            binding.imgModel.setImageResource(resId)
            // A row is highlighted only when a selection exists and it matches this row's
            // position.
            val isSelect = (previousIndex != null && previousIndex == position)
            binding.border.visibility = if (isSelect) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Being selected overrides the lock. Position 2 selected while not premium shows the
            // border and no lock.
            val isLocked = position >= limitThreshold && !isSelect && !isPremium

            binding.lockBackground.isVisible = isLocked


            // The item is read when the click happens, so a recycled holder reports the pair from
            // its latest bind. The event gets a one-based position and the listener gets the
            // zero-based one.
            binding.imgModel.setOnSingleClickListener {
                item?.also { pair ->
                    logTrackingEvent(pair, position + 1)
                    itemSelectedListening?.invoke(pair, position)
                }

            }
        }

        private fun logTrackingEvent(data: Pair<String?, Int>, pos: Int) {
            // The event type comes from the adapter's type, not from whether the clicked pair
            // carries an asset name.
            val typeEvent = if (type == ObjectType.OBJECT_3D) {
                VehicleTypeAction.THREE_DIMENS
            } else {
                VehicleTypeAction.TWO_DIMENS
            }
            // 3D pairs log their mapped vehicle name. Otherwise the event carries index2D, so the
            // third 2D thumbnail logs index2D = 3.
            val action = getItemName(data)?.let {
                VehicleScreenEvent(typeEvent, it)
            } ?: VehicleScreenEvent(typeEvent, index2D = pos)
            // When the manager instance is null, no event is logged and the click still proceeds.
            BaseEventTrackingManager.instance?.logEvent(action)
        }

        private fun getItemName(data: Pair<String?, Int>) = data.first?.let { mapNameObject[it] }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ModelHolder {
        val binding = ItemModelSamDBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ModelHolder(binding, itemSelectedListening)
    }

    /**
     * With 12 items on "OnBoard" the count is 9, and rows 9 to 11 are never bound.
     */
    override fun getItemCount(): Int {
        return if (screen == "OnBoard") {
            if (listData.size > 9) 9
            else listData.size
        } else listData.size
    }

    override fun onBindViewHolder(holder: ModelHolder, position: Int) {
        // position is always below getItemCount, which never exceeds listData.size, so the index
        // is in range.
        holder.bind(listData[position], position)
    }

    /**
     * Replaces the whole list but keeps previousIndex, so the same position stays highlighted with
     * the new data.
     */
    fun updateListData(data: List<Int>) {
        listData.run {
            clear()
            addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * Highlights the row without calling the listener. The full rebind also clears the border from
     * the previously selected row.
     */
    fun selectItem(position: Int) {
        previousIndex = position
        notifyDataSetChanged()
    }
}
