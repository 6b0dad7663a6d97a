/*
 * Base ViewModel that collects Rx subscriptions and holds an RxBus identity. When the ViewModel is
 * cleared, it disposes the subscriptions and unregisters from RxBus.
 */
package co.solvaza.library.views.base

import android.app.Application
import androidx.lifecycle.ViewModel
import co.solvaza.library.R
import co.solvaza.library.managers.RxBus
import co.solvaza.library.managers.RxBusListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.UUID

open class CommonBaseViewModel(val app: Application) : ViewModel(), RxBusListener {
    private var compositeDisposable: CompositeDisposable? = null
    private val uuid by lazy {
        UUID.randomUUID().hashCode()
    }

    fun isTablet(): Boolean {
        return app.resources.getBoolean(R.bool.is_tablet)
    }

    @JvmName("uuid") private fun getUuid(): Int {
        return uuid
    }

    override fun getViewUUID(): Int {
        return getUuid()
    }

    fun addDisposable(disposable: Disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh
        // container is made when none exists or the old one was disposed.
        if (compositeDisposable == null || compositeDisposable!!.isDisposed) compositeDisposable =
            CompositeDisposable()
        compositeDisposable?.add(disposable)
    }

    override fun onCleared() {
        // clear disposes the held subscriptions but keeps the container usable.
        if (compositeDisposable != null) compositeDisposable?.clear()
        RxBus.unRegister(this)
        super.onCleared()
    }
}
