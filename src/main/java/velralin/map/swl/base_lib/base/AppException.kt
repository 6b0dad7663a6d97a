package velralin.map.swl.base_lib.base

/**
 * The failures an API call is mapped to (see WrapperApiCall).
 */
sealed class AppException : Exception() {
    object Unknown : AppException()
    object NoNetwork : AppException()
    object UnsolvedHost : AppException()
    object ConnectException : AppException()
}
