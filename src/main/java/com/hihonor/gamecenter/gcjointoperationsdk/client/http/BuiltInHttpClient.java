/*
 * Builds a RestClient on OkHttp that adds a uuid header and the app version name to each outgoing
 * request, and can also log traffic at a chosen level. createClient registers HeaderInterceptor as
 * an application interceptor and the logger as a network interceptor. OkHttp runs application
 * interceptors first, so the logged requests already carry the added headers.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.client.http;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.ApmLogger;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.UuidStore;
import com.hihonor.gamecenter.gcjointoperationsdk.client.util.VersionInfo;
import com.hihonor.net.rest.RestClient;
import com.hihonor.net.rest.converter.common.CommonConverterFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class BuiltInHttpClient {

    /**
     * Returns a client bound to baseUrl that uses the common converter. uuid may be null or empty,
     * because the interceptor then falls back to the stored value on each request.
     */
    public static RestClient createClient(Context context, String baseUrl, String uuid, HttpLoggingInterceptor.Level logLevel) {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor(context, uuid);
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor);
        // Request logging is only installed when a level is given
        if (logLevel != null) {
            HttpLoggingInterceptor loggingInterceptor =
                    new HttpLoggingInterceptor(message -> log(message));
            loggingInterceptor.setLevel(logLevel);
            okHttpBuilder.addNetworkInterceptor(loggingInterceptor);
        }
        return new RestClient.Builder()
                .baseUrl(baseUrl)
                .client(okHttpBuilder.build())
                .addConverterFactory(CommonConverterFactory.create())
                .build();

    }

    /**
     * Sends each line from the logger to the debug log, prefixed with a class tag.
     */
    private static void log(String m) {
        ApmLogger.debug("[BuiltInHttpClient] " + m);
    }


    public static class HeaderInterceptor implements Interceptor {

        private String apkVersion;

        private String uuid;

        public HeaderInterceptor(Context context, String uuid) {
            // Concatenating with an empty string always gives a String, so a null version name
            // becomes the text null.
            this.apkVersion = VersionInfo.getVersionName(context) + "";
            this.uuid = uuid;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Falls back to the stored uuid when none was given
            String uuidVal = TextUtils.isEmpty(uuid) ? UuidStore.getUuid() : uuid;

            Request.Builder builder = request.newBuilder();
            // This is read from the original request, so an apkVer the caller set is kept. A
            // request that already has apkVer 2.0 keeps it, and one without it gets the version
            // read in the constructor.
            boolean versionMissing = TextUtils.isEmpty(request.header("apkVer"));
            if (!TextUtils.isEmpty(uuidVal)) {
                // header() replaces any x-uuid already on the request. If neither the field nor
                // the store has a uuid, the request goes out without this header.
                builder.header("x-uuid", uuidVal);
            }
            if (versionMissing) {
                builder.header("apkVer", apkVersion);
            }
            return chain.proceed(builder.build());
        }
    }
}
