/*
 * Singleton no-argument callback that ApiManager.showGameOverDialog hands to ApiTask as its cancel
 * handler; it writes one debug line and changes no state.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AddictionDialogCanceledCallback extends Lambda implements Function0 {
    public static final AddictionDialogCanceledCallback INSTANCE = new AddictionDialogCanceledCallback();

    AddictionDialogCanceledCallback() {
        super(0);
    }

    /**
     * Runs onCanceled, then returns Unit.INSTANCE as Function0 requires.
     */
    @Override
    public Object invoke() {
        onCanceled();
        return Unit.INSTANCE;
    }

    public final void onCanceled() {
        SDKLog.INSTANCE.d(ApiManager.TAG, "startShowAddictionDialog is canceled");
    }
}
