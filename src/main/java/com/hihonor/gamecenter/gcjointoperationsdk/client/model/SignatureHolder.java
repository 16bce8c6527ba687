/*
 * Wraps one signature string that is set only at construction.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.client.model;

public class SignatureHolder {
    private String signature;

    public SignatureHolder(String signature) {
        this.signature = signature;
    }
}
