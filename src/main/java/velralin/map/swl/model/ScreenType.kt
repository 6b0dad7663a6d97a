/*
 * Names eleven screens or prompts, from splash and onboarding to limit prompts, drawing and
 * sharing.
 */
package velralin.map.swl.model

enum class ScreenType(){
    SPLASH,
    ON_BOARDING,
    AT_LAUNCH,
    PREMIUM_BANNER,
    LIMIT_UPLOAD_PHOTO,
    LIMIT_CUSTOMIZED_SCENE,
    SAVE,
    SETTING,
    LIMIT_BRIDGE,
    DRAW,
    SHARING
}
