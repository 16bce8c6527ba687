/*
 * Failure handler for ApiManager.reportGameInfo, one instance per call holding the game's
 * APICallback. It moves delivery to the UI thread through MultipleExecutor and passes the
 * ApiException's error code and message to callback.onFailure.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ReportGameInfoFailureCallback extends Lambda implements Function1 {
    /**
     * The game's callback, fixed at construction; each invocation of this handler posts one
     * onFailure to it.
     */
    final APICallback callback;

    ReportGameInfoFailureCallback(APICallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Copied into a local so that the posted lambda captures the callback itself rather than
        // this handler.
        APICallback callback = this.callback;
        MultipleExecutor.runOnUiThread(() -> notifyFailure(callback, it));
    }

    /**
     * Runs on the UI thread; its null checks repeat the ones made before posting.
     */
    private static final void notifyFailure(APICallback callback, ApiException it) {
        Intrinsics.checkParameterIsNotNull(callback, "$callback");
        Intrinsics.checkParameterIsNotNull(it, "$it");
        callback.onFailure(it.getErrorCode(), it.getMessage());
    }
}
