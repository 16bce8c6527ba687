// Stand-in for the billing (IAP) SDK, which can't be had: whether billing can be used.
package com.hihonor.iap.sdk.bean;

public class IsEnvReadyResult {
    private int returnCode;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
