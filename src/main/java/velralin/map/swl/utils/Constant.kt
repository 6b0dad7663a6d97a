/*
 * Holds two page address strings, for privacy policy and terms of use.
 */
package velralin.map.swl.utils

val PRIVACY_POLICY = "https://appmaker.example/privacy-policy/"
val TERM_AND_CONDITIONS = "https://appmaker.example/terms-of-use/"
