// Stand-in for the billing (IAP) SDK, which can't be had: products on sale among those asked for.
package com.hihonor.iap.sdk.bean;

public class ProductInfoResult {
    private java.util.List<String> productInfoList;

    public java.util.List<String> getProductInfoList() {
        return productInfoList;
    }

    public void setProductInfoList(java.util.List<String> productInfoList) {
        this.productInfoList = productInfoList;
    }
}
