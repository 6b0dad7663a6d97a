/*
 * The first getContentIfNotHandled returns the content and marks it handled; later calls return
 * null, while peekContent always returns it.
 */
package velralin.map.swl.base_lib.utils

/**
 * Wraps a LiveData value that is to be handled once.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}
