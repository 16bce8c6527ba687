package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts short personal data (such as an ID number) with the server's RSA public key before it
 * is sent.
 */
public final class PublicKeyEncryptor {
    /**
     * OAEP with SHA-256 limits plain text to the key size minus 66 bytes. For a 2048-bit key that
     * is 256 - 66 = 190 bytes.
     */
    private static final String TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    private PublicKeyEncryptor() {
    }

    /**
     * Base64 of the cipher text; empty when the data or key is missing or the key is not a valid
     * X.509 RSA public key.
     */
    public static String encrypt(String data, String publicKeyBase64) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(publicKeyBase64)) {
            return "";
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(BaseCodec.getDecoder().decode(publicKeyBase64)));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The data is encoded as UTF-8, so the limit counts bytes, not characters. Data that
            // is too long throws and gives empty text.
            return BaseCodec.getEncoder().encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
