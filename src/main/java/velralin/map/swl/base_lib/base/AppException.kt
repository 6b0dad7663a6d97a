/*
 * Each case is a single object, so callers compare with is or ==, and every throw of a case shares
 * one instance.
 */
package velralin.map.swl.base_lib.base

/**
 * The failures an API call is mapped to (see WrapperApiCall). An IOException, so that NoNetwork thrown
 * by the HTTP client's network check reaches wrapApiCall as it is.
 */
sealed class AppException : java.io.IOException() {
    object Unknown : AppException()
    object NoNetwork : AppException()
    object UnsolvedHost : AppException()
    object ConnectException : AppException()
}
