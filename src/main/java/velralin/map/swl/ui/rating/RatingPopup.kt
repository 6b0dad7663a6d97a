/*
 * Shows a rating dialog whose two buttons each log a RatingPopupEvent, tagged with the page action
 * given to the constructor (SAVE_VIDEO_TO_LIBRARY by default), and then dismiss it. The rate
 * button also opens the app's store listing before dismissing.
 */
package velralin.map.swl.ui.rating

import android.os.Bundle
import co.solvaza.library.extension.showAppInPlayStore
import org.koin.androidx.viewmodel.ext.android.viewModel
import velralin.map.swl.base_lib.base.BaseDialogFragment
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.base_lib.management.ConfirmAction
import velralin.map.swl.base_lib.management.RatingPageAction
import velralin.map.swl.base_lib.management.RatingPopupEvent
import velralin.map.swl.databinding.PopUpRatingBinding
import velralin.map.swl.extension.logTrackingEvent
import velralin.map.swl.ui.draw.DrawViewModel

/**
 * Asks the user to rate the app. Rate logs OK for the page and opens the app's store listing;
 * close logs CANCEL. Both dismiss. How often it shows is the callers' business.
 */
class RatingPopup(
    private val ratingPageAction: RatingPageAction = RatingPageAction.SAVE_VIDEO_TO_LIBRARY
) : BaseDialogFragment<PopUpRatingBinding>(PopUpRatingBinding::class.java) {

    override val viewModel: BaseViewModel by viewModel<DrawViewModel>()

    /**
     * Listeners are attached inside viewbinding?.apply, so they exist only once a binding is
     * present.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        viewbinding?.apply {
            btnRate.setOnClickListener {
                // The event is logged before the store is opened and the dialog is dismissed, so
                // it goes out whatever the store launch does.
                logTrackingEvent(RatingPopupEvent(ConfirmAction.OK, ratingPageAction))
                showAppInPlayStore(requireActivity(), "")
                dismiss()
            }
            btnClose.setOnClickListener {
                logTrackingEvent(RatingPopupEvent(ConfirmAction.CANCEL, ratingPageAction))
                dismiss()
            }
        }
    }
}
