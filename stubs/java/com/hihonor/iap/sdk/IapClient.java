// Stand-in for the billing (IAP) SDK, which can't be had: the pay client and its callback.
package com.hihonor.iap.sdk;

import android.app.Activity;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

public interface IapClient {
    void launchPayFlow(Activity activity, ProductOrderIntentReq req, QuickPayCallback callback);

    void launchPayFlow(Activity activity, ProductOrderIntentWithPriceReq req, QuickPayCallback callback);

    interface QuickPayCallback {
        void onSuccess(PurchaseResultInfo purchaseResultInfo, PurchaseProductInfo purchaseProductInfo);

        void onFail(ApiException e);
    }
}
