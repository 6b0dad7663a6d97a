/*
 * Shared constants: a TRAVEL_API key string and a five-second connection timeout.
 */
package velralin.map.swl.di

internal object Constant {
    val TRAVEL_API = "TRAVEL_API"
    val CONNECTION_TIME_OUT_SECOND = 5L
}
