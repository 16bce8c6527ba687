/*
 * Keeps a single countdown timer in a static field shared by the start method and the finish
 * callback. startCountDown cancels any timer already held, then builds one that runs for the given
 * seconds with a one-second interval. TickLogger logs the remaining whole seconds on each tick.
 * When the time runs out, FinishHandler shows the game-over dialog through ApiManager, cancels the
 * stored timer and clears the field.
 */
package com.hihonor.gamecenter.gamesdk.sdk.countdown;

import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.CountdownBuilder;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CountDownManager {
    @NotNull
    public static final CountDownManager instance = new CountDownManager();
    @NotNull
    public static final CountDownManager INSTANCE = instance;
    @NotNull
    private static final String TAG = "s_c_620hnr";
    @Nullable
    private static CountdownBuilder timer;

    private CountDownManager() {
    }

    public static final void setTimer(CountdownBuilder countdownBuilder) {
        timer = countdownBuilder;
    }

    public static final CountdownBuilder getTimer() {
        return timer;
    }

    static final class TickLogger implements CountdownBuilder.TickListener {
        TickLogger() {
        }

        @Override // com.hihonor.gamecenter.gamesdk.sdk.crypto.CountdownBuilder.TickListener
        public void onTimerTick(long millis) {
            String tag = CountDownManager.TAG;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            // Integer division drops the remainder, so 59999 ms remaining logs as 59.
            SDKLog.INSTANCE.d(tag, Intrinsics.stringPlus(">>>>>>==", Long.valueOf(millis / 1000)));
        }
    }

    static final class FinishHandler implements CountdownBuilder.FinishListener {
        FinishHandler() {
        }

        @Override // com.hihonor.gamecenter.gamesdk.sdk.crypto.CountdownBuilder.FinishListener
        public void onTimerFinish() {
            String tag = CountDownManager.TAG;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            SDKLog.INSTANCE.i(tag, "time Finish");
            // The dialog is requested before the timer is cleared, so the stored timer is still
            // set while the dialog call runs.
            ApiManager.INSTANCE.showGameOverDialog(AppContextHolder.instance.getAppContext());
            CountdownBuilder timer = CountDownManager.getTimer();
            if (timer != null) {
                timer.cancel();
            }
            // Clearing the field means a later startCountDown finds null and skips the cancel
            // step.
            CountDownManager.setTimer(null);
        }
    }

    // Cancels any running countdown and starts a new one of the given seconds, ticking once a second.
    public final void startCountDown(long seconds) {
        String tag = TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        SDKLog.INSTANCE.d(tag, Intrinsics.stringPlus("countDownTime is time =", Long.valueOf(seconds)));
        CountdownBuilder countdownBuilder = timer;
        // The old timer must be cancelled before the field is overwritten, because after that
        // nothing here still holds it to cancel.
        if (countdownBuilder != null) {
            countdownBuilder.cancel();
        }
        // Seconds become milliseconds here, so 90 gives 90000 ms; an extremely large value would
        // overflow the long product.
        timer = new CountdownBuilder().setMillisInFuture(seconds * 1000).setIntervalMs(1000L).setTickListener(new TickLogger()).setFinishListener(new FinishHandler()).start();
    }
}
