/*
 * Builds one configured RestClient for the SDK. The Builder collects options, and the private
 * constructor turns them into an OkHttp client with a fixed interceptor order and a RestClient
 * that holds the caller's converters and adapters plus a JSON converter at the end. An
 * HttpRequestConfig is filled from the same options and handed to the header, signing and ECDH
 * interceptors, so each of them reads the same context, uuid, timeout and base URL. All of this
 * work happens once, inside build(); callers then take the result from getRestClient().
 */
package com.hihonor.gamecenter.gcjointoperationsdk.client;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.client.ecdh.EcdhCrypto;
import com.hihonor.gamecenter.gcjointoperationsdk.client.http.BuiltInHttpClient;
import com.hihonor.gamecenter.gcjointoperationsdk.client.http.CryptoCodec;
import com.hihonor.gamecenter.gcjointoperationsdk.client.http.HttpRequestConfig;
import com.hihonor.gamecenter.gcjointoperationsdk.net.interceptor.CryptInterceptor;
import com.hihonor.gamecenter.gcjointoperationsdk.net.interceptor.NoEcdhInterceptor;
import com.hihonor.gamecenter.gcjointoperationsdk.net.interceptor.NoEcdhUrlInterceptor;
import com.hihonor.gamecenter.gcjointoperationsdk.net.interceptor.FormJsonInterceptor;
import com.hihonor.gamecenter.gcjointoperationsdk.client.interceptor.SignInterceptor;
import com.hihonor.gamecenter.gcjointoperationsdk.client.model.ServerConfig;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.ApmLogger;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.UuidStore;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;
import com.hihonor.net.rest.CallAdapter;
import com.hihonor.net.rest.Converter;
import com.hihonor.net.rest.RestClient;
import com.hihonor.net.rest.converter.json.JsonConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求客户端
 * 按配置组装 HTTP 客户端、拦截器与转换器
 */
public final class ApiClient {
    private RestClient retrofit;
    private final Context context;
    private final HttpLoggingInterceptor.Level logLevel;
    private final List<Interceptor> interceptors;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> adapterFactories;
    private final boolean signEnabled;
    private final int cryptoMode;
    private final ServerConfig ecdhProvider;
    private final HostnameVerifier hostnameVerifier;
    private final SSLSocketFactory sslSocketFactory;
    private final X509TrustManager trustManager;
    private final HttpRequestConfig httpContext;

    private ApiClient(Builder builder) {
        // Keeps the application context, so the client does not hold on to an Activity that was
        // passed to the Builder.
        this.context = builder.context.getApplicationContext();
        httpContext = new HttpRequestConfig();
        this.signEnabled = builder.signEnabled;
        this.cryptoMode = builder.cryptoMode;
        httpContext.setContext(context);
        // EcdhKeyProvider also uses this timeout as its key cache lifetime when it is above zero;
        // with the Builder's default of 0, the one-hour default applies instead.
        httpContext.setTimeout(builder.timeoutMillis);
        httpContext.setUuid(builder.serviceName);
        httpContext.setLogLevel(builder.logLevel);

        this.interceptors = builder.interceptors;
        this.converterFactories = builder.converterFactories;
        this.adapterFactories = builder.adapterFactories;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.trustManager = builder.trustManager;
        this.logLevel = builder.logLevel;
        this.ecdhProvider = builder.ecdhProvider;

        // Must run before buildOkHttpClient, because creating an EcdhCrypto there can construct
        // the EcdhKeyProvider singleton, which reads its saved key from UuidStore.
        UuidStore.init(builder.context);
        OkHttpClient okHttpClient = buildOkHttpClient(builder);
        RestClient.Builder retrofitBuilder = new RestClient.Builder();
        // A null or empty base URL falls back to the string resource named x_http_base_url.
        String baseUrl = TextUtils.isEmpty(builder.baseUrl) ? context.getString(ResourceLoaderKt.getStringId(context, "x_http_base_url")) : builder.baseUrl;
        retrofitBuilder.baseUrl(baseUrl);
        // Stores the resolved base URL in the field named appVersion. EcdhKeyProvider reads it
        // back through getAppVersion() only when a request is encrypted, so setting it after the
        // OkHttp client is built is still in time.
        httpContext.setAppVersion(baseUrl);
        retrofitBuilder.client(okHttpClient);

        // 添加转换器工厂
        if (converterFactories != null && !converterFactories.isEmpty()) {
            for(Converter.Factory converterFactory : converterFactories) {
                // Caller JSON factories are skipped here so that exactly one JsonConverterFactory
                // gets registered, after all the caller's converters.
                if(converterFactory instanceof JsonConverterFactory) {
                    continue;
                }
                retrofitBuilder.addConverterFactory(converterFactory);
            }
        }

        // 添加适配器工厂
        if (adapterFactories != null && !adapterFactories.isEmpty()) {
            for (CallAdapter.Factory adapterFactory : adapterFactories) {
                retrofitBuilder.addCallAdapterFactory(adapterFactory);
            }
        }
        // The single JSON converter is always added last, after every caller converter factory and
        // adapter.
        retrofitBuilder.addConverterFactory(JsonConverterFactory.create());

        this.retrofit = retrofitBuilder.build();
    }

    public final RestClient getRestClient() {
        return retrofit;
    }

    /**
     * Returns true only for Level.BODY, and a null level means no body logging. The crypto and
     * no-ECDH interceptors receive this flag.
     */
    private boolean isLogBody(){
        if(null == logLevel) {
            return false;
        }
        return logLevel == HttpLoggingInterceptor.Level.BODY;
    }


