/*
 * Adds fixed version, area, device-uuid and sandbox-token headers to every outgoing OkHttp
 * request. It then re-sends the request as a POST whose body is the original body read back as
 * text and labelled JSON UTF-8. intercept builds the header-carrying copy first, reads the body
 * from that copy through readRequestBody, and passes the rebuilt request down the chain. If the
 * body cannot be read because of an I/O error, the request goes on with an empty body instead of
 * failing.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.country.interceptor;

import android.content.Context;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceIdUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.LocaleUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import okio.Buffer;
import okio.BufferedSink;

/**
 * request 请求Header拦截器
 */

public final class ReqHeaderInterceptor implements Interceptor {

    /**
     * tag of this class
     */

    @NotNull
    private final String tag = "ReqHeaderIntercept";

    @NotNull
    private final String[] skipPaths = new String[]{"/game/union/sdk/v1/user/login", "/game/union/sdk/v1/user/token/refresh",
                "/game/union/sdk/v1/user/playRemainSeconds", "/game/union/activity/v2/config/list",
                "/game/union/announcement/v1/list"};

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        // Country code is trimmed via the string helper before being set as the area header.
        Request.Builder builder = request.newBuilder().header("apkVer", "20009301").header("Area-Id", StringsKt.trim((CharSequence) DeviceUtils.INSTANCE.getDeviceCountryCode()).toString());
        // A null uuid throws at the next check, before any request is sent.
        String uuid = DeviceIdUtil.getUuid((Context) AppTraces.INSTANCE.getApplication());
        Intrinsics.checkNotNullExpressionValue(uuid, "getUUID(com.hihonor.game\u2026pp.AppTraces.application)");
        // The original method and body are copied here, but the final step in intercept overrides
        // the method with POST.
        Request.Builder builder2 = builder.header("x-uuid", uuid).method(request.method(), request.body());
        Request it = builder2.build();
        Request.Builder path = it.newBuilder();
        // OkHttp rejects non-ASCII header values, so a stored SDK version containing Chinese
        // characters is sent as an empty token.
        if (LocaleUtils.containsChinese(SdkPreferences.instance.getGcSdkVersion())) {
            GCLog.Companion.i("header contain chinese char");
            path.header("sand-box-token", "");
        } else {
            path.header("sand-box-token", SdkPreferences.instance.getGcSdkVersion());
        }
        // The body is read from it, which carries the same body object as the incoming request.
        String bodyString = readRequestBody(it);
        Request newRequest = path.build();
        // Whatever the incoming method was, the request proceeds as a POST with a JSON UTF-8
        // content type. An empty string from readRequestBody yields an empty POST body.
        return chain.proceed(newRequest.newBuilder().post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyString)).build());
    }

    private final String readRequestBody(Request request) {
        try {
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            // A request without a body, such as a GET, throws a NullPointerException here, and the
            // IOException handler below does not catch it.
            Intrinsics.checkNotNull(requestBody);
            requestBody.writeTo((BufferedSink) buffer);
            // The bytes are decoded with the platform default charset, while the rebuilt body is
            // labelled UTF-8.
            Charset defaultCharset = Charset.defaultCharset();
            Intrinsics.checkNotNullExpressionValue(defaultCharset, "defaultCharset()");
            return buffer.readString(defaultCharset);
        } catch (IOException e) {
            GCLog.Companion.e("ReqHeaderIntercept", "IOException when read request body to string");
            return "";
        }
    }
}
