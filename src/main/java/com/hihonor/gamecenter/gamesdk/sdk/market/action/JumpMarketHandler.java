/*
 * Handles a request to jump to the app market. It reads a JumpMarketDetailBean from the request's
 * message bundle, passes the whole bean to UpdateClientManager.handleJump, and replies with a
 * success response. A missing or wrongly typed body skips the jump and yields a parse-message-body
 * error. Both responses carry the same descriptive message.
 */
package com.hihonor.gamecenter.gamesdk.sdk.market.action;

import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler;
import com.hihonor.gamecenter.gamesdk.sdk.update.UpdateClientManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class JumpMarketHandler implements RequestHandler {
    @Override // com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // the message body is unparcelled with the SDK's class loader
        request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        // A null or differently-typed value under "msg_body_data" becomes null through the
        // instanceof check, which selects the error branch.
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        JumpMarketDetailBean cast = parcelable instanceof JumpMarketDetailBean ? (JumpMarketDetailBean) parcelable : null;
        if (cast == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("app market deeplink and jump"), null, 8, null);
        }
        // The success response is returned once this call returns, so it says nothing about
        // whether the market actually opened.
        UpdateClientManager.instance.handleJump(cast);
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("app market deeplink and jump"), null, 8, null);
    }
}
