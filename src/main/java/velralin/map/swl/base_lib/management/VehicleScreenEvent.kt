/*
 * Builds vehicle_screen_action with item_type 2D or 3D. For 3D, item_name is the vehicle data;
 * otherwise it is model-2d-index, e.g. index2D 4 gives model-2d-4.
 */
package velralin.map.swl.base_lib.management

import co.solvaza.library.managers.EventInfo

class VehicleScreenEvent(
    vehicleTypeAction: VehicleTypeAction,
    vehicleNameAction: VehicleNameAction = VehicleNameAction.CAR,
    index2D: Int = 0
) : EventInfo("vehicle_screen_action",
    mapOf(
        "item_type" to vehicleTypeAction.data,
        if (vehicleTypeAction == VehicleTypeAction.THREE_DIMENS){
            "item_name" to vehicleNameAction.data
        } else "item_name" to "model-2d-${index2D}"
    ))
