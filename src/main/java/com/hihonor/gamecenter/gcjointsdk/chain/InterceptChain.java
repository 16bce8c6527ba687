/*
 * Holds an ordered interceptor list assembled by its Builder and starts a run by giving the first
 * interceptor a step at index 0. From there each interceptor moves the run forward through
 * ChainStep.
 */
package com.hihonor.gamecenter.gcjointsdk.chain;

import com.hihonor.gamecenter.gcjointsdk.APICallback;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class InterceptChain {
    @NotNull
    private final List<Interceptor2> interceptors;

    public InterceptChain(@NotNull Builder builder) {
        // The chain keeps the builder's own list rather than a copy, so interceptors added to the
        // builder after build() also appear here.
        this.interceptors = builder.getInterceptors();
    }

    @NotNull
    public final List<Interceptor2> getInterceptors() {
        return this.interceptors;
    }

    public final void start(@NotNull APICallback callback) {
        try {
            ChainStep state = new ChainStep(this, 0, callback);
            // An empty list makes get(0) throw IndexOutOfBoundsException, which is rethrown as is.
            interceptors.get(0).intercept(state);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder {
        @NotNull
        private final List<Interceptor2> interceptors = new ArrayList<>();
        private int nextIndex = 0;

        @NotNull
        public final List<Interceptor2> getInterceptors() {
            return this.interceptors;
        }

        @NotNull
        public final Builder addInterceptor(@NotNull Interceptor2 intercept) {//你不能传null
            // Indices are handed out as 0, 1, 2 in call order and match each interceptor's
            // position in the list. For example, the third interceptor added gets index 2.
            int index = nextIndex;
            nextIndex = index + 1;
            intercept.setIndex(index);
            this.interceptors.add(intercept);
            return this;
        }

        @NotNull
        public final InterceptChain build() {
            return new InterceptChain(this);
        }
    }
}
