/*
 * Carries one incoming call from a client: the Message2, the ApiCallback supplied with it, the
 * caller's uid and pid, and the Dispatcher handling it. All fields are final and set once in the
 * constructor. A Request is therefore passed unchanged through an Interceptor.Chain, whose proceed
 * and getRequest use it, and is referenced from the Response built for it.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;
import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.ApiCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.Message2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 请求
 */
@Keep
public class Request {
    /**
     * Uid and pid are stored exactly as given; nothing here validates them.
     */
    private final int callingUid;
    private final int callingPid;
    @NotNull
    private final Message2 message;
    @NotNull
    private final ApiCallback callback;
    @NotNull
    private final Dispatcher dispatcher;

    /**
     * Request.
     *
     * @param message      Message2
     * @param callback     ApiCallback
     * @param callingUid   int
     * @param callingPid   int
     * @param dispatcher   Dispatcher
     */
    public Request(
            @NotNull Message2 message,
            @NotNull ApiCallback callback,
            int callingUid,
            int callingPid,
            @NotNull Dispatcher dispatcher
    ) {
        // A null message, callback or dispatcher throws here, before any field is assigned.
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.message = message;
        this.callback = callback;
        this.callingUid = callingUid;
        this.callingPid = callingPid;
        this.dispatcher = dispatcher;
    }

    /**
     * Message2.
     *
     * @return  Message2
     */
    @NotNull
    public final Message2 getMessage() {
        return this.message;
    }

    /**
     * ApiCallback.
     *
     * @return  ApiCallback
     */
    @NotNull
    public final ApiCallback getCallback() {
        return this.callback;
    }

    /**
     * getCallingUid.
     *
     * @return  calling uid
     */
    public final int getCallingUid() {
        return this.callingUid;
    }

    /**
     * getCallingPid.
     *
     * @return calling pid
     */
    public final int getCallingPid() {
        return this.callingPid;
    }

    /**
     * Dispatcher.
     *
     * @return  Dispatcher
     */
    @NotNull
    public final Dispatcher getDispatcher() {
        return this.dispatcher;
    }

    @Override
    @NotNull
    public String toString() {
        // The dispatcher is left out of the text; callback and message appear through their own
        // toString.
        return "Request{message=" + this.message + ", callback=" + this.callback + ", callingUid="
                + this.callingUid + ", callingPid=" + this.callingPid + '}';
    }
}
