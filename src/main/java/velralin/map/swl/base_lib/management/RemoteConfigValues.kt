/*
 * Pairs each remote config key with a default value: the JSON defaults are string constants from
 * RemoteConfigValuesKt, and the rest are numbers. Every pair is typed MyPair<String, Any>, so a
 * reader has to cast the default to the type it expects.
 */
package velralin.map.swl.base_lib.management

import co.solvaza.library.objects.MyPair

object RemoteConfigValues {
    val ITEM_STORE_CONFIG: MyPair<String, Any> =
        MyPair("android_itemStoreConfig", DEFAULT_ITEM_STORE_CONFIG)

    val STORE_CONFIG: MyPair<String, Any> =
        MyPair("android_storeConfig", DEFAULT_STORE_CONFIG)

    /**
     * This default is a Long, while ON_BOARDING_VERSION below uses an Int, so the two version
     * defaults box to different types.
     */
    val DS_VERSION: MyPair<String, Any> =
        MyPair("ds_version", 1L)

    val LOCK_PREMIUM_CONFIG: MyPair<String, Any> =
        MyPair("lock_premium", DEFAULT_LOCK_PREMIUM_CONFIG)

    val INTER_ADS_LIMIT_CONFIG: MyPair<String, Any> = MyPair("show_inter_ads_limit", DEFAULT_INTER_ADS_LIMIT_CONFIG)

    val ON_BOARDING_VERSION: MyPair<String, Any> = MyPair("on_boarding_version", 1)

    val SHOW_POPUP_RATING: MyPair<String, Any> =
        MyPair("show_popup_rating", DEFAULT_SHOW_POPUP_RATING)


    /**
     * The numeric defaults come from Int constants in RemoteConfigValuesKt: 2 for 3D, and 3 for
     * both 2D and library.
     */
    val STEP_JUMP_SHOW_NATIVE_ADS_AT_SEE_ALL_MODEL_3D: MyPair<String, Any> =
        MyPair("step_jump_show_native_ads_at_see_all_model_3d", DEFAULT_STEP_JUMP_SHOW_NATIVE_ADS_AT_SEE_ALL_MODEL_3D)

    val STEP_JUMP_SHOW_NATIVE_ADS_AT_SEE_ALL_MODEL_2D: MyPair<String, Any> =
        MyPair("step_jump_show_native_ads_at_see_all_model_2d", DEFAULT_STEP_JUMP_SHOW_NATIVE_ADS_AT_SEE_ALL_MODEL_2D)

    val STEP_JUMP_SHOW_NATIVE_ADS_AT_LIBRARY: MyPair<String, Any> =
        MyPair("step_jump_show_native_ads_at_library", DEFAULT_STEP_JUMP_SHOW_NATIVE_ADS_AT_LIBRARY)
}
