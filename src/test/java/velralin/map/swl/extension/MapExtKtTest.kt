/*
 * Pins the compass-heading convention of angleInDegrees: north is 0, east 90, south 180 and west
 * 270, measured from the receiver toward the argument.
 */
package velralin.map.swl.extension

import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test

class MapExtKtTest {
    @Test
    fun angleInDegreesIsTheCompassHeadingFrom0To360() {
        val origin = LatLng(0.0, 0.0)
        assertEquals(0, origin.angleInDegrees(LatLng(1.0, 0.0)))
        assertEquals(90, origin.angleInDegrees(LatLng(0.0, 1.0)))
        assertEquals(180, origin.angleInDegrees(LatLng(-1.0, 0.0)))
        assertEquals(270, origin.angleInDegrees(LatLng(0.0, -1.0)))
        // An equal small step north and east near the equator gives the diagonal heading of 45.
        assertEquals(45, LatLng(0.0, 0.0).angleInDegrees(LatLng(0.001, 0.001)))
    }
}
