/*
 * Runs a repeating countdown that sends periodic heartbeats while a timed session is active. start
 * creates the countdown only if none is running, so repeated starts from DurationCollector never
 * stack timers. stop cancels it and sends a final heartbeat of type 2. The single shared instance
 * is reached through Companion.getInstance().
 */
package com.hihonor.gamecenter.gamesdk.sdk.session;

import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.CountdownBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReportTimer {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final ReportTimer instance = new ReportTimer();
    private boolean started;
    @Nullable
    private CountdownBuilder timer;
    private final String tag = ReportTimer.class.getSimpleName();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final ReportTimer getInstance() {
            return ReportTimer.instance;
        }
    }

    public final void start(int i) {
        // While started, further calls are ignored, so the first interval stays in effect even if
        // i differs.
        if (!this.started) {
            this.started = true;
            // long-running countdown that ticks every i seconds
            this.timer = new CountdownBuilder().setMillisInFuture(36000000000L).setIntervalMs(((long) i) * 1000).setTickListener(new ReportTimerTick()).start();
        }
    }

    public final void stop() {
        // stop also works without a prior start; then it only sends the heartbeat.
        this.started = false;
        CountdownBuilder countdownBuilder = this.timer;
        if (countdownBuilder != null) {
            countdownBuilder.cancel();
        }
        this.timer = null;
        ApiManager.INSTANCE.sendHeartbeat(AppContextHolder.instance.getAppContext(), 2);
    }
}
