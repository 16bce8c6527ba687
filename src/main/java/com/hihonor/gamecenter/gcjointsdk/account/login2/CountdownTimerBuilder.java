/*
 * A fluent builder that collects a total duration, a tick interval and optional tick and finish
 * callbacks, then wraps them in a TimerWithCallbacks built on CountDownTimer2. The setters only
 * store values. start() discards any earlier timer and builds a new one from the current settings,
 * but it does not run it. resume() is the call that starts the countdown, building the timer first
 * if none exists. Settings changed after a timer is built take effect only on the next start().
 * cancel() stops the timer but keeps it for reuse.
 */
package com.hihonor.gamecenter.gcjointsdk.account.login2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 倒计时构建
 *
 */
public final class CountdownTimerBuilder {
    @NotNull
    public static final Companion COMPANION = new Companion(null);
    /**
     * Defaults to one second. start() adds 1000 to any value that is zero or negative.
     */
    private long intervalMillis = 1000;
    @Nullable
    private TickCallback tickCallback;
    @Nullable
    private FinishCallback finishCallback;
    @Nullable
    private TimerWithCallbacks timer;
    /**
     * Stays 0 until setTotalMillis is called.
     */
    private long totalMillis;

    public interface FinishCallback {
        void onFinish();
    }

    public interface TickCallback {
        void onTick(long millisUntilFinished);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * Routes the onTick and onFinish events of CountDownTimer2 to optional callbacks. An event
     * whose callback is null does nothing.
     */
    public static final class TimerWithCallbacks extends CountDownTimer2 {
        @Nullable
        private TickCallback tickCallback;
        @Nullable
        private FinishCallback finishCallback;

        public TimerWithCallbacks(long time, long interval) {
            super(time, interval);
        }

        public final void setFinishCallback(@Nullable FinishCallback finishCallback) {
            this.finishCallback = finishCallback;
        }

        public final void setTickCallback(@Nullable TickCallback tickCallback) {
            this.tickCallback = tickCallback;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tickCallback != null) {
                // The call goes through a null-checked local copy, so clearing the field at the
                // same moment cannot cause a NullPointerException.
                TickCallback tickCallback = this.tickCallback;
                if (tickCallback != null) {
                    tickCallback.onTick(millisUntilFinished);
                }
            }
        }

        @Override
        public void onFinish() {
            if (finishCallback != null) {
                FinishCallback finishCallback = this.finishCallback;
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            }
        }
    }

    @NotNull
    public final CountdownTimerBuilder setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        return this;
    }

    @NotNull
    public final CountdownTimerBuilder setFinishCallback(@Nullable FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
        return this;
    }

    @NotNull
    public final CountdownTimerBuilder setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
        return this;
    }

    @NotNull
    public final CountdownTimerBuilder setTickCallback(@Nullable TickCallback tickCallback) {
        this.tickCallback = tickCallback;
        return this;
    }

    /**
     * Cancels and drops the previous timer so that two never run from one builder, then builds the
     * replacement. The countdown does not begin here.
     */
    public final void start() {
        if (this.timer != null) {
            TimerWithCallbacks previousTimer = this.timer;
            if (previousTimer != null) {
                previousTimer.cancel();
            }
            this.timer = null;
        }
        // Examples: an interval of 0 becomes 1000, and -200 becomes 800.
        if (this.intervalMillis <= 0) {
            this.intervalMillis += 1000;
        }
        this.timer = new TimerWithCallbacks(this.totalMillis, this.intervalMillis);
        TimerWithCallbacks newTimer = this.timer;
        if (newTimer != null) {
            newTimer.setTickCallback(this.tickCallback);
        }
        TimerWithCallbacks currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.setFinishCallback(this.finishCallback);
        }
    }

    @NotNull
    public final CountdownTimerBuilder resume() {
        if (this.timer == null) {
            start();
        }
        TimerWithCallbacks current = this.timer;
        if (current != null) {
            current.start();
        }
        return this;
    }

    /**
     * Keeps the timer reference, so a later resume() restarts this same object instead of building
     * a fresh one.
     */
    public final void cancel() {
        if (this.timer != null) {
            TimerWithCallbacks timerWithCallbacks = this.timer;
            if (timerWithCallbacks != null) {
                timerWithCallbacks.cancel();
            }
        }
    }
}
