/*
 * Vehicle models whose data string is the lowercase id that VehicleScreenEvent sends as item_name
 * for 3D.
 */
package velralin.map.swl.base_lib.management

enum class VehicleNameAction(val data: String) {
    AIR_PLANE("airplane"),
    BALLOON("balloon"),
    BUS("bus"),
    CAR("car"),
    HELI("heli"),
    JETSKI("jetski"),
    ROCKET("rocket"),
    SCOOTER("scooter"),
    SHIP("ship"),
    SUB("sub"),
    TRUCK("truck"),
    YATCH("yatch"),
}
