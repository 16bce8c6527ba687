/*
 * Wraps the caller's QuickPayCallback for JointSdkDispatcher.launchQuickPay. On every result it
 * reports payment finish through JointSdkDispatcher.dispatchPayFinish and then forwards the same
 * arguments to the caller's callback. Reporting always comes first, and a null delegate only skips
 * the forwarding.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QuickPayCallbackWithIntent implements IapClient.QuickPayCallback {
    /**
     * May be null, since launchQuickPay accepts a null QuickPayCallback.
     */
    final IapClient.QuickPayCallback delegate;

    QuickPayCallbackWithIntent(IapClient.QuickPayCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(@NotNull PurchaseResultInfo purchaseResultInfo,
                          @NotNull PurchaseProductInfo productInfo) {
        Intrinsics.checkNotNullParameter(purchaseResultInfo, "purchaseResultInfo");
        Intrinsics.checkNotNullParameter(productInfo, "productInfo");
        // Success always reports result "0" together with the order id, sandbox flag, price, paid
        // amount and purchase time from productInfo, plus the purchase info from
        // purchaseResultInfo.
        JointSdkDispatcher.dispatchPayFinish(JointSdkDispatcher.INSTANCE, "0", productInfo.getOrderId(),
                productInfo.isSandbox(), productInfo.getPrice(), productInfo.getPayMoney(),
                productInfo.getPurchaseTime(), purchaseResultInfo.getPurchaseProductInfo());
        IapClient.QuickPayCallback quickPayCallback = this.delegate;
        if (quickPayCallback != null) {
            quickPayCallback.onSuccess(purchaseResultInfo, productInfo);
        }
    }

    @Override
    public void onFail(@Nullable ApiException e) {
        // Boxing into Integer lets a null exception pass as null. String.valueOf then yields
        // "null" as the result, whereas an error code of 5 yields "5".
        Integer errorCode = e != null ? Integer.valueOf(e.errorCode) : null;
        // Failures have no order data, so empty strings, false and a purchase time of 0 fill those
        // fields.
        JointSdkDispatcher.dispatchPayFinish(JointSdkDispatcher.INSTANCE, String.valueOf(errorCode), "",
                false, "", "", 0, "");
        IapClient.QuickPayCallback quickPayCallback = this.delegate;
        if (quickPayCallback != null) {
            quickPayCallback.onFail(e);
        }
    }
}
