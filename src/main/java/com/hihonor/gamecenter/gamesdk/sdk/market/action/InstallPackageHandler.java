/*
 * Handles an install-package request. It reads an InstallPackageBean from the request's message
 * bundle, passes the bean's file path and Honor-service flag to UpdateClientManager to install
 * from that file, and answers with a success response. If the body is missing or of another type,
 * it installs nothing and returns a parse-message-body error instead. Both responses carry the
 * same descriptive message.
 */
package com.hihonor.gamecenter.gamesdk.sdk.market.action;

import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InstallPackageBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler;
import com.hihonor.gamecenter.gamesdk.sdk.update.UpdateClientManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InstallPackageHandler implements RequestHandler {
    @Override // com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // the message body is unparcelled with the SDK's class loader
        request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        // The body sits under "msg_body_data"; a missing or differently-typed value becomes null
        // through the instanceof check below.
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        InstallPackageBean cast = parcelable instanceof InstallPackageBean ? (InstallPackageBean) parcelable : null;
        if (cast == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("install package normal"), null, 8, null);
        }
        // Success is built after this call returns, so it only means the call did not throw, not
        // that the install finished.
        UpdateClientManager.instance.installFromFile(cast.getFilePath(), cast.isHonorService());
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("install package normal"), null, 8, null);
    }
}
