/*
 * Adapts an ApiAPICallback into the failure function that JointSdkDispatcher.initSdk passes to
 * ApiManager.startInit. A failing init delivers an ApiException. The error code and message are
 * taken from it and sent to callback.onFailure through MultipleExecutor.runOnUiThread.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Paired with SuccessCallbackLambda; both wrap the same APICallback in initSdk, so one callback
 * object receives either outcome.
 */
final class FailureCallbackLambda extends Lambda implements Function1 {
    final APICallback callback;

    FailureCallbackLambda(APICallback callback) {
        super(1);
        this.callback = callback;
    }

    /**
     * Casts the untyped argument to ApiException, so any other type throws ClassCastException
     * before the callback is reached.
     */
    public Object invoke(Object p1) {
        invoke((ApiException) p1);
        return Unit.INSTANCE;
    }

    /**
     * A null exception is rejected by the Kotlin parameter check, so onFailure is never posted
     * with a missing error.
     */
    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The ApiException is split into its error code and message here, because APICallback
        // takes plain values rather than the exception.
        MultipleExecutor.runOnUiThread(() -> {
            callback.onFailure(it.getErrorCode(), it.getMessage());
        });
    }

}
