/*
 * Singleton failure handler for the run-in-background request; it logs the ApiException, and
 * nothing else learns of the failure, since runBackgroundInvisible takes no callback.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class RunInvisibleFailureCallback extends Lambda implements Function1 {
    public static final RunInvisibleFailureCallback INSTANCE = new RunInvisibleFailureCallback();

    RunInvisibleFailureCallback() {
        super(1);
    }

    /**
     * Casts the argument to ApiException and forwards it to the typed invoke.
     */
    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        SDKLog.INSTANCE.d(ApiManager.TAG, it + "sdkRunBackground2Invisible is onFailure");
    }
}
