/*
 * Checks SignatureVerifier.verify against a freshly generated RSA key pair that signs with
 * SHA1withRSA. It returns true only for the untouched data and signature. It returns false,
 * without throwing, when the data or a signature byte changes, or when the key or the signature is
 * not valid Base64.
 */
package app.core.security

import android.util.Base64
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class SignatureVerifierTest {
    @Test fun acceptsItsKeyPairsSignatureAndRefusesChangedOrUnreadableInput() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
        val key = Base64.encodeToString(keys.public.encoded, Base64.DEFAULT)
        val data = """{"productId":"purchase_remove_ads_fb_video_downloader"}"""
        val signed = Signature.getInstance("SHA1withRSA").run {
            initSign(keys.private)
            update(data.toByteArray())
            sign()
        }
        val signature = Base64.encodeToString(signed, Base64.DEFAULT)
        assertTrue(SignatureVerifier.verify(key, data, signature))
        assertFalse(SignatureVerifier.verify(key, data.replace("ads", "adz"), signature))
        // Adding one to a single byte of the raw signature breaks it while the Base64 stays well
        // formed.
        signed[10] = (signed[10] + 1).toByte()
        assertFalse(SignatureVerifier.verify(key, data, Base64.encodeToString(signed, Base64.DEFAULT)))
        // Not Base64: BillingComponent's key, a signature.
        assertFalse(SignatureVerifier.verify("YOUR_BASE64_ENCODED_PUBLIC_KEY", data, signature))
        assertFalse(SignatureVerifier.verify(key, data, "%%"))
    }
}
