package app.core.security

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Checks a purchase: the signature must be a SHA1withRSA signature of the signed data, made with
 * the private key of the Base64 X.509 RSA public key given.
 */
object SignatureVerifier {
    @JvmStatic
    fun verify(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // A key or a signature that can't be read verifies nothing.
        val key: PublicKey = try {
            // Base64.DEFAULT accepts line breaks in the key text. Text that is not Base64 throws
            // IllegalArgumentException, which is caught below.
            KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)))
        } catch (e: IllegalArgumentException) {
            return false
        } catch (e: InvalidKeySpecException) {
            return false
        }
        val signatureBytes = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return false
        }
        return try {
            // Every check uses its own Signature instance, so concurrent calls share no state.
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                // Kotlin's toByteArray defaults to UTF-8, so the signed data is hashed as UTF-8
                // bytes.
                update(signedData.toByteArray())
                // A well-formed signature that doesn't match returns false. Only a malformed
                // signature reaches the catch.
                verify(signatureBytes)
            }
        } catch (e: SignatureException) {
            false
        }
    }
}
