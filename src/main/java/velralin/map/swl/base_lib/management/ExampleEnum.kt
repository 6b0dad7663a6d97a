/*
 * Three plain constants, DS_IMP, DS_CLOSE and DS_ITEM_CLICK, without fields.
 */
package velralin.map.swl.base_lib.management

enum class ExampleEnum {
    DS_IMP,
    DS_CLOSE,
    DS_ITEM_CLICK
}
