/*
 * Two dimension choices whose data, 2D or 3D, becomes item_type in VehicleScreenEvent.
 */
package velralin.map.swl.base_lib.management

enum class VehicleTypeAction(val data: String) {
    TWO_DIMENS(
        "2D"
    ),
    THREE_DIMENS(
        "3D"
    )
}
