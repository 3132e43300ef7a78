/*
 * Encrypts and decrypts byte arrays with AES, deriving the key from the uid string again on each
 * call. Bytes from encrypt can only be read back by decrypt with the same uid, because both calls
 * use deriveKey.
 */
package app.crypto

import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts and decrypts data with an AES key derived from a unique id.
 */
object AesCrypto {

    fun decrypt(bytesToDecrypt: ByteArray, uid: String): ByteArray {
        val key: SecretKey = deriveKey(uid)
        // This transformation string must match the one in encrypt, or previously encrypted data
        // will no longer decrypt.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return cipher.doFinal(bytesToDecrypt)
    }

    fun encrypt(bytesToEncrypt: ByteArray, uid: String): ByteArray {
        val key: SecretKey = deriveKey(uid)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.doFinal(bytesToEncrypt)
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun deriveKey(uid: String): SecretKey {
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        // The fixed salt, 1000 iterations and 128-bit length make each uid always yield the same
        // AES-128 key.
        val spec = PBEKeySpec(uid.toCharArray(), "SALT_PLACEHOLDER".toByteArray(), 1000, 128)
        return SecretKeySpec(factory.generateSecret(spec).encoded, "AES")
    }
}
