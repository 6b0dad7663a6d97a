/*
 * Launch, banner, onboarding, setting and unlock triggers as plain constants.
 */
package velralin.map.swl.base_lib.management

enum class DsConditionParam {
    ATLAUNCH,
    PREMIUM_BANNER,
    ONBOARDING,
    SETTING,
    UNLOCK_SHARE,
    UNLOCK_VEHICLES,
    UNLOCK_SAVE,
    UNLOCK_CREATE
}
