/*
 * Checks that the Play public key parses as an RSA X.509 key. It also checks that the SHA-256
 * digest of one of the app's signing certificates is in a comma-separated allow list. A pass gives
 * null; any failure gives a CHECK_EVENT_POPUP result.
 */
package co.solvaza.library.security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec

/**
 * App integrity check: the Google Play public key must be a valid RSA key, and the app must be
 * signed with a certificate whose SHA-256 digest is listed in the remote verify parameter. There
 * is no pass without both.
 */
class SecurityUtils(private val context: Context, private val publicKey: String) {

    /**
     * verifyParam lists the allowed SHA-256 certificate digests in hex, comma-separated (colons
     * and case are ignored). Returns the outcome to act on, or null when the app passed.
     */
    fun checkSecurity(verifyParam: String): SecurityResult? {
        // For example, " AA:BB " normalizes to "aabb". Blank entries are dropped, so an empty
        // verifyParam allows nothing and the check fails.
        val allowed = verifyParam.split(',').map { normalize(it) }.filter { it.isNotEmpty() }
        // The key is checked first; if it fails, the signatures are not read.
        val passed = isKeyValid() && signingDigests().any { it in allowed }
        return if (passed) null else SecurityResult(SecurityType.CHECK_EVENT_POPUP, "", "")
    }

    private fun isKeyValid(): Boolean = try {
        // If decoding or key generation throws, the result is false.
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        // Reached only when parsing succeeded; an empty key never passes.
        publicKey.isNotEmpty()
    } catch (e: Exception) {
        false
    }

    @Suppress("DEPRECATION")
    private fun signingDigests(): List<String> {
        val pm = context.packageManager
        val signatures = try {
            // API 28 and up read apkContentsSigners from signingInfo; older versions use the
            // deprecated signatures array. A lookup failure or missing info gives an empty list,
            // which matches nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo?.apkContentsSigners
            } else {
                pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
            }
        } catch (e: Exception) {
            null
        }
        // Each digest is lower-case hex with two digits per byte, the same form normalize gives
        // the allowed entries.
        return signatures.orEmpty().map { signature ->
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
        }
    }

    private fun normalize(digest: String) = digest.trim().replace(":", "").lowercase()
}
