/*
 * Singleton success handler for the game-over dialog request; it receives the MessageStringBean
 * reply and uses its message only in a log line.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class AddictionDialogSuccessCallback extends Lambda implements Function1 {
    public static final AddictionDialogSuccessCallback INSTANCE = new AddictionDialogSuccessCallback();

    AddictionDialogSuccessCallback() {
        super(1);
    }

    /**
     * Casts the result to MessageStringBean before the typed overload runs.
     */
    @Override
    public Object invoke(Object o) {
        invoke((MessageStringBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // stringPlus puts the message directly before the label and writes "null" when the message
        // is null.
        SDKLog.INSTANCE.d(ApiManager.TAG, Intrinsics.stringPlus(it.getMessage(), "startShowAddictionDialog is onSuccess"));
    }
}
