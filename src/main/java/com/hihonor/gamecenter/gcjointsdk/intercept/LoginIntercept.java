/*
 * Queries the account auth state and continues the init chain only on success. intercept stores
 * the start time in SdkPreferences as lastSyncTime, and both listener paths later read it to
 * compute the step "7" duration. On success it shows the download tip, reports timing, runs
 * finishLogin to mark data sync done and switch account, and then proceeds. On failure it reports
 * sign status, shows the same tip and sends the error to the callback without proceeding. cancel
 * reports REMOVE_ACCOUNT and sets the pending-check flag.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.module.account.IAccountEventListener;
import com.hihonor.gamecenter.module.account.IAccountModule;
import com.hihonor.gamecenter.common.dialog.DialogHandler;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginIntercept extends Interceptor2 {
    @NotNull
    private final APICallback callback;

    public LoginIntercept(@NotNull APICallback callback) {
        this.callback = callback;
    }

    @Override
    public void intercept(@Nullable Interceptor2.Next next) throws IOException {
        super.intercept(next);
        GCLog.Companion.i("sdkInit", "LoginIntercept intercept");
        // The time is kept in shared preferences rather than a local variable, so the duration is
        // measured from whatever time was last stored here.
        SdkPreferences.instance.setLastSyncTime(System.currentTimeMillis());
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).queryAuthState(
            new IAccountEventListener() {
                @Override
                public void onMessage(@NotNull String message) {
                    GCLog.Companion.i("sdkInit", "LoginIntercept is onSuccess");
                    ModuleRegistry.INSTANCE.getService(DialogHandler.class).showDownloadTip();
                    // mask 24: code and message take their default values
                    GameSdkEventReporter.reportSdkInitTime$default(GameSdkEventReporter.INSTANCE, "1", "7", System.currentTimeMillis() - SdkPreferences.instance.getLastSyncTime(), 0, null, 24, null);
                    // finishLogin runs before proceed, so the next interceptor already sees data
                    // sync marked done.
                    finishLogin();
                    Interceptor2.Next next2 = next;
                    if (next2 != null) {
                        next2.proceed();
                    }
                }

                @Override
                public void onEvent(int code, @NotNull String message) {
                    GCLog.Companion.i("sdkInit", "LoginIntercept is onFail->code:" + code + ",message:" + message);
                    GameSdkEventReporter.INSTANCE.reportSignStatus();
                    ModuleRegistry.INSTANCE.getService(DialogHandler.class).showDownloadTip();
                    // There is no proceed on failure: the chain stops here and the callback gets
                    // the error.
                    reportLoginFailure(code, message);
                }
            }
        );
    }

    private final void reportLoginFailure(int code, String message) {
        // codes below 200000 are shifted into the SDK's error code range
        if (code < 200000) {
            // For example, 1001 becomes 201001, while 200500 stays as it is. The report below also
            // receives the shifted code.
            code += 200000;
            callback.onFailure(code, message);
        } else {
            callback.onFailure(code, message);
        }
        GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "7", System.currentTimeMillis() - SdkPreferences.instance.getLastSyncTime(), code, message);
    }

    @Override
    public void cancel() {
        GCLog.Companion.i("sdkInit", "LoginIntercept cancel");
        callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        // Unlike the protocol interceptors, this cancel shows no refresh tip.
        SdkPreferences.instance.setPendingCheck(true);
    }

    public final void finishLogin() {
        // Public, so it can also be called outside the auth listener to mark sync done and switch
        // account.
        SdkPreferences.instance.setDataSyncDone(true);
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).switchAccount();
    }
}
