/*
 * Handles the account module's login result for RealNameIntercept and decides whether the init
 * chain proceeds. Both outcomes first show the download tip. On success, update strategy 1
 * proceeds at once, while any other value waits for a further account callback on the main thread.
 * On the failure path, the stored union token and open id decide between proceeding and failing
 * with SDK_TOKEN_LOGIN_INVALID. Init-time reports measure from the last sync time in preferences.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2.Next;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.module.account.IAccountCallback;
import com.hihonor.gamecenter.module.account.IAccountModule;
import com.hihonor.gamecenter.module.account.ILoginListener;
import com.hihonor.gamecenter.common.dialog.DialogHandler;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RealNameLoginListener implements ILoginListener {
    /**
     * May be null; each proceed call is guarded, so without a chain only the callback and the
     * reports take effect.
     */
    final Next next;
    final RealNameIntercept intercept;

    RealNameLoginListener(Next next, RealNameIntercept realNameIntercept) {
        this.next = next;
        this.intercept = realNameIntercept;
    }

    @Override
    public void onSuccess() {
        GCLog.Companion.i("sdkInit", "RealNameIntercept required");
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showDownloadTip();
        // With strategy 1, no init-time report is sent and no further account check runs.
        if (SdkPreferences.instance.getUpdateStrategy() == 1) {
            Next next = this.next;
            if (next != null) {
                next.proceed();
            }
        } else {
            // Elapsed time runs from the stored last sync time: a last sync at 1000 ms with the
            // current time at 1600 ms gives 600 ms.
            GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "7", System.currentTimeMillis() - SdkPreferences.instance.getLastSyncTime(), 0, null);
            MultipleExecutor2.runOnMainThread(() -> checkRemainInfo(this.next, this.intercept));
        }
    }

    private static final void checkRemainInfo(final Next next, final RealNameIntercept realNameIntercept) {
        Intrinsics.checkNotNullParameter(realNameIntercept, "this$0");
        // Registering the callback is the only action here. The chain waits until onComplete,
        // while onError passes the module's code and message straight to the caller.
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).setAccountCallback(new IAccountCallback() {
            @Override
            public void onComplete() {
                GCLog.Companion.i("sdkInit", "RealNameIntercept isRemainAUInfo onSuccess");
                if (next != null) {
                    next.proceed();
                }
            }

            @Override
            public void onError(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                GCLog.Companion.i("sdkInit", "RealNameIntercept isRemainAUInfo is onFail->code:" + code + ",message:" + message);
                RealNameIntercept.getCallback(realNameIntercept).onFailure(code, message);
            }
        });
    }

    @Override
    public void onFailure2() {
        GCLog.Companion.i("sdkInit", "RealNameIntercept notRequired");
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showDownloadTip();
        GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "7", System.currentTimeMillis() - SdkPreferences.instance.getLastSyncTime(), 0, null);
        // TextUtils.isEmpty is true for null or empty strings, so either value missing fails the
        // run.
        if (TextUtils.isEmpty(SdkPreferences.instance.getUnionToken2()) || TextUtils.isEmpty(SdkPreferences.instance.getOpenId2())) {
            GCLog.Companion.i("sdkInit", "RealNameIntercept notRequired else->code:" + ErrorCode.SDK_TOKEN_LOGIN_INVALID.getCode() + ",message:" + ErrorCode.SDK_TOKEN_LOGIN_INVALID.getMessage() + "]");
            RealNameIntercept.getCallback(this.intercept).onFailure(ErrorCode.SDK_TOKEN_LOGIN_INVALID.getCode(), ErrorCode.SDK_TOKEN_LOGIN_INVALID.getMessage());
            // A second report follows the one above, this time carrying the error code.
            GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "7", System.currentTimeMillis() - SdkPreferences.instance.getLastSyncTime(), ErrorCode.SDK_TOKEN_LOGIN_INVALID.getCode(), ErrorCode.SDK_TOKEN_LOGIN_INVALID.getMessage());
            return;
        }
        GCLog.Companion.i("sdkInit", "RealNameIntercept notRequired onSuccess");
        // This path also sends a second report, with error code 0, before proceeding.
        GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "7", System.currentTimeMillis() - SdkPreferences.instance.getLastSyncTime(), 0, null);
        if (this.next != null) {
            this.next.proceed();
        }
    }
}
