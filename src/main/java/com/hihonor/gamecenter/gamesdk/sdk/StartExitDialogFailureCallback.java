package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Failure path of the exit-dialog call; reports code 3 to onExit so the game still gets an answer
 * when the dialog could not be shown, and a bind failure as its code, on which GCJointSdk falls back.
 */
final class StartExitDialogFailureCallback extends Lambda implements Function1 {
    final Function1<Integer, Unit> $onExit;

    StartExitDialogFailureCallback(Function1<? super Integer, Unit> onExit) {
        super(1);
        this.$onExit = (Function1<Integer, Unit>) onExit;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        SDKLog.INSTANCE.d(ApiManager.TAG, it + "startShowExitDialog is onFailure");
        this.$onExit.invoke(it.getErrorCode() == ApiException.SERVICE_ERROR_BIND_SERVICE ? it.getErrorCode() : 3);
    }
}
