/*
 * Turns a JSON string into five integer interstitial-ad limits keyed by create_video, save_video,
 * setting, guide and hide_ds.
 */
package velralin.map.swl.utils.config

import co.solvaza.library.extension.getGsonInstance
import co.solvaza.library.extension.handleExecption
import com.google.gson.annotations.SerializedName

data class InterAdsLimitConfigItem(
    @SerializedName("create_video")
    val createVideo: Int = 1,
    @SerializedName("save_video")
    val saveVideo: Int = 1,
    @SerializedName("setting")
    val setting: Int = 1,
    @SerializedName("guide")
    val guide: Int = 1,
    @SerializedName("hide_ds")
    val hideDs: Int = 1,

) {
    companion object {
        fun getInterAdsLimitConfig(json: String): InterAdsLimitConfigItem {
            return try {
                getGsonInstance().fromJson(json, InterAdsLimitConfigItem::class.java)
            } catch (e: Exception) {
                handleExecption(e)
                // A parse exception is passed to handleExecption and swallowed, so the caller gets
                // an instance with every limit at 1.
                InterAdsLimitConfigItem()
            }
        }
    }
}
