/*
 * Handles a save to the library by maybe showing the rating popup, showing a brief loading state,
 * closing the screen and logging the event.
 */
package velralin.map.swl.ui.recordvideos

import kotlinx.coroutines.delay
import velralin.map.swl.MainActivity
import velralin.map.swl.R
import velralin.map.swl.base_lib.management.RecordAction
import velralin.map.swl.base_lib.management.RecordScreenEvent
import velralin.map.swl.base_lib.utils.gone
import velralin.map.swl.base_lib.utils.show
import velralin.map.swl.extension.logTrackingEvent
import velralin.map.swl.extension.showShortToast
import velralin.map.swl.ui.rating.RatingPopup

internal suspend fun RecordVideosFragment.saveRecordedVideo()  {
    if (popupRatingConfig.isShowSaveVideo()) {
        // The stored count defaults to 1 and grows by one per popup. With a limit of 2, saves one
        // and two show the popup and raise the count to 3, and later saves skip it.
        val countClickSave = storage.getInt("pref_count_click_save_to_library", 1)

        if (countClickSave <= popupRatingConfig.limitPopupSaveVideo) {
            RatingPopup().show(childFragmentManager, RatingPopup::class.java.simpleName)
            storage.setInt("pref_count_click_save_to_library", countClickSave + 1)
        }
    }
    // The binding and loading view are accessed null-safely, so if the view is already gone the
    // indicator steps are skipped and the rest still runs.
    viewbinding?.loading?.show()
    // The half-second pause keeps the loading indicator visible before the screen is removed. The
    // cast below throws if the host is not MainActivity.
    delay(500L)
    (requireActivity() as MainActivity).removeLastItem()
    showShortToast(getString(R.string.string_saved))
    viewbinding?.loading?.gone()

    logTrackingEvent(RecordScreenEvent(RecordAction.SAVE_LIBRARY))
}
