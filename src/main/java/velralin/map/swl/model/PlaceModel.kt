/*
 * Ties an optional marker and place detail to an object name and two drawable defaults.
 */
package velralin.map.swl.model

import com.google.android.gms.maps.model.Marker
import java.util.UUID
import velralin.map.swl.R
import velralin.map.swl.ui.locationsearch.PlaceDetail

data class PlaceModel(
    var marker: Marker?=null,
    var placeLocation: PlaceDetail? = null,
    var objectName: String = "Car.obj",
    var srcName: Int = R.drawable.men,
    var iconRes: Int = R.drawable.obj2_thumb,
){
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy, and every instance,
     * copies included, gets a new random UUID.
     */
    val id: String = UUID.randomUUID().toString()
}
