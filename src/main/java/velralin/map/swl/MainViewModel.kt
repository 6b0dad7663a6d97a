/*
 * Holds a Boolean LiveData that flags media changes; the public getter exposes the mutable
 * instance, so observers can also set values.
 */
package velralin.map.swl

import android.app.Application
import androidx.lifecycle.MutableLiveData
import velralin.map.swl.base_lib.base.BaseViewModel

class MainViewModel(private val application: Application) : BaseViewModel() {
    private val _liveDataMediaChange = MutableLiveData<Boolean>()
    val liveDataMediaChange: MutableLiveData<Boolean>
        get() = _liveDataMediaChange
}
