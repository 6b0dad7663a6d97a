/*
 * The binding is inflated in the constructor with this view as parent, so its views exist before
 * setNativeAd passes the ad to nativeAdView. JvmOverloads adds the constructors used from code and
 * from XML.
 */
package velralin.map.swl.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import velralin.map.swl.databinding.GntSmallTemplateViewBinding

/** The native-ad template of item_model_native_ads: holds gnt_small_template_view and shows one ad. */
class TemplateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val binding = GntSmallTemplateViewBinding.inflate(LayoutInflater.from(context), this)

    fun setNativeAd(nativeAd: NativeAd) {
        binding.nativeAdView.setNativeAd(nativeAd)
    }
}
