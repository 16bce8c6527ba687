/*
 * Success handler for the exit dialog, one per call; it takes the code from the ExitResultBean and
 * passes it to onExit unchanged, so the game sees whatever code the service returned.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class StartExitDialogSuccessCallback extends Lambda implements Function1 {
    final Function1<Integer, Unit> $onExit;

    StartExitDialogSuccessCallback(Function1<? super Integer, Unit> onExit) {
        super(1);
        this.$onExit = (Function1<Integer, Unit>) onExit;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ExitResultBean) o);
        return Unit.INSTANCE;
    }

    /**
     * Logs before calling onExit, so the line is written even if onExit throws.
     */
    public final void invoke(@NotNull ExitResultBean it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        SDKLog.INSTANCE.d(ApiManager.TAG, Intrinsics.stringPlus("startShowExitDialog is onSuccess -> ", Integer.valueOf(it.getCode())));
        // No mapping is applied: for example a reply code of 1 reaches onExit as 1.
        this.$onExit.invoke(Integer.valueOf(it.getCode()));
    }
}
