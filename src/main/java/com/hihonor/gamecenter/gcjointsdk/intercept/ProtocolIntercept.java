/*
 * Waits for the user's privacy decision before continuing the init chain. intercept records a
 * start time and registers an IPrivacyListener. Agreeing proceeds and reports step "1" of init
 * timing. Rejecting sends PROTOCOL_INIT_FAILED to the callback with a fixed message, reports the
 * same code and message, and does not proceed. cancel reports REMOVE_ACCOUNT, sets the
 * pending-check flag and shows a refresh tip.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.module.privacy.IPrivacyListener;
import com.hihonor.gamecenter.module.privacy.listener.IPrivacyModule;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProtocolIntercept extends Interceptor2 {
    @NotNull
    private final APICallback callback;

    public ProtocolIntercept(@NotNull APICallback callback) {
        this.callback = callback;
    }

    @Override
    public void intercept(@Nullable Interceptor2.Next next) throws IOException {
        super.intercept(next);
        GCLog.Companion.i("sdkInit", "ProtocolIntercept intercept");
        // The start time is final so the listener can read it, and the reported duration covers
        // the time until the user answers.
        final long currentTimeMillis = System.currentTimeMillis();
        ModuleRegistry.INSTANCE.getService(IPrivacyModule.class).setPrivacyListener(
            new IPrivacyListener() {
                @Override
                public void onPrivacyAgreed() {
                    GCLog.Companion.i("sdkInit", "checkPrivacyAgreement is onAgree");
                    // proceed runs before the timing report, so the reported duration also
                    // includes any work proceed does before it returns.
                    Interceptor2.Next next2 = next;
                    if (next2 != null) {
                        next2.proceed();
                    }
                    // mask 24: code and message take their default values
                    GameSdkEventReporter.reportSdkInitTime$default(GameSdkEventReporter.INSTANCE, "1", "1", System.currentTimeMillis() - currentTimeMillis, 0, null, 24, null);
                }

                @Override
                public void onPrivacyRejected() {
                    GCLog.Companion.i("sdkInit", "checkPrivacyAgreement is onDisagree");
                    APICallback callback = ProtocolIntercept.this.callback;
                    if (callback != null) {
                        // The fixed text replaces PROTOCOL_INIT_FAILED's own message, and the same
                        // text goes into the report below.
                        callback.onFailure(ErrorCode.PROTOCOL_INIT_FAILED.getCode(), "checkPrivacyAgreement is onDisagree");
                    }
                    GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "1", System.currentTimeMillis() - currentTimeMillis, ErrorCode.PROTOCOL_INIT_FAILED.getCode(), "checkPrivacyAgreement is onDisagree");
                }
            }
        );
    }

    @Override
    public void cancel() {
        GCLog.Companion.i("sdkInit", "ProtocolIntercept cancel");
        callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        SdkPreferences.instance.setPendingCheck(true);
        // These are the same three steps as CnProtocolIntercept.cancel, ending with the refresh
        // tip that the update, login and mock interceptors do not show.
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showRefreshTip();
    }
}
