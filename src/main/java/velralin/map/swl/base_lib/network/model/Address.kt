/*
 * Groups the parts of an address and its full text form as strings. Every field is non-null and
 * has no default.
 */
package velralin.map.swl.base_lib.network.model

data class Address(
    val city: String,
    val country: String,
    val countryCode: String,
    val county: String,
    val district: String,
    val house: String,
    val street: String,
    val text: String,
)
