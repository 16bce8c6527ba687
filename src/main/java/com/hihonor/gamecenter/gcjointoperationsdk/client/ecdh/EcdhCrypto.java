/*
 * Implements CryptoCodec with AES-GCM, using a key from the EcdhKeyProvider singleton, which
 * negotiates the key with the server on demand. The provider is set only on Android O (API 26) and
 * later. On older versions init does nothing, and encrypt and decrypt log an error and return
 * null.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.client.ecdh;

import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.AesGcmCipher;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.ApmLogger;
import com.hihonor.gamecenter.gcjointoperationsdk.client.http.HttpRequestConfig;
import com.hihonor.gamecenter.gcjointoperationsdk.client.http.CryptoCodec;

/**
 * 密钥协商加解密协议
 */
public class EcdhCrypto implements CryptoCodec {

    private com.hihonor.gamecenter.gcjointoperationsdk.client.http.RequestSerializer keyProvider = null;
    private HttpRequestConfig httpContext = null;
    /**
     * 不需要要设置加密模式，固定为ecdh加密
     */
    public EcdhCrypto(HttpRequestConfig httpContext) {
        this.httpContext = httpContext;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            keyProvider = EcdhKeyProvider.getInstance();
        }
    }

    @Override
    public void init() {
        if (keyProvider == null) {
            return;
        }
        keyProvider.init();
    }

    @Override
    public com.hihonor.gamecenter.gcjointoperationsdk.client.http.CryptoResult encrypt(byte[] data) {
        if (keyProvider == null) {
            {
                ApmLogger.error("ecdhKeyProvider is null when encrypt");
            };
            return null;
        }
        // Getting the key may block on a network key exchange. The result carries the ciphertext
        // and IV that decrypt reads back.
        return AesGcmCipher.encrypt(keyProvider.serialize(httpContext), data);
    }

    /**
     * @param cryptData the EncryptData after encrypt
     * @return null if there is something wrong
     */
    @Override
    public byte[] decrypt(com.hihonor.gamecenter.gcjointoperationsdk.client.http.CryptoResult cryptData) {
        if (keyProvider == null) {
            {
                ApmLogger.error("ecdhKeyProvider is null when decrypt");
            };
            return null;
        }

        if (cryptData == null) {
            {
                ApmLogger.error("CryptData is null when decrypt");
            };
            return null;
        }

        // Asks the provider again instead of keeping the key used by encrypt; within the cache
        // lifetime this returns the same key.
        byte[] appSecKey = keyProvider.serialize(httpContext);
        return AesGcmCipher.decrypt(cryptData.getCipherText(), appSecKey, cryptData.getIv());
    }
}
