/*
 * Represents an operation's result: success carrying data, failure carrying an error and extra
 * text, loading, or nothing.
 */
package velralin.map.swl.base_lib.domain.repository

sealed class ResponseHandler<out T> {
    data class Success<out T>(val data: T) : ResponseHandler<T>()
    data class Failure(val error: Throwable = Throwable(), val extra: String = "") :
        ResponseHandler<Nothing>()

    object Loading : ResponseHandler<Nothing>()
    object DoNothing : ResponseHandler<Nothing>()
}
