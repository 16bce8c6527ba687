/*
 * Replies to any request with the success result and a GetSdkVersionBean built from a fixed number
 * and a fixed version string; the request is only checked for null, and nothing in it is read.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetSdkVersionBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SdkVersionHandler implements RequestHandler {
    @Override // com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        ApiException success_result = ApiException.Companion.getSUCCESS_RESULT();
        GetSdkVersionBean getSdkVersionBean = new GetSdkVersionBean(20009301, "2.0.9.301");
        return new Response(request, success_result, getSdkVersionBean, null, 8, null);
    }
}
