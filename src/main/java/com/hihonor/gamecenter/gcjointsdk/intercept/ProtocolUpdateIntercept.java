/*
 * Interceptor in the SDK init chain that waits for the privacy module's agreement check before the
 * chain moves on. intercept only registers an OpenIdQueryCallback along with the current time.
 * That callback and ProtocolDialogAction later proceed the chain or report failure through the
 * callback held here. The static accessors give those helpers access to the callback and to the
 * dialog flag.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.module.privacy.listener.IPrivacyModule;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProtocolUpdateIntercept extends Interceptor2 {
    @NotNull
    private final APICallback callback;
    /**
     * False until a dialog button is pressed; it is only ever set to true, and the code-2 branch
     * of ProtocolDialogAction reads it.
     */
    private boolean dialogShown;

    public ProtocolUpdateIntercept(@NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    public static final APICallback getCallback(ProtocolUpdateIntercept intercept) {
        return intercept.callback;
    }

    public static final void setDialogShown(ProtocolUpdateIntercept intercept, boolean shown) {
        intercept.dialogShown = shown;
    }

    public static final boolean isDialogShown(ProtocolUpdateIntercept intercept) {
        return intercept.dialogShown;
    }

    @Override
    public void intercept(@Nullable Next chain) throws IOException {
        super.intercept(chain);
        GCLog.Companion.i("sdkInit", "ProtocolUpdateIntercept intercept");
        // This start time is shared with the callback and the dialog, so every init-time report
        // measures from this point.
        long START_TIME = System.currentTimeMillis();
        ModuleRegistry.INSTANCE.getService(IPrivacyModule.class).setAccountCallback(new OpenIdQueryCallback(START_TIME, chain, this));
    }

    @Override
    public void cancel() {
        GCLog.Companion.i("sdkInit", "ProtocolUpdateIntercept cancel");
        this.callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        SdkPreferences.instance.setPendingCheck(true);
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showRefreshTip();
    }
}
