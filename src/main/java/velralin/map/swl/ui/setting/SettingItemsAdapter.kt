/*
 * Shows a list of SettingItem rows, each with a title and an icon, and reports a tapped row
 * through an optional callback. Lists reach the ListAdapter through submitList, and DiffCallback
 * compares old and new items to decide which rows change. onCreateViewHolder inflates a row
 * binding, and onBindViewHolder hands the item at that position to the holder's bind.
 */
package velralin.map.swl.ui.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.databinding.ItemSettingBinding

/**
 * onItemSelect defaults to null, and in that case taps on rows do nothing.
 */
class SettingItemsAdapter(
    private val onItemSelect: ((SettingItem) -> Unit)? = null,
) : ListAdapter<SettingItem, SettingItemsAdapter.SettingItemViewHolder>(
    DiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingItemViewHolder {
        return SettingItemViewHolder(
            binding = ItemSettingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onItemSelect = onItemSelect
        )
    }

    override fun onBindViewHolder(holder: SettingItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item = item, position = position)
    }

    inner class SettingItemViewHolder(
        private val binding: ItemSettingBinding,
        private val onItemSelect: ((SettingItem) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SettingItem, position: Int) {
            binding.apply {
                tvTitle.setText(item.title)
                ivSettingIcon.setImageResource(item.icon)
                // The listener is set again on every bind, so a recycled holder reports the item
                // it now shows and not one it showed earlier.
                root.setOnSingleClickListener {
                    onItemSelect?.invoke(item)
                }
            }
        }
    }

    /**
     * Both checks use equals, so an item whose fields change counts as a different item. DiffUtil
     * then removes the old row and inserts a new one instead of rebinding it in place.
     */
    class DiffCallback : DiffUtil.ItemCallback<SettingItem>() {
        override fun areItemsTheSame(
            oldItem: SettingItem,
            newItem: SettingItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: SettingItem,
            newItem: SettingItem
        ): Boolean {
            return oldItem == newItem
        }

    }
}
