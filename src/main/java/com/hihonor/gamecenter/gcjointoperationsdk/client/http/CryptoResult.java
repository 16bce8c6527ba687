/*
 * Mutable pair of ciphertext and IV, as CryptoCodec encrypt returns and decrypt takes. The setters
 * keep the given arrays without copying them.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.client.http;

public class CryptoResult {
    private byte[] cipherText;
    private byte[] iv;

    public byte[] getCipherText() {
        return cipherText;
    }

    public void setCipherText(byte[] data) {
        this.cipherText = data;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }
}
