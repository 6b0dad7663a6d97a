/*
 * Runs a Retrofit call on the IO dispatcher and turns its outcome into a ResponseHandler, mapping
 * thrown exceptions to AppException failures.
 */
package velralin.map.swl.base_lib.domain.repository

import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException
import retrofit2.Response

import velralin.map.swl.base_lib.base.AppException

suspend inline fun <T> wrapApiCall(crossinline api: suspend () -> Response<T>): ResponseHandler<T> {
    return try {
        val response = withContext(Dispatchers.IO) {
            api()
        }
        // Only code 200 counts as success, so other codes such as 201 or 204 become an Unknown
        // failure.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            ResponseHandler.Success(
                data = response.body()!!
            )
        } else {
            ResponseHandler.Failure(AppException.Unknown)
        }
    } catch (e: Exception) {
        when {
            // An HttpException is also reported as NoNetwork. Any exception that matches none of
            // these checks is passed through unchanged.
            e is HttpException || e == AppException.NoNetwork -> ResponseHandler.Failure(AppException.NoNetwork)
            e is UnknownHostException -> ResponseHandler.Failure(AppException.UnsolvedHost)
            e is ConnectException -> ResponseHandler.Failure(AppException.ConnectException)
            else -> ResponseHandler.Failure(e)
        }
    }
}
