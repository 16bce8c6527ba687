// Stand-in for the SDK's REST client (com.hihonor.net, not available): turns an annotated interface into
// calls sent with OkHttp, bodies converted by the registered factories (Gson).
package com.hihonor.net.rest;

import com.hihonor.net.rest.annotation.Body;
import com.hihonor.net.rest.annotation.HttpMethod;
import com.hihonor.net.rest.annotation.Url;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class RestClient {
    private final HttpUrl baseUrl;
    private final OkHttpClient client;
    private final List<Converter.Factory> converterFactories;

    private RestClient(Builder builder) {
        this.baseUrl = HttpUrl.get(builder.baseUrl);
        this.client = builder.client != null ? builder.client : new OkHttpClient();
        this.converterFactories = new ArrayList<>(builder.converterFactories);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return new RestCall<>(buildRequest(method, args), responseType(method));
                });
    }

    private Request buildRequest(Method method, Object[] args) throws IOException {
        HttpMethod http = method.getAnnotation(HttpMethod.class);
        if (http == null) {
            throw new IllegalArgumentException("no HttpMethod on " + method);
        }
        HttpUrl url = http.path().isEmpty() ? baseUrl : baseUrl.resolve(http.path());
        RequestBody body = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        Type[] types = method.getGenericParameterTypes();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Url) {
                    url = baseUrl.resolve(String.valueOf(args[i]));
                } else if (annotation instanceof Body) {
                    body = requestBody(types[i], args[i]);
                }
            }
        }
        if (url == null) {
            throw new IllegalArgumentException("bad URL for " + method);
        }
        if (body == null && !"GET".equals(http.method())) {
            body = RequestBody.create(new byte[0], null);
        }
        return new Request.Builder().url(url).method(http.method(), body).build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private RequestBody requestBody(Type type, Object value) throws IOException {
        for (Converter.Factory factory : converterFactories) {
            Converter converter = factory.requestBodyConverter(type);
            if (converter != null) {
                return (RequestBody) converter.convert(value);
            }
        }
        throw new IllegalArgumentException("no request converter for " + type);
    }

    private Converter<ResponseBody, ?> responseConverter(Type type) {
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("no response converter for " + type);
    }

    private static Type responseType(Method method) {
        Type returnType = method.getGenericReturnType();
        if (!(returnType instanceof ParameterizedType)
                || ((ParameterizedType) returnType).getRawType() != Call.class) {
            throw new IllegalArgumentException(method + " must return Call<T>");
        }
        return ((ParameterizedType) returnType).getActualTypeArguments()[0];
    }

    private final class RestCall<T> implements Call<T> {
        private final Request request;
        private final Type type;

        RestCall(Request request, Type type) {
            this.request = request;
            this.type = type;
        }

        @Override
        public Response<T> execute() throws IOException {
            return parse(client.newCall(request).execute());
        }

        @Override
        public void enqueue(Callback<T> callback) {
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    callback.onFailure(RestCall.this, e);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response raw) {
                    Response<T> response;
                    try {
                        response = parse(raw);
                    } catch (Throwable t) {
                        callback.onFailure(RestCall.this, t);
                        return;
                    }
                    callback.onResponse(RestCall.this, response);
                }
            });
        }

        @SuppressWarnings("unchecked")
        private Response<T> parse(okhttp3.Response raw) throws IOException {
            ResponseBody rawBody = raw.body();
            if (!raw.isSuccessful()) {
                ResponseBody errorBody = rawBody == null ? null
                        : ResponseBody.create(rawBody.bytes(), rawBody.contentType());
                raw.close();
                return new Response<>(raw, null, errorBody);
            }
            try {
                T body = rawBody == null ? null : (T) responseConverter(type).convert(rawBody);
                return new Response<>(raw, body, null);
            } finally {
                raw.close();
            }
        }
    }

    public static final class Builder {
        private String baseUrl;
        private OkHttpClient client;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> adapterFactories = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            adapterFactories.add(factory);
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }
}
