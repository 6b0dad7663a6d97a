/*
 * Shared constants for the library: the marker that identifies a lifetime product id, the retry
 * budgets of the reload loops, the addresses of the legal pages and the fixed id of the billing
 * warning notification.
 */
package co.solvaza.library

/** Part of the lifetime product id: any purchased product id containing it is a lifetime purchase. */
const val LIFE_TIME_SKU = "lifetime"

/** Retry budget of each reload-loop counter (billing connection, products, purchases, remote config). */
const val MAX_RETRY_FLOW = 3

/** How many times purchases are re-queried for a user not yet marked as purchased. */
const val MAX_RETRY_QUERY_PURCHASE = 2

const val PRIVACY_POLICY = "https://appmaker.example/privacy-policy/"

const val TERM_AND_CONDITIONS = "https://appmaker.example/terms-of-use/"

/** Fixed id of the billing warning notification, so a newer warning replaces the earlier one. */
const val WARING_NOTIFICATION_ID = 1001
