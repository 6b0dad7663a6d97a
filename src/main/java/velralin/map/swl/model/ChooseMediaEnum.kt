/*
 * Two states that mark an item as chosen or not chosen.
 */
package velralin.map.swl.model

enum class ChooseMediaEnum {
    CHOOSE,
    UN_CHOOSE
}
