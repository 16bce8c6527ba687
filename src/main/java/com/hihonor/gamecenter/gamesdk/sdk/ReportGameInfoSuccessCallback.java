/*
 * Success handler for ApiManager.reportGameInfo, one instance per call holding the game's
 * APICallback. It moves delivery to the UI thread and passes the reply's message string to
 * callback.onSuccess.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ReportGameInfoSuccessCallback extends Lambda implements Function1 {
    /**
     * The game's callback, fixed at construction; each invocation of this handler posts one
     * onSuccess to it.
     */
    final APICallback callback;

    ReportGameInfoSuccessCallback(APICallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        invoke((MessageStringBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Copied into a local so that the posted lambda captures the callback itself rather than
        // this handler.
        APICallback callback = this.callback;
        MultipleExecutor.runOnUiThread(() -> notifySuccess(callback, it));
    }

    /**
     * Runs on the UI thread; only the message of the bean is passed on, and it may be null.
     */
    private static final void notifySuccess(APICallback callback, MessageStringBean it) {
        Intrinsics.checkParameterIsNotNull(callback, "$callback");
        Intrinsics.checkParameterIsNotNull(it, "$it");
        callback.onSuccess(it.getMessage());
    }
}
