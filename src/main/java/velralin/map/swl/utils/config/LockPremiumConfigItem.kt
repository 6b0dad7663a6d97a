/*
 * Decodes a JSON string into premium-lock settings made of four integers and one string, each read
 * from its own snake_case key.
 */
package velralin.map.swl.utils.config

import co.solvaza.library.extension.getGsonInstance
import co.solvaza.library.extension.handleExecption
import com.google.gson.annotations.SerializedName

data class LockPremiumConfigItem(
    @SerializedName("lock_create_video")
    val lockCreateVideo: Int = -1,
    @SerializedName("lock_share") val lockShare: Int = -1,
    @SerializedName("lock_save") val lockSave: Int = -1,
    @SerializedName("config_text_ds_line") val textDsLine: Int = -1,
    @SerializedName("config_text_ds") val textDs: String = ""
    
) {
    companion object {
        fun getLockPremiumConfig(json: String): LockPremiumConfigItem {
            return try {
                getGsonInstance().fromJson(json, LockPremiumConfigItem::class.java)
            } catch (e: Exception) {
                handleExecption(e)
                // After handleExecption reports the failure, the fallback has all four integers at
                // -1 and textDs as an empty string.
                LockPremiumConfigItem()
            }
        }
    }
}
