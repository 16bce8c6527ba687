/*
 * Serializable holder of one key string. Java serialization keys on the field name
 * systemPublicKey, not the accessor name, so renaming the field changes the serialized form.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.client.model;

import java.io.Serializable;

public class SystemKeyHolder implements Serializable {
    private String systemPublicKey;

    public String getSystemKey() {
        return systemPublicKey;
    }

    public void setSystemKey(String systemKey) {
        this.systemPublicKey = systemKey;
    }
}
