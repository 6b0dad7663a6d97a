/*
 * Builds the rating popup limits from the remote config value, parsing it anew on each invoke.
 */
package velralin.map.swl.ui.recordvideos

import velralin.map.swl.base_lib.management.RemoteConfigValues
import velralin.map.swl.utils.config.PopupRatingLimitConfig

internal object PopupRatingConfigLambda : () -> PopupRatingLimitConfig {
    override fun invoke(): PopupRatingLimitConfig {
        return PopupRatingLimitConfig.getPopupRatingLimit(RemoteConfigValues.SHOW_POPUP_RATING.second.toString())
    }
}
