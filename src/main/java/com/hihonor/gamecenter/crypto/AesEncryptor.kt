/*
 * Encrypts a string with AES-GCM under a key taken from an app string resource and returns Base64
 * text holding the IV and ciphertext. encrypt is the only public entry: it reads the key text from
 * the Context, then encryptData builds the key, runs the cipher, packs the result and encodes it.
 */
package com.hihonor.gamecenter.crypto

import android.content.Context
import android.util.Base64
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

object AesEncryptor {
    /**
     * The key is the UTF-8 bytes of the resource text, so that text must encode to 16, 24 or 32
     * bytes for AES, or cipher init fails.
     */
    private fun createSecretKey(secret: String): SecretKey {
        return SecretKeySpec(secret.toByteArray(StandardCharsets.UTF_8), "AES")
    }

    fun encrypt(data: String, context: Context): String {
        return encryptData(data, getSecretKeyString(context))
    }

    private fun encryptData(data: String, secret: String): String {
        try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // No IV is passed, so the cipher generates a fresh one, read back on the next line;
            // decryption needs it.
            cipher.init(Cipher.ENCRYPT_MODE, createSecretKey(secret))
            val iv = cipher.iv
            val ciphertext = cipher.doFinal(data.toByteArray())
            // Layout: IV length (4 bytes), IV, ciphertext
            val byteBuffer = ByteBuffer.allocate(4 + iv.size + ciphertext.size)
            byteBuffer.putInt(iv.size)
            byteBuffer.put(iv)
            byteBuffer.put(ciphertext)
            // With a 12-byte IV and the 16-byte GCM tag, 5 bytes of input give 4 + 12 + 21 = 37
            // bytes.
            return toBase64(byteBuffer.array())
        } catch (e: Exception) {
            DownloadLog.INSTANCE.errorWithDefaultTag("encrypt Exception: " + e.message)
            // Failures come back as an empty string, not an exception.
            return ""
        }
    }

    private fun toBase64(data: ByteArray): String {
        // DEFAULT wraps the output into lines and ends it with a newline.
        return Base64.encodeToString(data, Base64.DEFAULT)
    }

    private fun getSecretKeyString(context: Context): String {
        return context.getString(R.string.gamecenter_sdk_exdownload)
    }

}
