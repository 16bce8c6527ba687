// Stand-in for the billing (IAP) SDK, which can't be had: owned purchases or purchase records.
package com.hihonor.iap.sdk.bean;

public class OwnedPurchasesResult {
    private java.util.List<String> purchaseList;
    private String continuationToken;

    public java.util.List<String> getPurchaseList() {
        return purchaseList;
    }

    public void setPurchaseList(java.util.List<String> purchaseList) {
        this.purchaseList = purchaseList;
    }

    public String getContinuationToken() {
        return continuationToken;
    }

    public void setContinuationToken(String continuationToken) {
        this.continuationToken = continuationToken;
    }
}
