/*
 * Merges two LiveData sources into one whose value is recomputed from both latest values whenever
 * either emits; the Pair form just forwards to combine.
 */
package velralin.map.swl.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import kotlin.Pair

fun <T1, T2, R> combine(
    liveData1: LiveData<T1>,
    liveData2: LiveData<T2>,
    combineFn: (T1?, T2?) -> R
): LiveData<R> {
    return MediatorLiveData<R>().apply {
        // Until the other source has emitted, its value is null, so combineFn must handle null
        // arguments.
        addSource(liveData1) { value = combineFn(it, liveData2.value) }
        addSource(liveData2) { value = combineFn(liveData1.value, it) }
    }
}

fun <T1, T2, R> Pair<LiveData<T1>, LiveData<T2>>.map(combineFn: (T1?, T2?) -> R): LiveData<R> {
    return combine(first, second, combineFn)
}
