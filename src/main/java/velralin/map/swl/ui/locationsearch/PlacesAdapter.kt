/*
 * Shows place search results in a RecyclerView, each row displaying the item's address and passing
 * a tapped item to the optional onItemSelect callback. Lists arrive through ListAdapter's
 * submitList, and DiffCallback decides which rows move, appear or redraw.
 */
package velralin.map.swl.ui.locationsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.databinding.ItemPlaceBinding

class PlacesAdapter(
    private val onItemSelect: ((PlaceDetail) -> Unit)? = null
) : ListAdapter<PlaceDetail, PlacesAdapter.PlaceViewHolder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<PlaceDetail>() {
        override fun areItemsTheSame(oldItem: PlaceDetail, newItem: PlaceDetail): Boolean {
            // Rows are matched by id alone, so two results sharing an id count as the same row.
            return oldItem.id == newItem.id
        }

        /**
         * Data-class equality compares id, address and latLng; changing a listed object in place
         * makes old and new equal, so no redraw happens.
         */
        override fun areContentsTheSame(oldItem: PlaceDetail, newItem: PlaceDetail): Boolean = oldItem == newItem
    }

    inner class PlaceViewHolder(
        private val binding: ItemPlaceBinding,
        val onItemSelect: ((PlaceDetail) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PlaceDetail) {
            binding.tvName.text = item.address
            // The listener is reset on every bind, so it reports the item currently in this
            // holder.
            binding.root.setOnSingleClickListener {
                onItemSelect?.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return PlaceViewHolder(ItemPlaceBinding.inflate(LayoutInflater.from(parent.context), parent, false), onItemSelect)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
