/*
 * Binds a list of purchase options (SkuInfo) into store rows, each with a price, a selected or
 * unselected look, screen-relative sizes, a promotion view, badges and a title chosen by product
 * type. `selectPosition` is the shared selection state: `setSelected` writes it and redraws every
 * row, and `onBindView` reads it to style each row. `onBindView` hands titles and badges to
 * `bindTitle`, which uses the remote item config parsed on each bind. Clicks go to `onItemClick`,
 * or to `onConsumeClick` for already purchased consumables in testing mode. `updateList` also
 * caches the weekly item's price after the base class stores the list.
 */
package velralin.map.swl.ui.draw.ds_ob

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import co.solvaza.library.extension.dpToPx
import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.utils.getPriceAmountMicros
import co.solvaza.library.views.base.BaseDirectStoreAdapter
import co.solvaza.library.views.base.BaseRecycleViewHolder
import com.android.billingclient.api.BillingClient
import timber.log.Timber
import velralin.map.swl.R
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.base_lib.utils.hide
import velralin.map.swl.base_lib.utils.show
import velralin.map.swl.databinding.ItemDirectStoreObAppBinding
import velralin.map.swl.utils.ScreenUtils
import unnamed.BuildOption

class DirectStoreObAdapter : BaseDirectStoreAdapter<DirectStoreObAdapter.DirectStoreHolder>(
    isTestingMode = BuildOption.TESTING_PURCHASE
) {
    /**
     * Holds the generated binding so `onBindView` and `bindTitle` can reach the row's views
     * directly.
     */
    inner class DirectStoreHolder(
        val binding: ItemDirectStoreObAppBinding
    ) : BaseRecycleViewHolder(binding.root)

    @SuppressLint("SetTextI18n")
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
        isTestingMode: Boolean,
    ) {
        val context = holder.itemView.context
        /**
         * Parsed again on every bind from the second value of the remote config pair; `bindTitle`
         * only titles products it can match against this list.
         */
        val configuredIAPList = IAPItem.getConfigList(
            RemoteConfigValues.ITEM_STORE_CONFIG.second.toString()
        )
        /**
         * With `selectPosition` at its initial -1, no row is selected.
         */
        val isSelected = selectPosition == position
        holder.binding.apply {
            tvPrice.text = price
            val bgDrawable = if (isSelected) AppCompatResources.getDrawable(
                context,
                R.drawable.bg_item_ds_select_v2
            ) else AppCompatResources.getDrawable(
                context,
                R.drawable.bg_item_ds_unselect_v2
            )
            val imageDrawable =
                if (isSelected) AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_radio_button_selected_v2
                )
                else AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_radio_button_unselected_v2
                )

            tvName.setCompoundDrawablesWithIntrinsicBounds(
                imageDrawable, null, null, null
            )

            tvName.setBackgroundDrawable(
                bgDrawable
            )

            tvName.layoutParams.apply {
                // Row height follows screen height, e.g. a 1920 px screen gives 1920 × 0.0904… =
                // 173.57, truncated to 173 px.
                height = (ScreenUtils.screenHeight * 0.09040178571).toInt()
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }.let {
                tvName.layoutParams = it
            }

            // The cast throws ClassCastException if the root's params are not MarginLayoutParams;
            // a 1080 × 1920 screen gives side margins of 106 px and a top margin of 36 px.
            root.layoutParams.apply {
                (this as ViewGroup.MarginLayoutParams).setMargins(
                    (ScreenUtils.screenWidth * 0.09903381643).toInt(),
                    (ScreenUtils.screenHeight * 0.01920535714).toInt(),
                    (ScreenUtils.screenWidth * 0.09903381643).toInt(),
                    0
                )
            }.let {
                // Assigning the params back through the setter makes the view request a new
                // layout, so the new margins take effect.
                root.layoutParams = it
            }
            // The promotion view appears only on a promoted row that is also selected, and then a
            // transparent background replaces the drawable set above.
            if (isPromoted) {
                if (isSelected) {
                    lavPromotion.show()
                    tvName.setBackgroundColor(context.getColor(android.R.color.transparent))
                } else lavPromotion.hide()
            } else lavPromotion.hide()
            bindTitle(
                context, holder.binding,
                item, configuredIAPList, isSelected, isPromoted, trialDuration, description
            )
            // The purchase check here uses the sku's own purchase list, not the `isPurchased`
            // parameter.
            if (isTestingMode && item.isConsumable()) {
                val isPurchased =
                    !item.sku.purchases.isNullOrEmpty()
                if (isPurchased) {
                    holder.itemView.setOnClickListener {
                        onConsumeClick?.invoke(position, item)
                    }
                    // Returning skips the normal listener, so clicking a purchased consumable
                    // consumes it and ignores `isDisabled`.
                    return
                }
            }
            holder.itemView.setOnClickListener {
                // Disabled rows still get a listener, but it does nothing.
                if (!isDisabled) onItemClick?.invoke(position, item)
            }
        }
    }

    /**
     * Sets the title text and the popular or save badge by product type. Any exception is logged,
     * so a failure can leave the row half updated.
     */
    private fun bindTitle(
        context: Context, binding: ItemDirectStoreObAppBinding,
        item: SkuInfo,
        configuredIAPList: List<IAPItem>,
        isSelected: Boolean,
        isPromoted: Boolean,
        trialDuration: String?,
        description: String,
    ) {
        // A recycled holder may still show another row's badges; the weekly and lifetime rows show
        // theirs again below.
        binding.ivPopular.hide()
        binding.ivSave50.hide()
        try {
            // A product type other than SUBS or INAPP leaves the title and badges as the hide
            // calls above left them.
            when (item.sku.skuDetails.productType) {
                BillingClient.ProductType.SUBS -> {
                    // Only configured subscriptions get a title
                    configuredIAPList.find {
                        it.item == item.sku.skuDetails.productId
                    } ?: return
                    // A trial gives the weekly row a longer HTML title with padding. Names are
                    // matched by substring in order, so an id holding both "monthly" and "yearly"
                    // counts as monthly.
                    if (trialDuration != null) {
                        if (item.sku.skuDetails.productId.contains("monthly")) binding.tvName.setText(
                            context.getString(R.string.monthly)
                        ) else if (item.sku.skuDetails.productId.contains("yearly")) binding.tvName.setText(
                            context.getString(R.string.yearly)
                        )
                        else {
                            val newPadding = 12.dpToPx()
                            binding.tvName.apply {
                                setPadding(
                                    newPadding,
                                    newPadding,
                                    newPadding,
                                    newPadding
                                )
                            }.setTypeface(null, Typeface.NORMAL)
                            // The weekly_html format receives two arguments: the weekly label and
                            // then the description.
                            binding.tvName.text =
                                Html.fromHtml(
                                    String.format(
                                        context.getString(R.string.weekly_html),
                                        context.getString(R.string.weekly), description
                                    ), Html.FROM_HTML_MODE_LEGACY
                                )

                            binding.ivPopular.show()
                            // The yellow image is set only for a promoted selected row and is not
                            // reset here in other cases.
                            if (isPromoted && isSelected) binding.ivPopular.setImageResource(R.drawable.image_item_ds_popular_yellow_v2)
                        }

                    } else {
                        if (item.sku.skuDetails.productId.contains("monthly")) binding.tvName.setText(
                            context.getString(R.string.monthly)
                        )
                        else if (item.sku.skuDetails.productId.contains("yearly"))  binding.tvName.setText(
                            context.getString(R.string.yearly)
                        )
                        else {
                            binding.tvName.setText(
                                context.getString(R.string.weekly)
                            )
                            binding.ivPopular.show()
                            if (isPromoted && isSelected) binding.ivPopular.setImageResource( R.drawable.image_item_ds_popular_yellow_v2
                            )
                        }
                    }
                }

                BillingClient.ProductType.INAPP -> {
                    // Only shown when a lifetime item is configured
                    configuredIAPList.find {
                        // Matches any configured INAPP entry, not this product's id, so every
                        // INAPP product is titled as lifetime once one is configured.
                        it.type == BillingClient.ProductType.INAPP
                    } ?: return
                    binding.tvName.setText(R.string.lifetime)
                    binding.ivSave50.show()
                    // A promoted selected row shows the extra padding view and the coloured save
                    // image; other rows hide the padding and use the white image.
                    if (isPromoted && isSelected) {
                        binding.viewPadding.show()
                        binding.ivSave50.setImageResource(R.drawable.image_item_ds_save50_v2)
                    } else {
                        binding.viewPadding.hide()
                        binding.ivSave50.setImageResource(R.drawable.image_item_ds_save50_white_v2)
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only logged, so binding goes on with the row in whatever state it had
            // reached.
            Timber.e(e)
        }
    }

    override fun getLayoutResourceId(): Int
        = R.layout.item_direct_store_app

    /**
     * Inflates with the given view as the parent for layout params but does not attach it, leaving
     * the attaching to the caller.
     */
    override fun onCreateViewHolder(view: View): DirectStoreHolder {
        return DirectStoreHolder(
            ItemDirectStoreObAppBinding.inflate(
                LayoutInflater.from(view.context), view as ViewGroup?, false
            )
        )
    }

    /**
     * -1 means no row is selected.
     */
    private var selectPosition = -1
    fun setSelected(pos: Int) {
        selectPosition = pos
        // A full refresh redraws both the newly and the previously selected rows, because either
        // may have changed.
        notifyDataSetChanged()
    }

    private var weeklyPrice = -1L
    override fun updateList(newList: List<SkuInfo>) {
        super.updateList(newList)
        // Recomputed after the base update so it matches the current list.
        weeklyPrice = findWeeklyPrice(newList)
    }

    private fun findWeeklyPrice(newList: List<SkuInfo>): Long {
        // Takes the first item whose configured id contains "weekly", so the order of the list
        // decides which item wins.
        val weeklyItem = newList.firstOrNull {
            it.iapItem?.item?.contains("weekly") == true
        }
        // Gives -1 when there is no weekly item or any step of the chain is null.
        return weeklyItem?.sku?.skuDetails?.getPriceAmountMicros() ?: -1L
    }
}
