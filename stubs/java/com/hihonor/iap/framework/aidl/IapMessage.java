// Stand-in for the billing (IAP) SDK, which can't be had: one message to the billing service.
package com.hihonor.iap.framework.aidl;

import android.os.Bundle;

public final class IapMessage {
    private final String action;
    private final Bundle header;
    private final Bundle body;

    public IapMessage(String action, Bundle header, Bundle body) {
        this.action = action;
        this.header = header;
        this.body = body;
    }

    public String getAction() {
        return action;
    }

    public Bundle getHeader() {
        return header;
    }

    public Bundle getBody() {
        return body;
    }
}
