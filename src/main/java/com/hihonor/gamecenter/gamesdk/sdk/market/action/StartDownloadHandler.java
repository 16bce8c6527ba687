/*
 * Handles a start-download request. It reads a StartDownloadBean from the request's message
 * bundle, passes it to UpdateClientManager.handleDownloadState, and replies with a success
 * response. A missing or wrongly typed body skips that call and returns a parse-message-body
 * error. The structure mirrors the other market action handlers, differing only in the bean type
 * and target method.
 */
package com.hihonor.gamecenter.gamesdk.sdk.market.action;

import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler;
import com.hihonor.gamecenter.gamesdk.sdk.update.UpdateClientManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StartDownloadHandler implements RequestHandler {
    @Override // com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // the message body is unparcelled with the SDK's class loader
        request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        // Any value under "msg_body_data" that is not a StartDownloadBean, including null, is
        // treated as an unparseable body.
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        StartDownloadBean cast = parcelable instanceof StartDownloadBean ? (StartDownloadBean) parcelable : null;
        if (cast == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("Start Download"), null, 8, null);
        }
        // The result reports success as soon as this call returns without throwing.
        UpdateClientManager.instance.handleDownloadState(cast);
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("Start Download "), null, 8, null);
    }
}
