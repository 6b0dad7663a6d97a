/*
 * Turns typing in an edit text into an Observable that emits the full text after each change.
 */
package velralin.map.swl.ui.locationsearch

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxSearchObservable {

    fun fromView(searchView: AppCompatEditText): Observable<String> {
        // A PublishSubject sends only later events, so the current text is not emitted and late
        // subscribers miss earlier changes.
        val subject = PublishSubject.create<String>()

        searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                subject.onNext(s.toString())
            }
        })

        return subject
    }
}
