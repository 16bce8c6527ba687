// Stand-in for the billing (IAP) SDK, which can't be had: the pay client. It answers every pay flow
// unpaid, unless a test called Iap.setPaidForTest(true); a paid flow records the purchase.
package com.hihonor.iap.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.framework.utils.JsonUtil;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import java.util.UUID;

public class s_c_306gmc implements IapClient {
    private final Context context;

    public s_c_306gmc(Context context) {
        this.context = context;
    }

    /** The caller part of a billing message: who asks. */
    public static Bundle a(Context context) {
        Bundle header = new Bundle();
        header.putString("packageName", context == null ? "" : context.getPackageName());
        header.putString("appId", Iap.sAppId);
        header.putString("cpId", Iap.sCpId);
        return header;
    }

    /** The body of a billing message: the request as JSON. */
    public static Bundle a(Object request) {
        Bundle body = new Bundle();
        body.putString("request", JsonUtil.toJson(request));
        return body;
    }

    @Override
    public void launchPayFlow(Activity activity, ProductOrderIntentReq req, QuickPayCallback callback) {
        pay(req == null ? null : req.getProductId(), "", req == null ? null : req.getDeveloperPayload(), callback);
    }

    @Override
    public void launchPayFlow(Activity activity, ProductOrderIntentWithPriceReq req, QuickPayCallback callback) {
        pay(req == null ? null : req.getProductId(), req == null || req.getPrice() == null ? "" : req.getPrice(),
                req == null ? null : req.getDeveloperPayload(), callback);
    }

    private void pay(String productId, String price, String payload, QuickPayCallback callback) {
        final boolean paid = Iap.paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (productId == null || productId.isEmpty()) {
                callback.onFail(new ApiException(ApiException.PRODUCT_NOT_OWNED, "no product id"));
                return;
            }
            if (!paid) {
                callback.onFail(new ApiException(ApiException.ORDER_NOT_PAID, "order not paid"));
                return;
            }
            PurchaseProductInfo info = new PurchaseProductInfo();
            info.setOrderId(UUID.randomUUID().toString());
            info.setProductId(productId);
            info.setPrice(price);
            info.setPayMoney(price);
            info.setPurchaseTime(System.currentTimeMillis());
            info.setPurchaseToken(UUID.randomUUID().toString());
            info.setDeveloperPayload(payload);
            s_c_67hnr.a().record(info);
            PurchaseResultInfo result = new PurchaseResultInfo();
            result.setPurchaseProductInfo(JsonUtil.toJson(info));
            callback.onSuccess(result, info);
        });
    }
}
