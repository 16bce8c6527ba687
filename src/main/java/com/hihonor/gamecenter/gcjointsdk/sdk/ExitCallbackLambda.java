/*
 * Wraps a caller's ExitCallback as a one-argument Kotlin function that
 * ApiManager.startShowExitDialog can call with an int result. The result is then handed on to the
 * caller through MultipleExecutor.runOnUiThread.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Created in JointSdkDispatcher.exit, one instance per exit request, holding the callback that
 * receives the exit result.
 */
final class ExitCallbackLambda extends Lambda implements Function1 {
    final ExitCallback exitCallback;

    ExitCallbackLambda(ExitCallback exitCallback) {
        super(1);
        this.exitCallback = exitCallback;
    }

    /**
     * Generic Function1 entry point: unboxes the argument as a Number, so a null or non-numeric
     * argument throws, and returns Unit.INSTANCE as the Kotlin function type requires.
     */
    public Object invoke(Object p1) {
        invoke(((Number) p1).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Does not call onExit on the calling thread; it posts the call through
     * MultipleExecutor.runOnUiThread.
     */
    public final void invoke(int it) {
        MultipleExecutor.runOnUiThread(() -> {
            exitCallback.onExit(it);
        });
    }
}
