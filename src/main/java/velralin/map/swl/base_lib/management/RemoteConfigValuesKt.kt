/*
 * Default remote config values as raw-string JSON objects and arrays, plus Int step values.
 * RemoteConfigValues pairs each one with its key.
 */
@file:JvmName("RemoteConfigValuesKt")

package velralin.map.swl.base_lib.management

/**
 * Each popup flag is paired with a limit of 1, one pair for the end-point case and one for the
 * save-video case.
 */
const val DEFAULT_SHOW_POPUP_RATING = """{
  "popup_rating_end_point": true,
  "limit_popup_end_point": 1,
  "popup_rating_save_video": true,
  "limit_popup_save_video": 1
}"""

/**
 * Item ids here are full velralin.map.swl. names; only the weekly entry is promoted, and only
 * lifetime has type inapp.
 */
const val DEFAULT_ITEM_STORE_CONFIG = """[
  {
    "item": "velralin.map.swl.weeklytrial1",
    "title": "WEEKLY",
    "format": "",
    "type": "subs",
    "isPromoted": true
  },
  {
    "item": "velralin.map.swl.lifetime1",
    "title": "LIFETIME",
    "format": "",
    "type": "inapp",
    "isPromoted": false
  },
  {
    "item": "velralin.map.swl.monthly1",
    "title": "MONTHLY",
    "format": "",
    "type": "subs",
    "isPromoted": false
  }
]"""

/**
 * promoted values omit the velralin.map.swl. prefix the items entries carry, e.g. monthly1.
 */
const val DEFAULT_STORE_CONFIG = """[
  {
    "name": "direct",
    "items": [
      "velralin.map.swl.weeklytrial1",
      "velralin.map.swl.monthly1"
    ],
    "promoted": "monthly1",
    "trial_items": [],
    "type": "direct",
    "enabled": true
  },
  {
    "name": "store",
    "items": [
      "velralin.map.swl.weeklytrial1",
      "velralin.map.swl.monthly1",
      "velralin.map.swl.lifetime1"
    ],
    "promoted": "lifetime1",
    "trial_items": [],
    "type": "store",
    "enabled": true
  }
]"""

/**
 * Every lock_ field and config_text_ds_line default to -1, alongside the display text.
 */
const val DEFAULT_LOCK_PREMIUM_CONFIG = """{
  "lock_create_video": -1,
  "lock_share": -1,
  "lock_save": -1,
  "config_text_ds_line": -1,
  "config_text_ds": "Unlimited Created videos"
}"""

/**
 * Each of the five keys defaults to 1.
 */
const val DEFAULT_INTER_ADS_LIMIT_CONFIG = """{
  "create_video": 1,
  "save_video": 1,
  "setting": 1,
  "guide": 1,
  "hide_ds": 1
}"""

const val DEFAULT_STEP_JUMP_SHOW_NATIVE_ADS_AT_SEE_ALL_MODEL_3D = 2

const val DEFAULT_STEP_JUMP_SHOW_NATIVE_ADS_AT_SEE_ALL_MODEL_2D = 3

const val DEFAULT_STEP_JUMP_SHOW_NATIVE_ADS_AT_LIBRARY = 3
