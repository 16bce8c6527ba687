/*
 * Runs a countdown on a Handler bound to the main looper. start records an end time on the
 * elapsed-realtime clock and posts a tick. Each tick reports the time left, then re-posts itself
 * until that time is reached and onFinish runs. The entry points and each tick hold the object's
 * lock, so a cancel from another thread waits for a running callback, and the next tick sees the
 * flag. Calling start again restarts the countdown from the full duration.
 */
package com.hihonor.gamecenter.gcjointsdk.account.login2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown that ticks every interval until the total time has passed, then finishes. Unlike
 * android.os.CountDownTimer it may be created and started on any thread: ticks and the finish are
 * always delivered on the main thread.
 */
public abstract class CountDownTimer2 {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTimer2.this) {
                if (cancelled) {
                    return;
                }
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                    return;
                }
                long lastTickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);
                // the next tick keeps to the interval, less the time onTick took
                long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                long delay;
                if (millisLeft < countDownInterval) {
                    // With 400 ms left and a 50 ms onTick, the delay is 350, so the last check
                    // lands on the end time.
                    delay = millisLeft - lastTickDuration;
                    if (delay < 0) {
                        delay = 0;
                    }
                } else {
                    delay = countDownInterval - lastTickDuration;
                    // Missed ticks are skipped, not bunched: with an interval of 1000 and an
                    // onTick of 1300 ms, the delay starts at -300 and becomes 700.
                    while (delay < 0) {
                        delay += countDownInterval;
                    }
                }
                handler.postDelayed(this, delay);
            }
        }
    };

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimer2 start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        if (millisInFuture <= 0) {
            // A zero or negative duration finishes on the next main-thread turn. The check in
            // finishNow lets a cancel made before then suppress the finish.
            handler.post(this::finishNow);
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    private synchronized void finishNow() {
        if (!cancelled) {
            onFinish();
        }
    }
}
