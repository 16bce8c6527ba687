/*
 * Encrypts and decrypts UTF-8 strings with AES in GCM mode and stores the result as Base64 text.
 * The public encrypt and decrypt pass a fixed key string and false to private overloads. Those
 * overloads call getSecretKey, which uses the string's bytes as the raw key; with true on API 23
 * and later the string instead names a keystore key. Encrypt writes the IV length, IV and
 * ciphertext into one buffer, and decrypt reads them back in that order. Both overloads log and
 * return an empty string on any exception inside them.
 */
package com.hihonor.gamecenter.gamesdk.sdk.crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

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

import org.jetbrains.annotations.NotNull;

public final class AesGcmCipher {
    @NotNull
    public static final AesGcmCipher INSTANCE = new AesGcmCipher();
    @NotNull
    public static final AesGcmCipher Companion = INSTANCE;

    private AesGcmCipher() {
    }

    /**
     * With z true on API 23 and later, returns the keystore key stored under alias str. If none
     * exists, it creates an AES key for encrypt and decrypt (purpose flags 1 | 2 = 3) with GCM and
     * no padding, and later calls reuse it.
     */
    private final SecretKey getSecretKey(String str, boolean z) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !z) {
            // Without the keystore the given string itself is the raw AES key material
            Charset charset = StandardCharsets.UTF_8;
            // Key length is the UTF-8 byte count: 16 ASCII characters give 16 bytes, an AES-128
            // key, while a count other than 16, 24 or 32 makes cipher init throw into the caller's
            // catch.
            byte[] bytes = str.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue((Object) bytes, "this as java.lang.String).getBytes(charset)");
            return new SecretKeySpec(bytes, "AES");
        }
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load((KeyStore.LoadStoreParameter) null);
        Key key = instance.getKey(str, (char[]) null);
        if (key != null) {
            return (SecretKey) key;
        }
        KeyGenerator instance2 = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        instance2.init(new KeyGenParameterSpec.Builder(str, 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build());
        SecretKey generateKey = instance2.generateKey();
        Intrinsics.checkNotNullExpressionValue((Object) generateKey, "{\n                // 生成密…nerateKey()\n            }");
        return generateKey;
    }

    @NotNull
    public final String encrypt(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "data");
        return encrypt(str, "YOUR_AES_KEY_16B", false);
    }

    private final String encrypt(String str, String str2, boolean z) {
        try {
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is supplied, so the provider makes a fresh one on each call; it has to be read
            // back with getIV to travel with the output.
            instance.init(1, getSecretKey(str2, z));
            byte[] iv = instance.getIV();
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = str.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue((Object) bytes, "this as java.lang.String).getBytes(charset)");
            // GCM appends the authentication tag to the ciphertext, so 5 plaintext bytes with a
            // 16-byte tag come out as 21 bytes.
            byte[] doFinal = instance.doFinal(bytes);
            // Layout: 4-byte IV length, IV, ciphertext
            ByteBuffer buffer = ByteBuffer.allocate(4 + iv.length + doFinal.length);
            // The length is written big-endian; a 12-byte IV and 21 ciphertext bytes give a 4 + 12
            // + 21 = 37 byte buffer.
            buffer.putInt(iv.length);
            buffer.put(iv);
            buffer.put(doFinal);
            byte[] array = buffer.array();
            Intrinsics.checkNotNullExpressionValue((Object) array, "buffer.array()");
            // Base64.DEFAULT wraps lines and ends with a newline; decodeBase64 uses the same flag,
            // so it accepts this text.
            return encodeBase64(array);
        } catch (Exception e) {
            SDKLog.INSTANCE.e(Intrinsics.stringPlus("encrypt Exception: ", (Object) e.getMessage()));
            // A real result is never empty, since it always holds at least the length prefix, so
            // an empty string here can only mean failure.
            return "";
        }
    }

    @NotNull
    public final String decrypt(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "data");
        return decrypt(str, "YOUR_AES_KEY_16B", false);
    }

    private final String decrypt(String str, String str2, boolean z) {
        try {
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKey secretKey = getSecretKey(str2, z);
            ByteBuffer wrap = ByteBuffer.wrap(decodeBase64(str));
            // The leading int is the IV length, capped at 61858764. A negative value throws when
            // the array is made, and a length past the remaining bytes makes get throw; both land
            // in the catch.
            byte[] bArr = new byte[kotlin.ranges.RangesKt.coerceAtMost(wrap.getInt(), 61858764)];
            wrap.get(bArr);
            // Everything after the IV is ciphertext plus tag, matching what encrypt writes.
            byte[] bArr2 = new byte[wrap.remaining()];
            wrap.get(bArr2);
            // The tag length is fixed at 128 bits, so the input must come from a cipher that
            // produced 16-byte tags.
            instance.init(2, secretKey, new GCMParameterSpec(128, bArr));
            // A wrong key or altered bytes fails tag verification and throws here, so no partial
            // plaintext is returned.
            byte[] doFinal = instance.doFinal(bArr2);
            Intrinsics.checkNotNullExpressionValue((Object) doFinal, "cipher.doFinal(cipherText)");
            return new String(doFinal, kotlin.text.Charsets.UTF_8);
        } catch (Exception e) {
            SDKLog.INSTANCE.e(Intrinsics.stringPlus("decrypt Exception: ", (Object) e.getMessage()));
            // Decrypting an encrypted empty string also yields an empty string, so an empty return
            // alone does not prove failure.
            return "";
        }
    }

    private final String encodeBase64(byte[] bArr) {
        String encodeToString = Base64.encodeToString(bArr, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue((Object) encodeToString, "encodeToString(data, Base64.DEFAULT)");
        return encodeToString;
    }

    private final byte[] decodeBase64(String str) {
        byte[] decode = Base64.decode(str, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue((Object) decode, "decode(base64, Base64.DEFAULT)");
        return decode;
    }
}
