// Stand-in for the billing (IAP) SDK, which can't be had: a request to cancel a subscription.
package com.hihonor.iap.sdk.bean;

public class CancelSubscriptionResultReq {
    private String productId;
    private String purchaseToken;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
