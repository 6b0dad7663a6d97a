/*
 * Shows purchasable store items as selectable rows. updateList passes the list to the base adapter
 * and then caches the weekly item's price in micros. For each row, onBindView picks the text,
 * colors and background from the purchased, selected and promoted flags, then sets the name label
 * from the product type and id. It then attaches a click listener. setSelected stores the chosen
 * position and redraws every row, so it is the only path that changes which row looks selected.
 */
package velralin.map.swl.ui.store

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources

import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.utils.getPriceAmountMicros
import co.solvaza.library.views.base.BaseDirectStoreAdapter
import co.solvaza.library.views.base.BaseRecycleViewHolder

import timber.log.Timber

import velralin.map.swl.R
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.databinding.ItemStoreAppBinding

import unnamed.BuildOption

/**
 * Testing mode comes from BuildOption.TESTING_PURCHASE and controls whether handleOnClick offers
 * consuming an owned consumable.
 */
class StoreAdapter : BaseDirectStoreAdapter<StoreAdapter.DirectStoreHolder>(
    isTestingMode = BuildOption.TESTING_PURCHASE
) {
    inner class DirectStoreHolder(val binding: ItemStoreAppBinding) :
        BaseRecycleViewHolder(binding.root)

    /**
     * -1 means no row is selected, because no adapter position equals -1.
     */
    private var selectPosition = -1
    /**
     * Price in micros from findWeeklyPrice, or -1 when the current list has no weekly item.
     */
    private var weeklyPrice: Long = -1

    /**
     * The base list is updated first, then the weekly price is recomputed from the same new list
     * so the two stay in step.
     */
    override fun updateList(newList: List<SkuInfo>) {
        super.updateList(newList)
        weeklyPrice = findWeeklyPrice(newList)
    }

    override fun onBindView(
        holder: DirectStoreHolder,
        position: Int,
        item: SkuInfo,
        price: String,
        subscriptionPeriod: String,
        displayName: String,
        description: String,
        isPromoted: Boolean,
        trialDuration: String?,
        isPurchased: Boolean,
        isSubscriptionSkuType: Boolean,
        isDisabled: Boolean,
        isTestingMode: Boolean
    ) {

        val context = holder.itemView.context
        // The remote config string is parsed again on every bind and is only used below to decide
        // whether a name label is set.
        val productData =
            IAPItem.getConfigList(RemoteConfigValues.ITEM_STORE_CONFIG.second.toString())

        val isSelected = selectPosition == position
        val binding = holder.binding
        val drawable =
            if (isPurchased) AppCompatResources.getDrawable(context, R.drawable.ic_check_rounded) else null
        binding.tvPrice.text =
            if (isPurchased) context.getString(R.string.string_purchased) else price
        binding.tvPrice.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            drawable,
            null
        )
        binding.specialDecorator.root.visibility =
            if (isPromoted && !isPurchased) View.VISIBLE else View.GONE
        binding.tvName.isAllCaps = isPromoted
        binding.tvSubPrice.visibility = View.GONE

        // Purchased takes priority over selected: a purchased row that is also selected gets the
        // purchased background and gray text.
        val bgRes =
            if (isPurchased) R.drawable.bg_store_shadow_button_purchased
            else if (isSelected) R.drawable.bg_store_shadow_button_selected
            else R.drawable.bg_store_shadow_button_unselect
        val radioDrawable =
            if (isSelected) R.drawable.ic_radio_button_selected else R.drawable.ic_radio_button_unselected
        val textColor =
            if (isPurchased) R.color.text_gray else if (isSelected) R.color.white else R.color.black
        binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(context, radioDrawable),
            null,
            null,
            null
        )
        binding.tvName.setBackgroundDrawable(AppCompatResources.getDrawable(context, bgRes))
        binding.tvName.setTextColor(context.getColor(textColor))
        binding.tvPrice.setTextColor(context.getColor(textColor))

        // Any exception while reading the SKU details is logged and the name label is left
        // unchanged; the click wiring below still runs because it sits outside the try.
        try {
            when (item.sku.skuDetails.productType) {
                "subs" -> {
                    // The label is set only when this product id appears in the config list;
                    // otherwise the recycled view keeps its earlier text. The id is matched by
                    // substring in order, so an id containing both "monthly" and "yearly" shows
                    // monthly, and any other id shows weekly.
                    if (productData.firstOrNull { it.item == item.sku.skuDetails.productId } != null) {
                        if (trialDuration != null) {
                            when {
                                item.sku.skuDetails.productId.contains("monthly") -> {
                                    binding.tvName.text = context.getString(R.string.monthly)
                                }

                                item.sku.skuDetails.productId.contains("yearly") -> {
                                    binding.tvName.text = context.getString(R.string.yearly)
                                }

                                else -> {
                                    binding.tvName.text = context.getString(R.string.weekly)
                                }
                            }
                        } else {
                            when {
                                item.sku.skuDetails.productId.contains("monthly") -> {
                                    binding.tvName.text = context.getString(R.string.monthly)
                                }

                                item.sku.skuDetails.productId.contains("yearly") -> {
                                    binding.tvName.text = context.getString(R.string.yearly)
                                }

                                else -> {
                                    binding.tvName.text = context.getString(R.string.weekly)
                                }
                            }
                        }
                    }
                }

                "inapp" -> {
                    // Any "inapp" entry in the config gives this row the lifetime label, whatever
                    // its own product id is.
                    val lifetimeItem =
                        productData.firstOrNull { it.type == "inapp" }
                    if (lifetimeItem != null) {
                        binding.tvName.text =
                            context.getString(R.string.lifetime)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Holders are recycled, so the listener is assigned again on every bind for the item now
        // shown.
        handleOnClick(item, holder, position, isPurchased)
    }

    private fun handleOnClick(
        item: SkuInfo,
        view: DirectStoreHolder,
        position: Int,
        isPurchased: Boolean,
    ) {
        // skip on click when item is purchased
        if (isPurchased) return

        // in testing mode, a consumable item that was already bought is consumed on click
        if (isTestingMode && item.isConsumable()) {
            // An owned consumable gets the consume action, and the early return keeps the normal
            // purchase listener from replacing it.
            if (item.sku.purchases.isNullOrEmpty().not()) {
                view.itemView.setOnClickListener {
                    onConsumeClick?.invoke(position, item)
                }

                return
            }
        }

        view.itemView.setOnClickListener {
            // The disabled flag is read when the click happens, not at bind time.
            if (isDisabled.not()) {
                onItemClick?.invoke(position, item)
            }
        }
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself; the cast requires
     * the given view to be a ViewGroup.
     */
    override fun onCreateViewHolder(view: View): DirectStoreHolder {
        return DirectStoreHolder(
            binding = ItemStoreAppBinding.inflate(
                LayoutInflater.from(view.context),
                view as ViewGroup,
                false
            )
        )
    }

    /**
     * A full redraw is needed so the row that was selected before also returns to the unselected
     * style.
     */
    fun setSelected(pos: Int) {
        selectPosition = pos
        notifyDataSetChanged()
    }

    /**
     * Items with a null iapItem or item id are skipped; the first id containing "weekly" wins, and
     * -1 is returned when none match.
     */
    private fun findWeeklyPrice(newList: List<SkuInfo>): Long {
        return newList.firstOrNull {
            it.iapItem?.item?.contains("weekly") == true
        }?.sku?.skuDetails?.getPriceAmountMicros() ?: -1
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_direct_store_app
    }
}
