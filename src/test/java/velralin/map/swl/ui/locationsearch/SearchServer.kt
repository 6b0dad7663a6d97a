/*
 * Lazily starts PlaceSearchServer on a port the system picks, since port 0 is passed, and
 * publishes its URL in a system property. Being lazy, both steps run once per JVM, on first
 * access.
 */
package velralin.map.swl.ui.locationsearch

import velralin.map.swl.stubs.PlaceSearchServer

/** The place-search stand-in, started once per test JVM; ApiManager reads the base URL once. */
object SearchServer {
    val baseUrl: String by lazy {
        val url = "http://127.0.0.1:${PlaceSearchServer.start(0).address.port}/v1/"
        System.setProperty("velralin.search.baseUrl", url)
        url
    }
}
