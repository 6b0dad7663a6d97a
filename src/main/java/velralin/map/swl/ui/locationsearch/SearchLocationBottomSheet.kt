/*
 * Shows a full-screen bottom sheet where the user types a location and picks one place from a list
 * of matches. Text from the input field flows through an Rx chain that clears the list, waits for
 * 300 ms of quiet, drops empty and repeated text, and then asks the view model for places. Each
 * result list replaces the adapter's contents. Picking a row passes the place to the optional
 * callback and closes the sheet. searchJob holds the latest typed request so that a newer query
 * can cancel it.
 */
package velralin.map.swl.ui.locationsearch

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job

import org.koin.androidx.viewmodel.ext.android.viewModel

import velralin.map.swl.base_lib.base.BaseBottomSheetFragment
import velralin.map.swl.base_lib.utils.hideKeyBoard
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.databinding.BottomsheetSearchLocationBinding

class SearchLocationBottomSheet(
    private val placeCallback: ((PlaceDetail) -> Unit)? = null,
    private val searchHintMsg: String? = null
) : BaseBottomSheetFragment<BottomsheetSearchLocationBinding>(
    BottomsheetSearchLocationBinding::class.java
) {

    override val viewModel: SearchLocationViewModel by viewModel()
    override val isFullScreen: Boolean = true

    /**
     * Created on first use in setupView. A row tap calls placeCallback first and then dismisses,
     * so the caller receives the place before the sheet closes.
     */
    val placesAdapter by lazy {
        PlacesAdapter(onItemSelect = {
            placeCallback?.invoke(it)
            dismiss()
        })
    }

    override fun setupView() {
        super.setupView()
        viewbinding?.run {
            rvPlaces.adapter = placesAdapter
            searchHintMsg?.let {
                etLocationInput.hint = it
            }

            // KEYCODE_ENTER is passed as the IME action id here, so onEditorAction must also
            // accept that value as an action.
            etLocationInput.setImeActionLabel("Search", KeyEvent.KEYCODE_ENTER)

            etLocationInput.setOnEditorActionListener { v, actionId, event ->
                onEditorAction(v, actionId, event)
            }

            cancelButton.setOnSingleClickListener {
                dismiss()
            }
            initSearch()
            // Fills the list for a fixed query before the user types anything. Its Job is not
            // stored in searchJob.
            sendRequest("Hollywood")
        }
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only hides the keyboard and consumes the action. Searching is driven by the text stream,
        // not by this key.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
            v.hideKeyBoard()
            return true
        }
        return false
    }

    private fun sendRequest(location: String) {

        viewModel.getPlaces(location) {
            placesAdapter.submitList(it)
        }
    }

    private var searchJob: Job? = null

    @SuppressLint("CheckResult")
    private fun initSearch() {
        viewbinding?.run {
            RxSearchObservable.fromView(etLocationInput)
                .map {
                    // Runs on every emission before debounce, so stale results disappear as soon
                    // as the text changes, even while the next request is still waiting.
                    placesAdapter.submitList(ArrayList())
                    it
                }
                .debounce(300, TimeUnit.MILLISECONDS)
                .filter { it?.isEmpty() != true }
                .distinctUntilChanged()
                .switchMap { query ->
                    // getPlaces starts its own coroutine and returns at once, so the request of
                    // an earlier query is cancelled here and cannot submit its results.
                    searchJob?.cancel()
                    searchJob = viewModel.getPlaces(query) {
                        placesAdapter.submitList(it)
                    }
                    // Only the query is passed downstream. Results reach the adapter through the
                    // getPlaces callback, not through this stream.
                    Observable.just(query)
                }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    it.length
                }, {
                    it.localizedMessage
                })
        }
    }

}
