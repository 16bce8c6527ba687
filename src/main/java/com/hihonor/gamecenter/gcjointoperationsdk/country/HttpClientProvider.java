/*
 * Singleton that builds one shared ApiClient the first time getClient is called. The build step
 * reads region checks to choose between signing and no signing, and whether to set a crypto mode.
 * It then adds a request header interceptor, the custom converter and body-level logging.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.country;

import com.hihonor.gamecenter.gcjointoperationsdk.client.ApiClient;
import com.hihonor.gamecenter.gcjointoperationsdk.client.model.ServerConfig;
import com.hihonor.gamecenter.gcjointoperationsdk.country.interceptor.ReqHeaderInterceptor;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.RegionChecker2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkUrls;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.net.rest.converter.custom.CustomConverterFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

public final class HttpClientProvider {
    @NotNull
    public static final HttpClientProvider INSTANCE = new HttpClientProvider();
    // The client is built on first access
    @NotNull
    private static final Lazy clientLazy = LazyKt.lazy(INSTANCE::buildClient);
    private HttpClientProvider() {
    }

    @NotNull
    public ApiClient getClient() {
        return (ApiClient) clientLazy.getValue();
    }

    @NotNull
    private ApiClient buildClient() {
        // Needs AppTraces to already hold the application, because the context is taken from it
        // here.
        ApiClient.Builder builder = new ApiClient.Builder(AppTraces.INSTANCE.getApplication().getApplicationContext());
        builder.setBaseUrl(SdkUrls.instance.getGcUrl());

        // When signing is required, the client gets a ServerConfig with a DefaultKeyProvider.
        // Otherwise signing is switched off.
        if (RegionChecker2.INSTANCE.isSignRequired()) {
            builder.setEcdhProvider(new ServerConfig("gcjointsdk", "com.hihonor.app.gamecenter.server",
                    "ROOT", new DefaultKeyProvider()));
        } else {
            builder.disableSign();
        }
        // If crypto is not required, the builder keeps whatever crypto mode it has by default.
        if (RegionChecker2.INSTANCE.isCryptoRequired()) {
            builder.setCryptoMode(3);
        }

        
        builder.addInterceptor(new ReqHeaderInterceptor());

        builder.addConverterFactory(CustomConverterFactory.create());
        // Logs full request and response bodies for every call made through this client.
        builder.setLogLevel(HttpLoggingInterceptor.Level.BODY);

        ApiClient apiClient = builder.build();
        return apiClient;
    }

}
