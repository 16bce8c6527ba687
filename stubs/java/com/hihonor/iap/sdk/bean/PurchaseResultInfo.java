// Stand-in for the billing (IAP) SDK, which can't be had: the result of a pay flow.
package com.hihonor.iap.sdk.bean;

public class PurchaseResultInfo {
    private String purchaseProductInfo;

    public String getPurchaseProductInfo() {
        return purchaseProductInfo;
    }

    public void setPurchaseProductInfo(String purchaseProductInfo) {
        this.purchaseProductInfo = purchaseProductInfo;
    }
}
