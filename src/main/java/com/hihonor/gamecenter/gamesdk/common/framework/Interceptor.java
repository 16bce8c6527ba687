package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 拦截器
 */
@Keep
public interface Interceptor {
    /**
     * intercept.
     *
     * @param chain Chain
     * @return Response
     */
    @NotNull
    Response intercept(@NotNull Chain chain);

    /**
     * The chain hands a request along to the next interceptor; an interceptor may pass a different
     * or null request to proceed(), but must still return a non-null Response.
     */
    interface Chain {
        /**
         * proceed.
         *
         * @param request Request
         * @return Response
         */
        @NotNull
        Response proceed(@Nullable Request request);

        /**
         * getRequest.
         *
         * @return Request
         */
        @Nullable
        Request getRequest();
    }

}
