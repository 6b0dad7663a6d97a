package co.solvaza.library.managers

/** Remote config state: START until a fetch ends; LOAD_DEFAULT when defaults or earlier values are served. */
enum class RemoteConfigStatus { START, LOAD_SUCCESS, LOAD_FAIL, LOAD_DEFAULT }
