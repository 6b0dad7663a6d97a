/*
 * A recycler view holder that shows one native ad in a template view, picked by its index in a
 * list that holds only ads.
 */
package velralin.map.swl.custom

import androidx.recyclerview.widget.RecyclerView
import co.solvaza.library.managers.AdsManager
import com.google.android.gms.ads.nativead.NativeAd
import velralin.map.swl.databinding.ItemModelNativeAdsBinding

class NativeAdsHolder(
    private val binding: ItemModelNativeAdsBinding,
    val adsManager: AdsManager?
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * A null index or an index out of range leaves the template untouched, so a recycled holder
     * keeps showing its previous ad.
     */
    fun bind(indexInOnlyAdsList: Int?, listNativeAds: List<NativeAd>) {
        indexInOnlyAdsList?.let {
            listNativeAds.getOrNull(it)?.let { nativeAd ->
                binding.adsTemplateView.setNativeAd(nativeAd)
            }
        }
    }
}
