package com.hihonor.gamecenter.gamesdk.sdk.visible;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityDispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.handler.AbstractLoginHandler;

import kotlin.s847gmc.shngc.s_c_136gmc;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the reply back until an activity is visible, then reports success.
 */
public final class RunOnVisibleHandler extends AbstractLoginHandler {
    @Override
    public void handle(@NotNull Request request, @NotNull AbstractLoginHandler.LoginCallback loginCallback) {
        s_c_136gmc.b(request, "request");
        s_c_136gmc.b(loginCallback, "callback");
        // The callback keeps the request so the later response can be tied back to it.
        ActivityDispatcher.Companion.getInstance().runOnVisible(new RunOnVisibleCallback(loginCallback, request));
    }
}
