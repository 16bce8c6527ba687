/*
 * Wraps the caller's QuickPayCallback for JointSdkDispatcher.launchQuickPayWithPrice. It reports
 * each outcome through JointSdkDispatcher.dispatchPayFinish before passing the same arguments to
 * the delegate. It reports exactly as QuickPayCallbackWithIntent does; only the launch path that
 * creates it differs.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QuickPayCallbackWithPrice implements IapClient.QuickPayCallback {
    /**
     * Nullable, because launchQuickPayWithPrice passes its callback through without checking it.
     */
    final IapClient.QuickPayCallback delegate;

    QuickPayCallbackWithPrice(IapClient.QuickPayCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(@NotNull PurchaseResultInfo purchaseResultInfo, @NotNull PurchaseProductInfo productInfo) {
        Intrinsics.checkNotNullParameter(purchaseResultInfo, "purchaseResultInfo");
        Intrinsics.checkNotNullParameter(productInfo, "productInfo");
        // Success is reported with result "0" and the order fields of productInfo before the
        // delegate is told.
        JointSdkDispatcher.dispatchPayFinish(JointSdkDispatcher.INSTANCE, "0", productInfo.getOrderId(), productInfo.isSandbox(), productInfo.getPrice(),
                productInfo.getPayMoney(), productInfo.getPurchaseTime(), purchaseResultInfo.getPurchaseProductInfo());
        IapClient.QuickPayCallback quickPayCallback = this.delegate;
        if (quickPayCallback != null) {
            quickPayCallback.onSuccess(purchaseResultInfo, productInfo);
        }
    }

    @Override
    public void onFail(@Nullable ApiException e) {
        // A null exception gives the result string "null", and otherwise the numeric code is
        // written as text.
        Integer errorCode = e != null ? Integer.valueOf(e.errorCode) : null;
        // The failure report fills the order fields with placeholders, empty strings, false and 0,
        // because there is no purchase to describe.
        JointSdkDispatcher.dispatchPayFinish(JointSdkDispatcher.INSTANCE, String.valueOf(errorCode), "",
                false, "", "", 0, "");
        IapClient.QuickPayCallback quickPayCallback = this.delegate;
        if (quickPayCallback != null) {
            quickPayCallback.onFail(e);
        }
    }
}
