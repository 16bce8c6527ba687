/*
 * Single shared Kotlin function object passed to runOnVisible. When invoked with an activity, it
 * starts the account module's login2 flow with a listener that null-checks its arguments and
 * otherwise ignores every event and message.
 */
package com.hihonor.gamecenter.gcjointsdk.account.receiver;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.module.account.IAccountEventListener;
import com.hihonor.gamecenter.module.account.IAccountModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class OnVisibleAction extends Lambda implements Function1 {
    public static final OnVisibleAction INSTANCE = new OnVisibleAction();

    OnVisibleAction() {
        // Arity one, matching the single Activity argument of Function1.
        super(1);
    }

    public final void invoke(@NotNull Activity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).login2(it, new IAccountEventListener() {
            @Override
            public void onEvent(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
            }

            @Override
            public void onMessage(@NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
            }
        });
    }

    @Override
    public Object invoke(Object object) {
        // Erased Function1 entry point: casts the argument to Activity, so any other type throws
        // ClassCastException, and returns Unit as Kotlin callers expect.
        invoke((Activity) object);
        return Unit.INSTANCE;
    }
}
