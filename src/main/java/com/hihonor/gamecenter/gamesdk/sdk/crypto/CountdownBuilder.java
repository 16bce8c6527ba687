/*
 * Configures and runs an Android CountDownTimer through a fluent builder. The setters only store
 * the duration, the interval and the listeners. prepare cancels any existing timer and creates a
 * CountdownTimer from the current values, handing it both listeners. start calls prepare only when
 * no timer exists yet, so settings changed after a timer is built take effect only on the next
 * explicit prepare. The nested CountdownTimer forwards onTick and onFinish to whichever listener
 * is set and does nothing when it is null.
 */
package com.hihonor.gamecenter.gamesdk.sdk.crypto;

import android.os.CountDownTimer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CountdownBuilder {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * This is the default tick spacing; prepare adjusts a non-positive value before building the
     * timer.
     */
    private long intervalMs = 1000;
    /**
     * Left at 0, the timer finishes as soon as it starts, with onFinish called right away.
     */
    private long millisInFuture;
    @Nullable
    private FinishListener finishListener;
    @Nullable
    private TickListener tickListener;
    /**
     * Null until prepare runs. cancel keeps this instance, so a later start reuses it.
     */
    @Nullable
    private CountdownTimer timer;

    public interface FinishListener {
        void onTimerFinish();
    }

    public interface TickListener {
        void onTimerTick(long millisUntilFinished);
    }

    public static final class CountdownTimer extends CountDownTimer {
        @Nullable
        private FinishListener finishListener;
        @Nullable
        private TickListener tickListener;

        public final void setFinishListener(@Nullable FinishListener finishListener) {
            this.finishListener = finishListener;
        }

        public final void setTickListener(@Nullable TickListener tickListener) {
            this.tickListener = tickListener;
        }

        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (this.tickListener != null) {
                // The field is copied to a local and checked again, so the call uses one snapshot
                // even if a setter changes the field in between.
                TickListener tickListener = this.tickListener;
                if (tickListener != null) {
                    tickListener.onTimerTick(millisUntilFinished);
                }
            }
        }

        @Override
        public void onFinish() {
            if (this.finishListener != null) {
                FinishListener finishListener = this.finishListener;
                if (finishListener != null) {
                    finishListener.onTimerFinish();
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @NotNull
    public final CountdownBuilder setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
        return this;
    }

    @NotNull
    public final CountdownBuilder setTickListener(@Nullable TickListener tickListener) {
        this.tickListener = tickListener;
        return this;
    }

    @NotNull
    public final CountdownBuilder setFinishListener(@Nullable FinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    @NotNull
    public final CountdownBuilder setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public final void prepare() {
        // The old timer is cancelled before it is dropped, so it cannot fire callbacks alongside
        // the new one.
        if (this.timer != null) {
            CountdownTimer countdownTimer = this.timer;
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            this.timer = null;
        }
        // The code adds 1000 rather than resetting the value, so 0 becomes 1000 and -300 becomes
        // 700.
        if (this.intervalMs <= 0) {
            this.intervalMs += 1000;
        }
        this.timer = new CountdownTimer(this.millisInFuture, this.intervalMs);
        CountdownTimer countdownTimer = this.timer;
        if (countdownTimer != null) {
            countdownTimer.setTickListener(this.tickListener);
        }
        CountdownTimer countdownTimer2 = this.timer;
        if (countdownTimer2 != null) {
            countdownTimer2.setFinishListener(this.finishListener);
        }
    }

    @NotNull
    public final CountdownBuilder start() {
        // The timer is built only on first use. After that, start restarts the existing timer, and
        // CountDownTimer.start counts the full duration again from now.
        if (this.timer == null) {
            prepare();
        }
        CountdownTimer countdownTimer = this.timer;
        if (countdownTimer != null) {
            countdownTimer.start();
        }
        return this;
    }

    /**
     * Stops the callbacks but keeps the timer, so start can run it again with the same settings.
     */
    public final void cancel() {
        if (this.timer != null) {
            CountdownTimer countdownTimer = this.timer;
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
    }
}
