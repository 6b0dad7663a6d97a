/*
 * Lists the object type choices: 3D, 2D or ALL.
 */
package velralin.map.swl.ui.select3d

enum class ObjectType {
    OBJECT_3D, OBJECT_2D, ALL
}
