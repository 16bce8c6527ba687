// Stand-in for the SDK's REST client (com.hihonor.net, not available): an HTTP answer with its converted body.
package com.hihonor.net.rest;

import okhttp3.ResponseBody;

/**
 * body() holds the converted body of a 2xx answer; any other answer keeps its raw body in
 * errorBody().
 */
public final class Response<T> {
    private final okhttp3.Response raw;
    private final T body;
    private final ResponseBody errorBody;

    Response(okhttp3.Response raw, T body, ResponseBody errorBody) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
    }

    public boolean isSuccessful() {
        return raw.isSuccessful();
    }

    public int code() {
        return raw.code();
    }

    public String message() {
        return raw.message();
    }

    public T body() {
        return body;
    }

    public ResponseBody errorBody() {
        return errorBody;
    }
}
