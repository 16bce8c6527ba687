/*
 * Singleton success handler for the run-in-background request; the reply arrives as a
 * RunInvisibleResultBean, and only a fixed log line is written.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class RunInvisibleSuccessCallback extends Lambda implements Function1 {
    public static final RunInvisibleSuccessCallback INSTANCE = new RunInvisibleSuccessCallback();

    RunInvisibleSuccessCallback() {
        super(1);
    }

    /**
     * The cast is to RunInvisibleResultBean, not MessageStringBean as in most handlers here;
     * another reply type throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        invoke((RunInvisibleResultBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull RunInvisibleResultBean it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        SDKLog.INSTANCE.d(ApiManager.TAG, "sdkRunBackground2Invisible is onSuccess");
    }
}
