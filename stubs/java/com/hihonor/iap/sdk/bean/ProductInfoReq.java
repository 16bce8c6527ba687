// Stand-in for the billing (IAP) SDK, which can't be had: a query of products by id.
package com.hihonor.iap.sdk.bean;

public class ProductInfoReq {
    private int priceType;
    private java.util.List<String> productIds;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public java.util.List<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(java.util.List<String> productIds) {
        this.productIds = productIds;
    }
}
