// Stand-in for the billing (IAP) SDK, which can't be had: the consumed purchase.
package com.hihonor.iap.sdk.bean;

public class ConsumeResult {
    private String consumePurchaseData;

    public String getConsumePurchaseData() {
        return consumePurchaseData;
    }

    public void setConsumePurchaseData(String consumePurchaseData) {
        this.consumePurchaseData = consumePurchaseData;
    }
}