    /**
     * Only cryptoMode 3 yields an EcdhCrypto; every other value returns null.
     */
    private CryptoCodec createCryptor() {
        CryptoCodec cryptoCodec = null;
        if(cryptoMode == 3) {
            cryptoCodec = new EcdhCrypto(httpContext);
        }
        return cryptoCodec;
    }

    /**
     * Application interceptors run in the order they are added: protocol interceptors first, then
     * the signer, then caller interceptors, and finally exactly one crypto-or-plain interceptor,
     * which therefore sees the request after all the others have changed it. Logging is a network
     * interceptor, so OkHttp runs it after all of these.
     */
    private OkHttpClient buildOkHttpClient(Builder builder) {
        OkHttpClient.Builder clientBuilder = applyDefaultTimeouts(builder.clientBuilder);
        addLoggingInterceptor(clientBuilder);
        // 根据操作模式添加相应的拦截器
        addProtocolInterceptors(clientBuilder, builder.protocol);
        if (signEnabled) {
            clientBuilder.addInterceptor(new SignInterceptor(context, builder.baseUrl, ecdhProvider, httpContext));
        }
        if (interceptors != null && !interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
        }
        // A non-zero cryptoMode selects the encrypting interceptor. With cryptoMode 0 the protocol
        // decides: protocol 1 uses NoEcdhUrlInterceptor, and any other value uses
        // NoEcdhInterceptor.
        if (cryptoMode != 0) {
            clientBuilder.addInterceptor(new CryptInterceptor(createCryptor(), true, isLogBody()));
        } else if (builder.protocol == 1) {
            clientBuilder.addInterceptor(new NoEcdhUrlInterceptor(isLogBody()));
        } else {
            clientBuilder.addInterceptor(new NoEcdhInterceptor(isLogBody()));
        }
        return clientBuilder.build();
    }

    /**
     * The defaults apply only when no client builder was supplied. A supplied builder is returned
     * untouched, so its own timeouts and TLS settings win and the stored SSL fields are not
     * applied.
     */
    private OkHttpClient.Builder applyDefaultTimeouts(OkHttpClient.Builder builder) {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
            builder.connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);

            // When both exist, the trust manager is passed together with the socket factory; the
            // single-argument call is used only when the trust manager is missing.
            if (null != this.sslSocketFactory && this.trustManager != null) {
                builder.sslSocketFactory(this.sslSocketFactory, this.trustManager);
            } else if (null != this.sslSocketFactory) {
                builder.sslSocketFactory(this.sslSocketFactory);
            }

            if(null != this.hostnameVerifier) {
                builder.hostnameVerifier(this.hostnameVerifier);
            }
        }
        return builder;
    }

    /**
     * Sends OkHttp log lines to ApmLogger.debug at the Builder's level, which is NONE by default.
     */
    private void addLoggingInterceptor(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                ApmLogger.debug(message);
            }
        });

        httpLoggingInterceptor.setLevel(logLevel);

        builder.addNetworkInterceptor(httpLoggingInterceptor);
    }


    /**
     * Mode 0 adds form-to-JSON conversion ahead of the header interceptor, mode 1 adds only the
     * headers, and any other mode adds neither.
     */
    private void addProtocolInterceptors(OkHttpClient.Builder builder, int mode) {
        if (mode == 0) {
            builder.addInterceptor(new FormJsonInterceptor());
            builder.addInterceptor(new BuiltInHttpClient.HeaderInterceptor(context, httpContext.getUuid()));
        } else if (mode == 1) {
            builder.addInterceptor(new BuiltInHttpClient.HeaderInterceptor(context, httpContext.getUuid()));
        }
    }

    /**
     * Defaults set here and in the constructor: signing on, cryptoMode 0, protocol 0, log level
     * NONE, and no custom client builder.
     */
    public static class Builder {
        private Context context;
        private String baseUrl;
        private long timeoutMillis;
        private String serviceName;
        private HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
        private List<Interceptor> interceptors;
        private List<Converter.Factory> converterFactories;
        private List<CallAdapter.Factory> adapterFactories;
        private OkHttpClient.Builder clientBuilder;
        private boolean signEnabled;
        private int cryptoMode;
        private int protocol;
        private ServerConfig ecdhProvider;

        private HostnameVerifier hostnameVerifier;

        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustManager;

        public Builder(Context context) {
            this.context = context;
            cryptoMode = 0;
            signEnabled = true;
            protocol = 0;
        }

        public Builder disableSign() {
            signEnabled = false;
            return this;
        }

        public Builder setEcdhProvider(ServerConfig ecdhProvider) {
            this.ecdhProvider = ecdhProvider;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Only 3 produces an ECDH codec; 0 leaves out the encrypting interceptor.
         */
        public Builder setCryptoMode(int cryptoMode) {
            this.cryptoMode = cryptoMode;
            return this;
        }

        /**
         * Creates the list on first use; interceptors run in the order they were added, and
         * duplicates are kept.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }
            interceptors.add(interceptor);
            return this;
        }

        /**
         * A JsonConverterFactory added here is dropped in favour of the one the constructor
         * appends.
         */
        public Builder addConverterFactory(Converter.Factory factory) {
            if (converterFactories == null) {
                converterFactories = new ArrayList<>();
            }
            converterFactories.add(factory);
            return this;
        }

        public Builder setLogLevel(HttpLoggingInterceptor.Level level) {
            this.logLevel = level;
            return this;
        }

        /**
         * Each call builds a new ApiClient and OkHttp client from the current settings. The
         * Builder's lists are handed over as they are, not copied.
         */
        public ApiClient build() {
            return new ApiClient(this);
        }
    }
}
