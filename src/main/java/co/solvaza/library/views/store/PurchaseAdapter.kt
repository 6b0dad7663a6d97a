/*
 * Feeds a list from the SkuInfo items given at construction. onBindView receives each row's values
 * already worked out, and uses only the name, price, purchased flag and click. setRecycleView
 * attaches the adapter with a vertical linear layout, and a row tap goes to onItemClick with the
 * bound position and item.
 */
package co.solvaza.library.views.store

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.library.R
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.views.base.BaseDirectStoreAdapter
import co.solvaza.library.views.base.BaseRecycleViewHolder

/** The store fragment's rows: name and price (or "purchased") of each product, from itemLayoutId. */
class PurchaseAdapter(items: MutableList<SkuInfo>, private val itemLayoutId: Int) :
    BaseDirectStoreAdapter<BaseRecycleViewHolder>(false) {
    init {
        updateList(items)
    }

    fun setRecycleView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = this
    }

    override fun getLayoutResourceId(): Int = itemLayoutId

    /**
     * Inflates the row layout with view as parent only for layout params, without attaching it;
     * view must be a ViewGroup.
     */
    override fun onCreateViewHolder(view: View): BaseRecycleViewHolder =
        BaseRecycleViewHolder(LayoutInflater.from(view.context).inflate(itemLayoutId, view as ViewGroup, false))

    override fun onBindView(
        holder: BaseRecycleViewHolder, position: Int, item: SkuInfo, price: String, subscriptionPeriod: String,
        displayName: String, description: String, isPromoted: Boolean, trialDuration: String?,
        isPurchased: Boolean, isSubscriptionSkuType: Boolean, isDisabled: Boolean, isTestingMode: Boolean
    ) {
        val context = holder.itemView.context
        // An empty title counts as none: ifEmpty turns "" into null, so the elvis falls back to
        // displayName.
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.iapItem?.title?.ifEmpty { null } ?: displayName
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text =
            if (isPurchased) context.getString(R.string.string_purchased) else price
        holder.itemView.setOnClickListener { onItemClick?.invoke(position, item) }
    }
}
