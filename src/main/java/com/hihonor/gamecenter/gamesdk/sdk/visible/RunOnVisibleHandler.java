/*
 * Serves "client_run_on_visible" by deferring the reply: it registers a RunOnVisibleCallback with
 * the ActivityDispatcher singleton and sends nothing itself, so the LoginCallback is answered only
 * when that callback runs with an Activity.
 */
package com.hihonor.gamecenter.gamesdk.sdk.visible;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityDispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.handler.AbstractLoginHandler;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RunOnVisibleHandler extends AbstractLoginHandler {
    @Override
    public void processRequest(@NotNull Request request, @NotNull AbstractLoginHandler.LoginCallback loginCallback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(loginCallback, "callback");
        ActivityDispatcher.Companion.getInstance().runOnVisible(new RunOnVisibleCallback(loginCallback, request));
    }
}
