/*
 * Base for chain interceptors. Each instance carries the index the builder assigned to it, and a
 * static field shared by all instances records the index of whichever interceptor last entered
 * intercept().
 */
package com.hihonor.gamecenter.gcjointsdk.chain;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Interceptor2 {//父类，初始化链中的各个拦截器
    @NotNull
    public  static final Companion Companion = new Companion();
    private static int sharedIndex = 0;
    private int index;

    public final void setIndex(int index) {
        this.index = index;
    }

    public static final int getSharedIndex() {
        return sharedIndex;
    }

    public static final void setSharedIndex(int value) {
        sharedIndex = value;
    }

    public void intercept(@Nullable Next state) throws IOException {
        // Subclasses call this first, so sharedIndex names the interceptor currently running until
        // the next one starts or reset() sets it back to 0.
        sharedIndex = this.index;
    }

    public abstract void cancel();

    public static final class Companion {
        private Companion() {
        }

        public final int getSharedIndex() {
            return Interceptor2.getSharedIndex();
        }

        public final void reset() {
            Interceptor2.setSharedIndex(0);
        }
    }

    public interface Next {
        void proceed();
    }
}
