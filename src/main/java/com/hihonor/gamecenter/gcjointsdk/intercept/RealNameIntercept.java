/*
 * Interceptor in the SDK init chain that hands control to the account module. intercept registers
 * a RealNameLoginListener, which later proceeds the chain or fails it through the APICallback
 * stored here. cancel fails the caller, marks a pending check and clears the account session.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.module.account.IAccountModule;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RealNameIntercept extends Interceptor2 {
    @NotNull
    private final APICallback callback;

    public RealNameIntercept(@NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    /**
     * Static accessor so RealNameLoginListener and its nested account callback can report failures
     * through this interceptor's callback.
     */
    public static final APICallback getCallback(RealNameIntercept intercept) {
        return intercept.callback;
    }

    @Override
    public void intercept(@Nullable Next chain) throws IOException {
        super.intercept(chain);
        // The logged update strategy is the value RealNameLoginListener later branches on.
        GCLog.Companion.i("sdkInit", Intrinsics.stringPlus("RealNameIntercept intercept mode -> ", Integer.valueOf(SdkPreferences.instance.getUpdateStrategy())));
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).setLoginListener(new RealNameLoginListener(chain, this));
    }

    @Override
    public void cancel() {
        GCLog.Companion.i("sdkInit", "RealNameIntercept cancel");
        this.callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        SdkPreferences.instance.setPendingCheck(true);
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).clearSession();
    }
}
