/*
 * Encrypts and decrypts strings with AES-GCM and Base64. The public encrypt and decrypt read the
 * key alias from a string resource and pass useKeyStore false, so getKey turns the alias's UTF-8
 * bytes into the AES key. Only a true flag on API 23 and later uses or creates a key in the
 * Android keystore. Ciphertext carries its own IV in a length-prefixed header, so decryption needs
 * only the same alias, and both directions log errors and return "" instead of throwing.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

public final class CryptoUtil {

    public static final CryptoUtil instance = new CryptoUtil();
    /** The same object under the name Kotlin-style callers use. */
    public static final CryptoUtil INSTANCE = instance;

    private SecretKey getKey(String alias, boolean useKeyStore) throws IOException,
        InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException,
        NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        // A raw AES key must be 16, 24 or 32 bytes, so an alias of any other UTF-8 length makes
        // Cipher.init throw, and the caller returns "".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !useKeyStore) {
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
            byte[] bytes = alias.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            return new SecretKeySpec(bytes, "AES");
        }

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android keystore is opened by loading with null; there is no file or password.
        keyStore.load(null);
        // An existing entry under the alias is reused, so repeated calls return the same key. The
        // first call generates one limited to GCM without padding, for encrypt and decrypt.
        Key key = keyStore.getKey(alias, null);
        if (key != null) {
            return (SecretKey) key;
        } else {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(
                new KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            return keyGenerator.generateKey();
        }
    }

    public @NotNull String encrypt(@NotNull String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return encryptWith(data, getAlias(), false);
    }

    private String encryptWith(String data, String alias, boolean useKeyStore) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey(alias, useKeyStore));
            // The provider picks the IV at init, so each call gets a fresh one and the same text
            // encrypts differently each time.
            byte[] iv = cipher.getIV();
            byte[] cipherText = cipher.doFinal(data.getBytes(Charsets.UTF_8));
            // The layout is a 4-byte big-endian IV length, the IV, then the ciphertext with its
            // tag. With a 12-byte IV, a 5-byte string and a 16-byte tag this is 4 + 12 + 21 = 37
            // bytes before Base64.
            ByteBuffer buffer = ByteBuffer.allocate(4 + iv.length + cipherText.length);
            buffer.putInt(iv.length);
            buffer.put(iv);
            buffer.put(cipherText);

            byte[] bb = buffer.array();
            Intrinsics.checkNotNullExpressionValue(bb, "buffer.array()");

            return encodeBase64(bb);
        } catch (Exception e) {
            GCLog.Companion.e(Intrinsics.stringPlus("encrypt Exception: ", e.getMessage()));
            return "";
        }
    }

    public @NotNull String decrypt(@NotNull String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return decryptWith(data, getAlias(), false);
    }

    private String decryptWith(String data, String alias, boolean useKeyStore) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKey key = getKey(alias, useKeyStore);
            byte[] bb = decodeBase64(data);
            ByteBuffer buffer = ByteBuffer.wrap(bb);
            // The stored IV length is capped before allocating. A negative length, or one longer
            // than what remains, throws, and the catch returns "".
            int l = kotlin.ranges.RangesKt.coerceAtMost(buffer.getInt(), 61858764);
            byte[] iv = new byte[l];
            buffer.get(iv);
            byte[] cipherText = new byte[buffer.remaining()];
            buffer.get(cipherText);

            // The tag length given here must match the one written at encryption. A wrong key or
            // altered bytes make doFinal throw, giving "".
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] bArr = cipher.doFinal(cipherText);
            Intrinsics.checkNotNullExpressionValue(bArr, "cipher.doFinal(cipherText)");
            return new String(bArr, Charsets.UTF_8);
        } catch (Exception e) {
            GCLog.Companion.e(Intrinsics.stringPlus("decrypt Exception: ", e.getMessage()));
            return "";
        }

    }

    private String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    private byte[] decodeBase64(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    private String getAlias() {
        String result= AppTraces.INSTANCE.getResources().
                         getString(ResourceLoaderKt.getStringId(AppTraces.INSTANCE.getApplication(),"gcjoint_sdk_gamecenter_sdk"));
         Intrinsics.checkNotNullExpressionValue(result,"AppTraces.resources.getS\u2026int_sdk_gamecenter_sdk\"))");
         return result;
    }

    private CryptoUtil() {
    }

}
