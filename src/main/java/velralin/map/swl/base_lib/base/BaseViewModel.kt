/*
 * Base ViewModel that holds Rx subscriptions and exposes one-shot UI events. Subscriptions added
 * through addDisposable are cleared when the ViewModel is cleared. Behaviour events and loading
 * flags are wrapped in Event before they reach observers.
 */
package velralin.map.swl.base_lib.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import velralin.map.swl.base_lib.utils.Event

abstract class BaseViewModel : ViewModel() {
    private var compositeDisposable: CompositeDisposable? = null
    val loading = MutableLiveData<Event<Boolean>>()
    private val _behavior = MutableLiveData<Event<BaseBehavior>>()
    val behavior: LiveData<Event<BaseBehavior>>
        get() = _behavior

    fun addDisposable(disposable: Disposable) {
        // A new container is made lazily, or after a dispose, because a disposed
        // CompositeDisposable disposes anything added to it at once.
        if (compositeDisposable == null || compositeDisposable?.isDisposed == true) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    override fun onCleared() {
        // clear() disposes the held subscriptions but leaves the container usable.
        compositeDisposable?.clear()
        super.onCleared()
    }

    fun postEvent(event: BaseBehavior) {
        with(_behavior) {
            // postValue can be called from any thread; if several posts land before the main
            // thread runs, only the last is delivered.
            postValue(Event(event))
        }
    }
}
