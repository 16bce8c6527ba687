/*
 * Encrypts and decrypts byte arrays with an AES-GCM key kept in the Android Keystore under a
 * per-instance alias, and holds one instance per alias in a static map. Each encrypt or decrypt
 * call first looks up the key and creates it if it is absent, so the first use of an alias
 * generates the key. encrypt puts a four-byte big-endian IV length and the IV in front of the
 * ciphertext, and decrypt splits that layout apart again. Any of the caught exception types gives
 * a null result instead of an exception.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 本地密钥库
 *
 */
public class KeystoreCipher {
    /**
     * Instances keyed by alias; nothing here removes entries, so each alias keeps one object for
     * the life of the process.
     */
    private static ConcurrentHashMap<String, KeystoreCipher> INSTANCES = new ConcurrentHashMap<>();
    private String alias;

    public static KeystoreCipher getDefault() {
        return getInstance("appAlis");
    }

    public static KeystoreCipher getInstance(String alias) {
        // Double-checked under the class lock so that concurrent first calls for one alias create
        // a single instance; once the instance exists, the outer check skips the lock.
        if (!INSTANCES.containsKey(alias)) {
            synchronized (KeystoreCipher.class) {
                if (!INSTANCES.containsKey(alias)) {
                    KeystoreCipher sm2KeystoreCipher = new KeystoreCipher(alias);
                    INSTANCES.put(alias, sm2KeystoreCipher);
                }
            }
        }
        return INSTANCES.get(alias);
    }

    private KeystoreCipher(String alias) {
        this.alias = alias;
    }

    /**
     * Keystore存在返回该值，没有则生成并放进keystore中。
     *
     * @return the key from keystore, when completed
     */
    private SecretKey getOrCreateKey() {
        SecretKey secretKey = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The keystore must be loaded before getEntry; AndroidKeyStore needs no stream or
            // password for this.
            keyStore.load(null);

            KeyStore.SecretKeyEntry keyEntry1 = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
            // The stored key is reused only if it exists and is not destroyed. Otherwise a new key
            // replaces it under the same alias, and data encrypted with the old key can no longer
            // be decrypted.
            if (keyEntry1 != null && keyEntry1.getSecretKey() != null && !keyEntry1.getSecretKey().isDestroyed()) {
                secretKey = keyEntry1.getSecretKey();
            } else {
                ApmLogger.logError("getKeyFromKeystore", "re gen key..");
                KeyGenerator keyGenerator = null;
                keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // The new key is stored in the Keystore under alias and limited to encrypt and
                // decrypt with GCM mode and no padding, which must match the AES/GCM/NoPadding
                // transformation used below.
                keyGenerator.init(new KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build());
                secretKey = keyGenerator.generateKey();
            }
            return secretKey;

        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException |
                UnrecoverableEntryException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
            return null;
        }
    }

    /**
     * 用keystore中的key加密，结果为4字节IV长度、IV和密文
     *
     * @param plainData the plain data to be encrypt
     * @return the encrypted data encrypt is Successful
     */
    public byte[] encrypt(byte[] plainData) {
        try {
            SecretKey secretKey = getOrCreateKey();
            if (secretKey == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is supplied because a Keystore key by default generates its own random IV,
            // which is read back next and stored with the output.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(plainData);
            if (iv != null && encrypted != null) {
                // The layout is [4-byte IV length][IV][ciphertext with 16-byte tag]. With a
                // 12-byte IV and 5 bytes of plain data, the result is 4 + 12 + 21 = 37 bytes and
                // begins 00 00 00 0C.
                byte[] result = new byte[iv.length + 4 + encrypted.length];
                System.arraycopy(IntByteConverter.intToBytes(iv.length, 4), 0, result, 0, 4);
                System.arraycopy(iv, 0, result, 4, iv.length);
                System.arraycopy(encrypted, 0, result, 4 + iv.length, encrypted.length);
                return result;
            }
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException |
                BadPaddingException | IllegalBlockSizeException e) {
        }
        return null;
    }

    /**
     * 用keystore中的key解密keyEncryptSource
     *
     * @param keyEncryptSource the encrypted data to be decrypt
     * @return the decrypted data decrypt is Successful
     */
    public byte[] decrypt(byte[] keyEncryptSource) {
        try {
            if (keyEncryptSource == null || keyEncryptSource.length < 4) {
                return null;
            }
            byte[] lenBytes = new byte[4];
            System.arraycopy(keyEncryptSource, 0, lenBytes, 0, 4);
            int ivLen = IntByteConverter.bytesToInt(lenBytes);
            // Rejects a negative prefix (top bit set) or one longer than the data after it; a
            // 20-byte input may declare at most 16 IV bytes.
            if (ivLen < 0 || ivLen > keyEncryptSource.length - 4) {
                return null;
            }
            byte[] ivBytes = new byte[ivLen];
            System.arraycopy(keyEncryptSource, 4, ivBytes, 0, ivLen);
            byte[] encryptedDatas = new byte[keyEncryptSource.length - 4 - ivLen];
            System.arraycopy(keyEncryptSource, 4 + ivLen, encryptedDatas, 0, keyEncryptSource.length - 4 - ivLen);
            SecretKey secretKey = getOrCreateKey();
            if (secretKey != null) {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // The 128-bit tag matches the one produced in encrypt. A different key, a
                // different IV or altered data throws AEADBadTagException, which is a
                // BadPaddingException and is caught below, so the method returns null.
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, ivBytes));
                return cipher.doFinal(encryptedDatas);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException |
                InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
        }
        return null;
    }
}
