/*
 * Runs a four-page onboarding pager. Each bind clears the item's container, inflates the layout
 * for that position and, on the fourth page, keeps its view binding in mBinding for the
 * price-filling and highlighting methods. Prices come from listSku, which setData fills, and a
 * product is shown only if listOfInApp also lists it: the first "subs" entry fills the weekly card
 * and the first "inapp" entry fills the lifetime card. Tapping a card reports its SkuInfo through
 * setSelectedItem, swaps the favourite icons and dims the other card. The close view calls
 * onClickToLimitedVersion.
 */
package velralin.map.swl.ui.onboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.utils.getFormattedPrice

import velralin.map.swl.R
import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.base_lib.utils.gone
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.base_lib.utils.show
import velralin.map.swl.databinding.ItemOnboardBinding
import velralin.map.swl.databinding.LayoutOnboardDsPage4Binding

class OnboardAdapter(
    private val context: Context,
    val onClickToLimitedVersion: (() -> Unit)? = null,
    val setSelectedItem: ((SkuInfo) -> Unit)? = null
) : RecyclerView.Adapter<OnboardAdapter.OnboardingViewHolder>() {

    /**
     * Assigned only when position 3 is bound, and the bind and alpha methods write to it, so they
     * depend on that page having been inflated first.
     */
    private lateinit var mBinding: LayoutOnboardDsPage4Binding

    /**
     * Set by the bind methods when a matching product is found; while null, tapping the card
     * reports nothing to setSelectedItem.
     */
    var skuInfoLifeTime: SkuInfo? = null
    var skuInfoWeekly: SkuInfo? = null
    val listSku: MutableList<SkuInfo> = mutableListOf()
    /**
     * Parsed once at construction from the remote config value; a SKU fills a card only if its
     * productId equals some entry's item.
     */
    val listOfInApp = IAPItem.getConfigList(RemoteConfigValues.ITEM_STORE_CONFIG.second.toString())

    inner class OnboardingViewHolder(
        private val binding: ItemOnboardBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // The holder's container is reused across positions, so the previous page is removed
            // before the new one is added.
            binding.root.removeAllViews()
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
            val layout = when (position) {
                0 -> inflater?.inflate(R.layout.layout_onboard_page_1, null)
                1 -> inflater?.inflate(R.layout.layout_onboard_page_2, null)
                2 -> inflater?.inflate(R.layout.layout_onboard_page_3, null)
                3 -> {
                    // Page 4 is inflated through its binding so the adapter can later update its
                    // texts and alphas.
                    mBinding = LayoutOnboardDsPage4Binding.inflate(inflater!!)
                    mBinding.root
                }

                else -> inflater?.inflate(R.layout.layout_onboard_page_1, null)
            }

            // On pages without these ids the lookups return null, so the listeners and card
            // binding below are skipped.
            val itemGridLayout = layout?.findViewById<ConstraintLayout>(R.id.free3d)
            val ivFavFree = layout?.findViewById<AppCompatImageView>(R.id.favFreePackage)
            val ivFavOffer = layout?.findViewById<AppCompatImageView>(R.id.favOffer)
            val itemSpecialOfferLayout =
                layout?.findViewById<ConstraintLayout>(R.id.specialOffer)
            layout?.findViewById<AppCompatImageView>(R.id.btOffer)
            val ivClose = layout?.findViewById<AppCompatImageView>(R.id.close)


            itemGridLayout?.setOnSingleClickListener {
                skuInfoWeekly?.let { it1 -> setSelectedItem?.invoke(it1) }
                ivFavFree?.setImageResource(R.drawable.ic_favorite)
                ivFavOffer?.setImageResource(R.drawable.ic_unfavorite)
                handleAlphaView(isSpecialOffer = false)
            }

            // The click listener is attached first, so a promoted SKU's performClick in the bind
            // method runs that listener and starts the card selected.
            itemGridLayout?.let { bindViewForIAPWeeklyItem(listOfInApp, it) }

            itemSpecialOfferLayout?.setOnSingleClickListener {
                skuInfoLifeTime?.let { it1 -> setSelectedItem?.invoke(it1) }
                ivFavOffer?.setImageResource(R.drawable.ic_favorite)
                ivFavFree?.setImageResource(R.drawable.ic_unfavorite)
                handleAlphaView(isSpecialOffer = true)
            }
            // Bound after the weekly card, so if both SKUs are promoted, the lifetime card's click
            // runs last and stays selected.
            itemSpecialOfferLayout?.let { bindViewForIAPLifetimeItem(listOfInApp, it) }

            ivClose?.setOnSingleClickListener {
                onClickToLimitedVersion?.invoke()
            }

            binding.root.addView(layout)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val binding =
            ItemOnboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OnboardingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Fixed page count; bind maps positions 0 to 3 to the four page layouts.
     */
    override fun getItemCount() = 4

    /**
     * Replaces the SKU list and rebinds every page so the cards pick up the new prices.
     */
    fun setData(data: List<SkuInfo>) {
        listSku.clear()
        listSku.addAll(data)
        notifyDataSetChanged()
    }

    fun bindViewForIAPWeeklyItem(data: List<IAPItem>, view: ConstraintLayout) {

        // Only the first subscription counts. A productId with neither marker leaves skuInfoWeekly
        // and the card texts unchanged, but the card is still clicked if promoted.
        val skuInfo = listSku.firstOrNull { it.sku.skuDetails.productType == "subs" }
        skuInfo ?: return

        val item = data.firstOrNull { it.item == skuInfo.sku.skuDetails.productId }
        item ?: return

        // This check must come first because any id containing "weeklynontrial" also contains
        // "weekly"; the nontrial variant hides the title, the plain weekly one shows it.
        if (skuInfo.sku.skuDetails.productId.contains("weeklynontrial")) {
            skuInfoWeekly = skuInfo
            mBinding.namePackage.text = context.getString(R.string.weekly)
            mBinding.pricePackage.text = skuInfo.sku.skuDetails.getFormattedPrice()
            mBinding.txtTitleWeekly.gone()
        } else if (skuInfo.sku.skuDetails.productId.contains("weekly")) {
            skuInfoWeekly = skuInfo
            mBinding.namePackage.text = context.getString(R.string.weekly)
            mBinding.pricePackage.text = skuInfo.sku.skuDetails.getFormattedPrice()
            mBinding.txtTitleWeekly.show()
        }

        if (skuInfo.isPromoted) view.performClick()
    }

    fun bindViewForIAPLifetimeItem(data: List<IAPItem>, view: ConstraintLayout) {
        // Only the first one-time product counts, and it is shown only if it also appears in the
        // config list.
        val skuInfo = listSku.firstOrNull { it.sku.skuDetails.productType == "inapp" }
        skuInfo ?: return

        val item = data.firstOrNull { it.item == skuInfo.sku.skuDetails.productId }
        item ?: return

        skuInfoLifeTime = skuInfo
        mBinding.nameOffer.text = context.getString(R.string.lifetime)
        mBinding.priceOffer.text = skuInfo.sku.skuDetails.getFormattedPrice()


        if (skuInfo.isPromoted) view.performClick()
    }

    /**
     * Sets the unselected card's views to 0.5 alpha and the selected card's views to 1.0; the
     * default false treats the weekly card as selected.
     */
    fun handleAlphaView(isSpecialOffer: Boolean = false) {
        if (isSpecialOffer) {
            mBinding.namePackage.alpha = 0.5f
            mBinding.btTopFree3d.alpha = 0.5f
            mBinding.txtTitleWeekly.alpha = 0.5f
            mBinding.pricePackage.alpha = 0.5f
            mBinding.btOffer.alpha = 1.0f
            mBinding.btBottomFree3d.alpha = 1.0f
            mBinding.favFreePackage.alpha = 1.0f
            mBinding.btTopOffer.alpha = 1.0f
            mBinding.nameOffer.alpha = 1.0f
            mBinding.priceOffer.alpha = 1.0f
        } else {
            mBinding.btTopOffer.alpha = 0.5f
            mBinding.btOffer.alpha = 0.5f
            mBinding.nameOffer.alpha = 0.5f
            mBinding.priceOffer.alpha = 0.5f
            mBinding.btBottomOffer.alpha = 1.0f
            mBinding.favOffer.alpha = 1.0f
            mBinding.namePackage.alpha = 1.0f
            mBinding.btTopFree3d.alpha = 1.0f
            mBinding.txtTitleWeekly.alpha = 1.0f
            mBinding.pricePackage.alpha = 1.0f
        }
    }

}
