package com.hihonor.gamecenter.gcjointoperationsdk.country.interceptor;

import android.content.Context;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceIdUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.LocaleUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.net.s49gmc.s49gmc.s_c_4860gmc;
import com.hihonor.net.s49gmc.s49gmc.s_c_619gmc;
import com.hihonor.net.s49gmc.s49gmc.s_c_89gmc;
import com.hihonor.net.s49gmc.s49gmc.s_c_gc3hn;
import com.hihonor.net.s49gmc.s49gmc.s_c_hn975;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.s847gmc.shngc.Intrinsics;
import kotlin.shnhn9.s_c_51hnr;

import org.jetbrains.annotations.NotNull;

import sgcgc2.s_c_9930hnr;
import sgcgc2.s_c_gcgc95;

/**
 * request 请求Header拦截器
 */

public final class ReqHeaderInterceptor implements s_c_gc3hn {

    /**
     * tag of this class
     */

    @NotNull
    private final String tag = "ReqHeaderIntercept";

    /**
     * Requests whose path matches one of these are meant to bypass the header rewrite; the list
     * must stay in sync with the endpoint paths.
     */
    @NotNull
    private final String[] skipPaths = new String[]{"/game/union/sdk/v1/user/login", "/game/union/sdk/v1/user/token/refresh",
                "/game/union/sdk/v1/user/playRemainSeconds", "/game/union/activity/v2/config/list",
                "/game/union/announcement/v1/list"};

    @Override
    @NotNull
    public s_c_hn975 a(@NotNull s_c_gc3hn.s_c_620hnr chain) throws IOException {
        // Throws immediately on a null chain, before any header work.
        Intrinsics.b(chain, "chain");
        s_c_619gmc request = chain.a();
        // Country code is uppercased via the string helper before being set as the area header.
        s_c_619gmc.s_c_620hnr builder = request.g().a("apkVer", "20009301").a("Area-Id", s_c_51hnr.b(DeviceUtils.INSTANCE.getDeviceCountryCode()).toString());
        String uuid = DeviceIdUtil.getUUID((Context) AppTraces.INSTANCE.getApplication());
        Intrinsics.a(uuid, "getUUID(com.hihonor.game\u2026pp.AppTraces.application)");
        // Re-applies the original method and body so the added headers keep the request otherwise
        // unchanged.
        s_c_619gmc.s_c_620hnr builder2 = builder.a("x-uuid", uuid).a(request.b(), request.d());
        s_c_619gmc it = builder2.c();
        s_c_619gmc.s_c_620hnr path = it.g();
        // A version string containing Chinese characters cannot go into an HTTP header, so an
        // empty token is sent instead.
        if (LocaleUtils.containsChinese(SdkPreferences.instance.getGcSdkVersion())) {
            GCLog.Companion.i("header contain chinese char");
            path.a("sand-box-token", "");
        } else {
            path.a("sand-box-token", SdkPreferences.instance.getGcSdkVersion());
        }
        // The body is read from the intermediate request, then rebuilt below as JSON with an
        // explicit UTF-8 content type.
        String bodyString = readRequestBody(it);
        s_c_619gmc newRequest = path.c();
        return chain.a(newRequest.g().b(s_c_4860gmc.g.a(s_c_89gmc.a.b("application/json; charset=utf-8"), bodyString)).c());
    }

    /**
     * Returns an empty string on read failure, so the forwarded request then carries an empty
     * body.
     */
    private final String readRequestBody(s_c_619gmc request) {
        try {
            s_c_4860gmc requestBody = request.d();
            s_c_9930hnr buffer = new s_c_9930hnr();
            Intrinsics.a(requestBody);
            requestBody.a((s_c_gcgc95) buffer);
            // Decodes with the platform default charset although the rebuilt body declares UTF-8;
            // the two match only where the default is UTF-8.
            Charset defaultCharset = Charset.defaultCharset();
            Intrinsics.a(defaultCharset, "defaultCharset()");
            return buffer.a(defaultCharset);
        } catch (IOException e) {
            GCLog.Companion.e("ReqHeaderIntercept", "IOException when read request body to string");
            return "";
        }
    }
}
