/*
 * Shared helpers for OkHttp interceptors that rewrite traffic: one reads a request body into a
 * string, the other puts already-read text back as the body of an existing response, keeping its
 * status and headers.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.net.interceptor;

import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.ApmLogger;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;

public abstract class BaseResponseInterceptor implements Interceptor {
    /**
     * Writes the body into an in-memory buffer and decodes it with the platform default charset. A
     * request with no body yields an empty string, and a write failure yields null.
     */
    protected String readRequestBody(Request request) {
        try {
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
            }
            return buffer.readString(Charset.defaultCharset());
        } catch (IOException exception) {
            ApmLogger.error("IOException when read request body to string");
        }
        return null;
    }

    /**
     * Callers need this because reading a response body consumes it, so they must rebuild the
     * response around the text they already read.
     */
    protected Response buildResponse(Response orinalResponse, String bodyJson) {
        MediaType responseContentType;
        if (orinalResponse == null) {
            responseContentType = MediaType.parse("application/json; charset=UTF-8");
        } else {
            ResponseBody ResponseBody = orinalResponse.body();
            if (ResponseBody == null) {
                responseContentType = MediaType.parse("application/json; charset=UTF-8");
            } else {
                responseContentType = ResponseBody.contentType();
            }
        }
        ResponseBody responseBody = ResponseBody.create(responseContentType, bodyJson);
        Response response = null;
        // Only a non-null original yields a Response; with a null original the result is null.
        if (orinalResponse != null) {
            response = orinalResponse.newBuilder().body(responseBody).build();
        }
        return response;
    }
}
