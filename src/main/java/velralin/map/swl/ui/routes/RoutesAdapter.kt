/*
 * Shows an ordered list of places as route rows and reports taps on them. initData hands the list
 * to ListAdapter, which compares it with the previous list using DiffCallback and rebinds only the
 * rows that changed. Each row shows its place's address, or an empty name with a hint. Taps on the
 * row and on its cancel button go to the two optional callbacks, along with the item and its
 * current position.
 */
package velralin.map.swl.ui.routes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velralin.map.swl.R
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.databinding.ItemRouteBinding
import velralin.map.swl.model.PlaceModel

class RoutesAdapter(
    private val context: Context,
    private val onItemSelect: ((PlaceModel, Int) -> Unit)? = null,
    private val onItemRemove: ((PlaceModel, Int) -> Unit)? = null,
) : ListAdapter<PlaceModel, RoutesAdapter.RouteViewHolder>(DiffCallback()) {

    fun initData(list: List<PlaceModel>) {
        // A fresh copy is submitted each time because ListAdapter ignores a list instance it
        // already holds, so editing and resubmitting the caller's own list would not refresh any
        // rows.
        submitList(list.toMutableList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        // Each holder receives both callbacks; when either is null, that tap does nothing.
        return RouteViewHolder(
            ItemRouteBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemSelect, onItemRemove
        )
    }

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class RouteViewHolder(
        private val binding: ItemRouteBinding,
        val onItemSelect: ((PlaceModel, Int) -> Unit)? = null,
        val onItemRemove: ((PlaceModel, Int) -> Unit)? = null,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PlaceModel, position: Int) {
            binding.apply {
                // A place with no location or no address gets a hint instead; the text is cleared
                // first because a recycled holder still shows the previous row's address.
                item.placeLocation?.address?.let {
                    tvName.text = it
                } ?: kotlin.run {
                    tvName.text = null
                    tvName.hint = context.getString(R.string.string_please_enter_the_road_point)
                }

                // Callbacks get the row's current adapter position, not the one from this bind,
                // since rows below a removed one move up without being bound again.
                root.setOnSingleClickListener {
                    // While the row is being removed, bindingAdapterPosition is
                    // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
                    onItemSelect?.invoke(item, bindingAdapterPosition)
                }

                cancelBtn.setOnSingleClickListener {
                    onItemRemove?.invoke(item, bindingAdapterPosition)
                }
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<PlaceModel>() {
        override fun areItemsTheSame(oldItem: PlaceModel, newItem: PlaceModel): Boolean {
            // Rows are matched by id, so a place whose address changes is updated in place rather
            // than removed and inserted again.
            return oldItem.id == newItem.id
        }

        /**
         * Compares the place's fields, so an address change under the same id rebinds the row.
         */
        override fun areContentsTheSame(oldItem: PlaceModel, newItem: PlaceModel): Boolean {
            return oldItem == newItem
        }

    }
}
