/*
 * One-argument function object given to ActivityDispatcher.runOnVisible. When it is invoked with
 * an Activity, it answers the stored request through the stored LoginCallback with a success
 * response whose body is true. The Activity is only null-checked and is otherwise unused, so every
 * invocation sends the same response.
 */
package com.hihonor.gamecenter.gamesdk.sdk.visible;

import android.app.Activity;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.sdk.handler.AbstractLoginHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class RunOnVisibleCallback extends Lambda implements Function1 {
    final AbstractLoginHandler.LoginCallback callback;
    final Request request;

    // Untyped entry point of the function interface
    @Override
    public Object invoke(Object o) {
        // A non-Activity argument throws ClassCastException here; Unit is returned because
        // Function1 must return an object.
        invoke((Activity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "it");
        this.callback.onResponse(new Response(this.request, ApiException.Companion.getSUCCESS_RESULT(), new MessageBooleanBean(true), null, 8, null));
    }

    RunOnVisibleCallback(AbstractLoginHandler.LoginCallback callback, Request request) {
        // Declares an arity of one to the Lambda base class, to match Function1.
        super(1);
        this.callback = callback;
        this.request = request;
    }
}
