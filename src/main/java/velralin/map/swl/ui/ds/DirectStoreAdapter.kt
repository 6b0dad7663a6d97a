/*
 * Binds store product rows in a RecyclerView list, styling each row by its selection state and
 * promotion flag and labeling it from its product id and product type. updateList hands the list
 * to the base adapter and then caches the weekly product's price in micros. setSelected stores one
 * selected position and redraws every row, so only that row gets the selected background and radio
 * icon. onBindView reads the remote store config on each bind and relabels a product only when
 * that config has a matching entry. A click either consumes an owned consumable in testing mode or
 * passes the item to onItemClick unless the row is disabled.
 */
package velralin.map.swl.ui.ds

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible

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
import velralin.map.swl.databinding.ItemDirectStoreAppBinding

import unnamed.BuildOption

class DirectStoreAdapter :
    BaseDirectStoreAdapter<DirectStoreAdapter.DirectStoreHolder>(isTestingMode = BuildOption.TESTING_PURCHASE) {
    /**
     * Position of the highlighted row; -1 matches no row, so nothing is selected until setSelected
     * is called.
     */
    private var selectPosition: Int = -1

    /**
     * Price in micros of the first product whose config item id contains "weekly", or -1 when
     * there is none; recomputed on every updateList.
     */
    private var weeklyPrice: Long = -1

    override fun updateList(newList: List<SkuInfo>) {
        super.updateList(newList)
        // Runs after super.updateList so the cached price comes from the same list the adapter now
        // shows.
        this.weeklyPrice = findWeeklyPrice(newList)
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
        // Parsed again on every bind from the remote config value, so a config change shows up on
        // the next redraw.
        val configPurchase = IAPItem.getConfigList(
            RemoteConfigValues.ITEM_STORE_CONFIG.second.toString()
        )
        val isSelected = selectPosition == position
        holder.binding.apply {
            // Sets the default visibility; the subscription branches below may hide the sub-price
            // again when the description is empty.
            tvSubPrice.isVisible = item.sku.skuDetails.productId.contains("monthly")
            tvPrice.text = price


            specialDecorator.root.isVisible = isPromoted

            tvName.isAllCaps = isPromoted

            val backgroundDrawable = if(isSelected) {
                AppCompatResources.getDrawable(context, R.drawable.bg_ds_shadow_button_selected)
            } else {
                AppCompatResources.getDrawable(context, R.drawable.bg_ds_shadow_button_unselect)
            }

            val checkBoxDrawable = if (isSelected) {
                AppCompatResources.getDrawable(context, R.drawable.ic_radio_button_selected)
            } else {
                AppCompatResources.getDrawable(context, R.drawable.ic_radio_button_unselected)
            }

            val textColor = context.getColor(
                if (isPromoted) {
                    R.color.ds_text_promote
                } else {
                    R.color.black
                }
            )

            tvName.setCompoundDrawablesWithIntrinsicBounds(checkBoxDrawable, null, null, null)

            tvName.setBackgroundDrawable(backgroundDrawable)
            tvName.setTextColor(textColor)

            // Any exception while labeling is logged, and the row keeps whatever text was set
            // before the failure.
            try {
                when (item.sku.skuDetails.productType) {
                    BillingClient.ProductType.SUBS -> {
                        // If no config entry has this product id, return@apply leaves only the
                        // apply block, so the label stays unchanged but the click listeners below
                        // are still set.
                        configPurchase.find {
                            it.item == item.sku.skuDetails.productId
                        } ?: return@apply

                        // With a trial, an id containing "monthly" is checked before "yearly"; an
                        // id such as "pro_weekly" matches neither and gets 12dp padding, a normal
                        // typeface and an HTML label built from weekly_html with the weekly name
                        // and the description.
                        if (trialDuration != null) {
                            if (item.sku.skuDetails.productId.contains("monthly")) {
                                tvSubPrice.isVisible = description.isNotEmpty()
                                tvSubPrice.text = description
                                tvName.text = context.getString(R.string.monthly)
                                return@apply
                            }

                            if (item.sku.skuDetails.productId.contains("yearly")) {
                                tvName.text = context.getString(R.string.yearly)
                                return@apply
                            }

                            val padding = 12.dpToPx()

                            tvName.setPadding(padding, padding, padding, padding)
                            tvName.setTypeface(null, Typeface.NORMAL)

                            val text = Html.fromHtml(
                                String.format(
                                    context.getString(R.string.weekly_html),
                                    context.getString(R.string.weekly),
                                    description
                                ),
                                Html.FROM_HTML_MODE_LEGACY
                            )

                            tvName.text = text
                        } else {
                            // Without a trial the same substring checks choose the label, and any
                            // id without "monthly" or "yearly" falls back to the weekly label.
                            if (item.sku.skuDetails.productId.contains("monthly")) {
                                tvSubPrice.isVisible = description.isNotEmpty()
                                tvSubPrice.text = description
                                tvName.text = context.getString(R.string.monthly)
                            } else {
                                if (item.sku.skuDetails.productId.contains("yearly")) {

                                    tvName.text = context.getString(R.string.yearly)
                                } else {
                                    tvName.text = context.getString(R.string.weekly)

                                }
                            }
                        }
                    }

                    BillingClient.ProductType.INAPP -> {
                        // Matches any config entry of INAPP type, not this product's id, so a
                        // single INAPP entry enables every one-time product.
                        configPurchase.find {
                            it.type == BillingClient.ProductType.INAPP
                        } ?: return@apply
                        tvName.text = context.getString(R.string.lifetime)

                        // Assigning rather than OR-ing replaces all paint flags with
                        // strike-through, so the description shows as a crossed-out price.
                        tvSubPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                        tvSubPrice.isVisible = true
                        tvSubPrice.text = description
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

        }

        // In testing mode, a consumable that already has purchases gets a consume click, and the
        // return skips the normal purchase listener.
        if (isTestingMode && item.isConsumable()) {
            if (!item.sku.purchases.isNullOrEmpty()) {
                holder.itemView.setOnClickListener {
                    onConsumeClick?.invoke(position, item)
                }
                return
            }
        }

        holder.itemView.setOnClickListener {
            // Disabled rows still get a listener that does nothing, which replaces any earlier
            // listener left on a recycled view.
            if (!isDisabled) {
                onItemClick?.invoke(position, item)
            }
        }
    }

    override fun onCreateViewHolder(view: View): DirectStoreHolder {
        // The passed view serves as the parent for layout params, and attachToParent false leaves
        // attaching to the RecyclerView.
        val binding = ItemDirectStoreAppBinding.inflate(
            LayoutInflater.from(view.context),
            view as ViewGroup,
            false
        )
        return DirectStoreHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelected(pos: Int) {
        selectPosition = pos
        // Refreshes the whole list because both the previously selected row and the newly selected
        // row must be rebound.
        notifyDataSetChanged()
    }

    private fun findWeeklyPrice(newList: List<SkuInfo>): Long {
        // Searches the config item id, not the billing product id; a null iapItem, no match or a
        // missing price all give -1.
        return newList.find {
            it.iapItem?.item?.contains("weekly") == true
        }?.sku?.skuDetails?.getPriceAmountMicros() ?: -1
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_direct_store_app
    }

    inner class DirectStoreHolder(
        val binding: ItemDirectStoreAppBinding
    ) : BaseRecycleViewHolder(binding.root)

}
