/*
 * intercept builds the text to sign from five parts: the method, the encoded path, the current
 * time in milliseconds, a random UUID nonce and the hex SHA-256 of the body. It then signs that
 * text and sends a copy of the request that carries the result in the headers. bodyHash serializes
 * the body into a buffer to hash it. If signing throws, the original request goes on unsigned.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.client.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.client.http.HttpRequestConfig;
import com.hihonor.gamecenter.gcjointoperationsdk.client.model.ServerConfig;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.BaseCodec;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.provider.ValueProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.ApmLogger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Signs each request for the server named in the ServerConfig. The signature is the Base64
 * HMAC-SHA256, keyed with the key provider's two values, over
 * "METHOD\npath\ntimestamp\nnonce\nsha256(body)"; it goes out with the app id, role, timestamp
 * and nonce as headers. Without a ServerConfig requests go out unsigned.
 */
public class SignInterceptor implements Interceptor {
    private final Context context;
    private final String baseUrl;
    private final ServerConfig serverConfig;
    private final HttpRequestConfig httpContext;

    public SignInterceptor(Context context, String baseUrl, ServerConfig serverConfig, HttpRequestConfig httpContext) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.serverConfig = serverConfig;
        this.httpContext = httpContext;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no key provider there is no key, so the request passes through unchanged.
        if (serverConfig == null || serverConfig.getKeyProvider() == null) {
            return chain.proceed(request);
        }
        ValueProvider keys = serverConfig.getKeyProvider();
        // The key is the two values joined, with null or empty parts counting as nothing. For
        // example, "ab" and null give the key "ab".
        String key = nullToEmpty(keys.getPrimary()) + nullToEmpty(keys.getSecondary());
        // The same string goes into the signed text and into x-timestamp, so the server can
        // rebuild the text from the headers.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = UUID.randomUUID().toString();
        // For GET /v1/info at timestamp T with nonce N, the signed text is "GET\n/v1/info\nT\nN\n"
        // followed by the SHA-256 hex of zero bytes.
        String content = request.method() + "\n" + request.url().encodedPath() + "\n" + timestamp + "\n" + nonce
                + "\n" + bodyHash(request.body());
        String sign;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            sign = BaseCodec.getEncoder().encode(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            ApmLogger.error("sign request failed: " + e.getMessage());
            return chain.proceed(request);
        }
        // header() replaces any existing header of the same name rather than adding a second one.
        Request signed = request.newBuilder()
                .header("x-appid", nullToEmpty(serverConfig.getAppId()))
                .header("x-role", nullToEmpty(serverConfig.getRole()))
                .header("x-timestamp", timestamp)
                .header("x-nonce", nonce)
                .header("x-sign", sign)
                .build();
        return chain.proceed(signed);
    }

    /**
     * A null body, as on GET, hashes zero bytes. The result is lowercase hex: 64 characters for
     * SHA-256's 32 bytes.
     */
    private static String bodyHash(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        if (body != null) {
            body.writeTo(buffer);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(buffer.readByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Locale.ROOT keeps the hex digits ASCII whatever the device locale.
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Wrapped so that it fits the IOException that intercept declares.
            throw new IOException(e);
        }
    }

    private static String nullToEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
