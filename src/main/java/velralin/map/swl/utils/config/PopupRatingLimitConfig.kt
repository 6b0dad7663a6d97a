/*
 * Reads rating-popup settings from JSON as an on/off switch and an integer limit for each of two
 * points, end point and save video. The two is-show methods return only the switches, so callers
 * read the limits from the properties.
 */
package velralin.map.swl.utils.config

import co.solvaza.library.extension.getGsonInstance
import co.solvaza.library.extension.handleExecption
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other config types this is not a data class, so it has no generated equals, copy or
 * toString.
 */
class PopupRatingLimitConfig(
    @SerializedName("popup_rating_end_point")
    val popupRatingEndPoint: Boolean = true,
    @SerializedName("limit_popup_end_point")
    val limitPopupEndPoint: Int= 1,
    @SerializedName("popup_rating_save_video")
    val popupRatingSaveVideo: Boolean= true,
    @SerializedName("limit_popup_save_video")
    val limitPopupSaveVideo: Int= 1,
) {
    
    fun isShowEndPoint() = popupRatingEndPoint

    fun isShowSaveVideo() = popupRatingSaveVideo
    companion object {
        fun getPopupRatingLimit(json: String): PopupRatingLimitConfig {
            return try {
                getGsonInstance().fromJson(json, PopupRatingLimitConfig::class.java)
            } catch (e: Exception) {
                handleExecption(e)
                // A failed parse yields both switches on and both limits at 1.
                PopupRatingLimitConfig()
            }
        }
    }
}
