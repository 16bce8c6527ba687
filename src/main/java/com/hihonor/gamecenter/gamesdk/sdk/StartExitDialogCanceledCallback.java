/*
 * Built per call around the game's onExit; on cancel it logs first and then gives onExit the fixed
 * code 3, the same code the failure path uses for errors other than the bind error.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StartExitDialogCanceledCallback extends Lambda implements Function0 {
    /**
     * The caller's onExit, cast to a narrower type parameter; the cast is unchecked and changes
     * nothing at run time.
     */
    final Function1<Integer, Unit> $onExit;

    StartExitDialogCanceledCallback(Function1<? super Integer, Unit> onExit) {
        super(0);
        this.$onExit = (Function1<Integer, Unit>) onExit;
    }

    @Override
    public Object invoke() {
        onCanceled();
        return Unit.INSTANCE;
    }

    public final void onCanceled() {
        SDKLog.INSTANCE.d(ApiManager.TAG, "startShowExitDialog is canceled");
        this.$onExit.invoke(3);
    }
}
