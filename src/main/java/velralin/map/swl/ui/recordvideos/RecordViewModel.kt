/*
 * Holds the recording state of the record screen as observable LiveData.
 */
package velralin.map.swl.ui.recordvideos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.ui.draw.DrawViewModel

class RecordViewModel : BaseViewModel() {
    /**
     * The state starts at INIT, so observers get that value before any change is posted.
     */
    private val _stateRecord = MutableLiveData(DrawViewModel.StateRecord.INIT)
    val stateRecord: LiveData<DrawViewModel.StateRecord> = _stateRecord

    /**
     * postValue may be called from any thread but delivers on the main thread later. If two states
     * are posted before delivery, observers see only the last.
     */
    fun changeStateRecordTo(state: DrawViewModel.StateRecord) {
        _stateRecord.postValue(state)
    }
}
