/*
 * Wraps the game's QuickPayCallback for launchQuickPayWithPrice. A successful purchase first
 * triggers the manager's VIP hint for the order, then reaches the game, then is reported. A
 * failure is forwarded and its error code reported. Both paths skip a null wrapped callback.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback;

import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QuickPayReportCallback implements IapClient.QuickPayCallback {

    final IapClient.QuickPayCallback callback;

    QuickPayReportCallback(IapClient.QuickPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NotNull PurchaseResultInfo purchaseResultInfo, @NotNull PurchaseProductInfo productInfo) {
        Intrinsics.checkNotNullParameter(purchaseResultInfo, "purchaseResultInfo");
        Intrinsics.checkNotNullParameter(productInfo, "productInfo");
        // Order id and sandbox flag come from productInfo, and the hint is requested before the
        // game hears of the success.
        FallbackDispatcherManager.quickPayVipHint2(FallbackDispatcherManager.INSTANCE, productInfo.getOrderId(), Boolean.valueOf(productInfo.isSandbox()));
        IapClient.QuickPayCallback quickPayCallback = this.callback;
        if (quickPayCallback != null) {
            quickPayCallback.onSuccess(purchaseResultInfo, productInfo);
        }
        GameSdkEventReporter gameSdkEventReporter = GameSdkEventReporter.INSTANCE;
        String price = productInfo.getPrice();
        // A null price, order id or pay money makes these checks throw NullPointerException after
        // the game's callback, so no pay-result report is sent.
        Intrinsics.checkNotNullExpressionValue((Object) price, "productInfo?.price");
        String orderId = productInfo.getOrderId();
        Intrinsics.checkNotNullExpressionValue((Object) orderId, "productInfo?.orderId");
        String payMoney = productInfo.getPayMoney();
        Intrinsics.checkNotNullExpressionValue((Object) payMoney, "productInfo?.payMoney");
        gameSdkEventReporter.reportPayResult("0", price, orderId, payMoney, productInfo.getPurchaseTime());
    }

    @Override
    public void onFail(@Nullable ApiException e) {
        IapClient.QuickPayCallback quickPayCallback = this.callback;
        if (quickPayCallback != null) {
            quickPayCallback.onFail(e);
        }
        // When the exception is null the code is sent as "null"; otherwise its number as text,
        // e.g. 5 becomes "5", with empty strings and 0 in the remaining fields.
        GameSdkEventReporter.INSTANCE.reportPayResult(String.valueOf(e == null ? null : Integer.valueOf(e.errorCode)), "", "", "", 0L);
    }
}
