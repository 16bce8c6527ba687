/*
 * Wraps AES in GCM mode without padding for raw key bytes, reporting failures by logging through
 * ApmLogger and returning null rather than throwing. encrypt lets the cipher pick a random IV and
 * returns it with the encrypted bytes; decrypt takes those two parts back and expects the
 * encrypted part as Base64 text bytes.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.hihonor.gamecenter.gcjointoperationsdk.client.http.CryptoResult;

public class AesGcmCipher {

    /**
     * TAG
     */
    private static String TAG = "s_c_620hnr";

    /**
     * encrypt data
     */
    public static CryptoResult encrypt(byte[] key, byte[] msg) {
        CryptoResult cryptoResult = new CryptoResult();
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // The generated IV goes into setCipherText and the encrypted bytes with the appended
            // tag go into setIv; decrypt reads them the same way round.
            cryptoResult.setCipherText(cipher.getIV());
            cryptoResult.setIv(cipher.doFinal(msg, 0, msg.length));
        } catch (Exception e) {
            ApmLogger.error("Exception happened when encrypt,check the key or message");
            cryptoResult = null;
        }
        return cryptoResult;
    }

    /**
     * decrypt data
     */
    public static byte[] decrypt(byte[] CipherText, byte[] key, byte[] iv) {

        byte decryptedMsg[] = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The CipherText argument serves as the GCM nonce with a 128-bit tag, and iv is
            // Base64-decoded and treated as the data to open.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new GCMParameterSpec(128, CipherText));
            byte[] iv_bytes = Base64.decode(iv, Base64.DEFAULT);
            decryptedMsg = cipher.doFinal(iv_bytes, 0, iv_bytes.length);
        } catch (Exception e) {
            ApmLogger.error("Exception happened when decrypt");
        } catch (OutOfMemoryError e) {
            ApmLogger.error("OutOfMemoryError happened when decrypt");
            System.gc();
        }

        return decryptedMsg;
    }
}
