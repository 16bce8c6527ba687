/*
 * Contract for encrypting bytes into a CryptoResult and decrypting one back.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.client.http;

public interface CryptoCodec {
    void init();

    byte[] decrypt(CryptoResult cryptoResult);

    CryptoResult encrypt(byte[] data);
}
