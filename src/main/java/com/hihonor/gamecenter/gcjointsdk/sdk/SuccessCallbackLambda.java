/*
 * Adapts an APICallback into the success function that JointSdkDispatcher.initSdk passes to
 * ApiManager.startInit. It receives a possibly null String and sends it unchanged to
 * callback.onSuccess through MultipleExecutor.runOnUiThread.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

final class SuccessCallbackLambda extends Lambda implements Function1 {
    final APICallback callback;

    SuccessCallbackLambda(APICallback callback) {
        super(1);
        this.callback = callback;
    }

    /**
     * Casts the argument to String, so a null passes through and a non-String throws
     * ClassCastException.
     */
    public Object invoke(Object p1) {
        invoke((String) p1);
        return Unit.INSTANCE;
    }

    /**
     * Unlike FailureCallbackLambda, no null check is made here, so a null result reaches onSuccess
     * as null.
     */
    public final void invoke(@Nullable String it) {
        MultipleExecutor.runOnUiThread(() -> {
            callback.onSuccess(it);
        });
    }
}
