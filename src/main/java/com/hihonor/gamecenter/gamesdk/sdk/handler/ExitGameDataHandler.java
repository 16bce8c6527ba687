/*
 * Answers any request with the success result and the current session id from SdkSettings, wrapped
 * in a MessageStringBean; nothing in the request is read, so the reply only changes when the
 * stored session id does.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ExitGameDataHandler implements RequestHandler {
    private final String tag = ExitGameDataHandler.class.getSimpleName();

    @Override // com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        ApiException success_result = ApiException.Companion.getSUCCESS_RESULT();
        MessageStringBean messageStringBean = new MessageStringBean(SdkSettings.INSTANCE.getSessionId());
        return new Response(request, success_result, messageStringBean, null, 8, null);
    }
}
