/*
 * Wraps a network Call so its result reaches a caller callback as one of two outcomes: success
 * with the body, or failure with a code and a non-null message. enqueue hands the call a listener,
 * and an HTTP-level success is then checked against the body's own success flag when the body is a
 * BaseRespBean or AmsResponse. Any other body type is treated as a failure. Transport errors map
 * to one fixed SDK error code, and a null callback is allowed, in which case results are only
 * logged.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.AmsResponse;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.net.rest.Call;
import com.hihonor.net.rest.Response;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallHandler<T> {

    private final Call<T> call;
    /**
     * Log tag for every message this class writes.
     */
    private final String getTag = "response";

    public CallHandler(@NotNull Call<T> call) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.call = call;
    }

    /**
     * CallHandler 自定义回调类
     */
    public interface Callback<T> {

        void onSuccess(T data);

        void onFailure(int errorCode, @NotNull String errorMsg);
    }


    /**
     * CallHandler 服务端网络请求方法
     */
    public void enqueue(@Nullable Callback<T> callback) {
        // Fully qualified because the nested Callback interface shadows the package-level listener
        // type that the Call expects.
        call.enqueue(new com.hihonor.gamecenter.gcjointoperationsdk.utils.Callback<T>() {
            @Override
            public void onResponse(@NotNull Call<T> call, @NotNull Response<T> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // A successful status that still carries an error body goes to the else branch and
                // reports the HTTP code and status message.
                if (response.isSuccessful() && response.errorBody() == null) {
                    T body = response.body();
                    // An empty body counts as a failure with the HTTP code and an empty message.
                    if (body == null) {
                        if (callback != null) {
                            callback.onFailure(response.code(), "");
                            return;
                        }
                    } else {
                        if (body instanceof BaseRespBean) {
                            BaseRespBean resp = (BaseRespBean) body;
                            if (resp.isSuccess()) {
                                GCLog.Companion.d(getTag, String.valueOf(body));
                                if (callback != null) {
                                    callback.onSuccess(body);
                                }
                            } else {
                                String errorMsg = resp.getErrorMessage();
                                if (callback != null) {
                                    // BaseRespBean failures report the bean's own error code, and
                                    // a null message becomes "".
                                    callback.onFailure(resp.getErrorCode(), errorMsg != null ? errorMsg : "");
                                }
                            }
                        } else if (body instanceof AmsResponse) {
                            AmsResponse resp = (AmsResponse) body;
                            if (resp.isSuccess()) {
                                GCLog.Companion.d(getTag, String.valueOf(body));
                                if (callback != null) {
                                    callback.onSuccess(body);
                                }
                            } else if (callback != null) {
                                // AmsResponse failures, unlike BaseRespBean ones, report the HTTP
                                // status code together with the body's message.
                                callback.onFailure(response.code(), resp.getErrorMessage());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(response.code(), "");
                            }
                        }
                    }
                } else {
                    GCLog.Companion.d(getTag,
                            "error code:" + response.code() + " message:" + response.message());
                    if (callback != null) {
                        int code = response.code();
                        String msg = response.message();
                        Intrinsics.checkNotNullExpressionValue(msg, "response.message()");
                        callback.onFailure(code, msg);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<T> call, @NotNull Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // A throwable without a message is reported with "" so the callback's non-null
                // message holds. The code is ACCESS_SERVER_RETURN_ERROR whatever the throwable
                // type.
                String str = t.getMessage();
                if (str == null) {
                    str = "";
                }
                GCLog.Companion.i(getTag, Intrinsics.stringPlus("error:", str));
                if (callback != null) {
                    callback.onFailure(ErrorCode.ACCESS_SERVER_RETURN_ERROR.getCode(), str);
                }
            }
        });
    }
}
