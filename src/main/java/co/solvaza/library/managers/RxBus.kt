/*
 * Holds one serialized PublishSubject that any thread can post to, and a map from a screen's
 * integer id to the CompositeDisposable of its subscriptions. Subscribers get only the events
 * posted after they subscribe.
 */
package co.solvaza.library.managers

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/** App-wide event bus; subscriptions are kept per screen id so they can be disposed together. */
object RxBus {
    val publisher: Subject<Any> = PublishSubject.create<Any>().toSerialized()
    /**
     * Entries are added by the code that subscribes, keyed by RxBusListener.getViewUUID;
     * unRegister removes and disposes one.
     */
    val tracking = HashMap<Int, CompositeDisposable>()

    fun post(event: Any) {
        publisher.onNext(event)
    }

    /** Disposes every subscription kept for the listener's screen id. */
    fun unRegister(listener: RxBusListener) {
        // An id with no entry does nothing.
        tracking.remove(listener.getViewUUID())?.dispose()
    }
}

interface RxBusListener {
    fun getViewUUID(): Int
}

/** Asks the current screen to request permissions; listenerPermission gets whether all were granted. */
class PermissionRequest(val permission: MutableList<String>, val listenerPermission: (Boolean) -> Unit)

data class OnRemoteConfigLoaded(val isLoadFromExistingConfigs: Boolean, val isFetchSuccess: Boolean)
