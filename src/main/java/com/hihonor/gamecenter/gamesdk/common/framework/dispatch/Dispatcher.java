/*
 * Passes IPC messages through a chain of interceptors that a subclass supplies, running each
 * message on a cached thread pool and reporting the outcome through the message's callback.
 * dispatch records the caller's identity and hands off to the pool. runInterceptors links one
 * InterceptorChain node per interceptor, starts the chain at the root, and turns the returned
 * Response or a thrown error into an exception and a result Bundle.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.dispatch;

import android.os.Binder;
import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.ApiCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.ipc.IpcLogger;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The abstract message dispatcher.
 * The request goes through the chain of interceptors created by {@link #createInterceptors()}.
 */
abstract public class Dispatcher {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    private final ExecutorService executor;
    /**
     * Starts empty and is filled from createInterceptors by the first request that finds it empty;
     * if the subclass returns an empty list, it is asked again on every request.
     */
    @NotNull
    private List<? extends Interceptor> interceptors;

    public Dispatcher() {
        executor = Executors.newCachedThreadPool();
        interceptors = Collections.emptyList();
    }

    @NotNull
    public final ExecutorService getExecutor() {
        return executor;
    }

    /**
     * This method is called to dispatch the request after the Ipc.
     * @param msg The received message.
     * @param callback The response of the message,
     */
    public final void dispatch(@Nullable Message2 msg, @Nullable ApiCallback callback) {
        // Without a callback there is nowhere to report, so the message is dropped with no result.
        if (callback == null) return;
        // A null message is answered at once, on the calling thread, with error code 2 and an
        // empty Bundle.
        if (msg == null) {
            try {
                callback.onResult(ApiException.Companion.generateApiException(2),
                    new Bundle());
            } catch (Throwable error) {
                IpcLogger.instance.info("Dispatcher", String.valueOf(error));
            }
            return;
        }
        // Uid and pid are read here, on the binder thread; on a pool thread they would describe
        // this process instead of the remote caller.
        Request request = new Request(msg, callback, Binder.getCallingUid(), Binder.getCallingPid(), this);

        executor.execute(() -> dispatchRequest(this, request));
    }

    private static final void dispatchRequest(Dispatcher dispatcher, Request request) {
        dispatcher.runInterceptors(request);
    }

    private void runInterceptors(Request request) {
        // Build a full chain for this request
        InterceptorChain rootChain = new InterceptorChain();
        rootChain.setRequest(request);
        if (interceptors.isEmpty()) {
            interceptors = createInterceptors();
        }
        InterceptorChain chain = rootChain;
        // Leaves one extra tail node with no interceptor, so interceptors A and B give root(A) ->
        // n1(B) -> n2(empty).
        for (Interceptor interceptor : interceptors) {
            chain.setInterceptor(interceptor);
            chain.setNext(new InterceptorChain());
            chain = chain.getNext();
        }
        Response response = null;
        ApiException apiException = null;
        Bundle bundle = null;
        IpcLogger.instance.debug("Dispatcher", request.getMessage().getMessageType() + " start");
        // Call the first interceptor in the chain.
        try {
            // If the chain throws, the result is error code -1 with the throwable's message, and
            // the bundle stays null.
            response = rootChain.proceed(request);
        } catch (Throwable throwable) {
            ApiException e = ApiException.Companion.generateApiException(-1, String.valueOf(throwable.getMessage()));
            apiException = e;
        }
        if (response != null) {
            apiException = response.getApiException();
            // A response with no Bundle has its body wrapped under msg_body_data, the same key
            // that message bodies use.
            if (response.getBundle() != null) {
                bundle = response.getBundle();
            } else {
                bundle = new Bundle();
                bundle.putParcelable("msg_body_data", response.getBody());
            }
        }
        try {
            IpcLogger.instance.debug("Dispatcher", request.getMessage().getMessageType() + " end");
            // An exception thrown by the remote callback is logged and does not reach the pool
            // thread.
            request.getCallback().onResult(apiException, bundle);
        } catch (Throwable error) {
            IpcLogger.instance.info("Dispatcher", String.valueOf(error));
        }
    }

    /**
     * Each node's interceptor receives the next node as its Chain, so it reads the request from
     * that node and calls proceed on it to pass control on.
     */
    private static final class InterceptorChain implements Interceptor.Chain {
        @Nullable
        private InterceptorChain next;
        @Nullable
        private Interceptor interceptor;
        @Nullable
        private Request request;

        public InterceptorChain() {
        }

        public final void setNext(@Nullable InterceptorChain interceptorChain) {
            next = interceptorChain;
        }

        @Nullable
        public final InterceptorChain getNext() {
            return next;
        }

        public final void setInterceptor(@Nullable Interceptor interceptor) {
            this.interceptor = interceptor;
        }

        public final void setRequest(@Nullable Request request) {
            this.request = request;
        }

        @Override
        @Nullable
        public Request getRequest() {
            return request;
        }

        @Override
        @NotNull
        public Response proceed(@Nullable Request request) {
            // Ends the chain without throwing and returns error code 2. This happens at the root
            // when the list is empty, or at the tail when the last interceptor calls proceed.
            if (interceptor == null || next == null) {
                return new Response(request, ApiException.Companion.generateApiException(2, "next chain is null"));
            }
            InterceptorChain chain = next;
            // Storing the passed request on the next node lets an interceptor hand a changed
            // request downstream.
            chain.request = request;
            Interceptor interceptor = this.interceptor;
            InterceptorChain chain2 = next;
            return interceptor.intercept(chain2);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * The method is called to create interceptors.
     * @return a set of interceptors.
     */
    @NotNull
    abstract public List<Interceptor> createInterceptors();
}
