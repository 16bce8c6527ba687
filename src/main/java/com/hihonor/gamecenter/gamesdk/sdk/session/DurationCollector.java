/*
 * Measures how long a logged-in player keeps the game in the foreground and reports each span
 * through ReportManager. onLogin and onForeground record a start time and start the heartbeat
 * ReportTimer; onBackground reports the elapsed seconds and stops it. Timing only begins while
 * loggedIn and inForeground are both true. The first report is typed "1" and every later one "2".
 * All state lives in the single instance reached through Companion.getInstance().
 */
package com.hihonor.gamecenter.gamesdk.sdk.session;

import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DurationCollector {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final DurationCollector instance = new DurationCollector();
    private long endTime;
    private boolean firstSession = true;
    private boolean inForeground;
    private boolean loggedIn;
    private long startTime;
    @NotNull
    private final String tag = "DurationCollector";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final DurationCollector getInstance() {
            return DurationCollector.instance;
        }
    }

    public final void onForeground() {
        SDKLog.INSTANCE.i(this.tag, "foreground");
        this.inForeground = true;
        // Foreground before any login only sets the flag; nothing is timed or reported until
        // onLogin.
        if (this.loggedIn) {
            markStart();
            ReportTimer.Companion.getInstance().start(SdkSettings.instance.getTimeoutMs());
        }
    }

    public final void onLogin() {
        SDKLog.INSTANCE.i(this.tag, "login");
        // Login implies the game is visible, so both flags are set before markStart, which needs
        // both.
        this.inForeground = true;
        this.loggedIn = true;
        markStart();
        ReportTimer.Companion.getInstance().start(SdkSettings.instance.getTimeoutMs());
    }

    public final void onBackground(int i) {
        SDKLog.INSTANCE.i(this.tag, Intrinsics.stringPlus("background:", Integer.valueOf(i)));
        this.inForeground = false;
        // A background event while logged out reports nothing and leaves the timer untouched.
        if (this.loggedIn) {
            // event 2 also ends the logged-in state
            if (i == 2) {
                // After this, a later onForeground does not restart timing until onLogin runs
                // again.
                this.loggedIn = false;
            }
            reportDuration();
            ReportTimer.Companion.getInstance().stop();
        }
    }

    private final void reportDuration() {
        this.endTime = System.currentTimeMillis();
        SDKLog.INSTANCE.i(this.tag, "end");
        // Whole seconds, truncated: a start at 10,000 ms and an end at 12,999 ms gives 2.
        long j = (this.endTime - this.startTime) / 1000;
        SDKLog.INSTANCE.d(this.tag, Intrinsics.stringPlus("duration:", Long.valueOf(j)));
        ReportManager.instance.reportTypeAndTime(sessionType(), String.valueOf(j));
    }

    private final void markStart() {
        if (this.loggedIn && this.inForeground) {
            this.startTime = System.currentTimeMillis();
            SDKLog.INSTANCE.i(this.tag, "start");
        }
    }

    // "1" for the first reported session, "2" for every later one
    private final String sessionType() {
        if (!this.firstSession) {
            return "2";
        }
        // The flag flips on the first report, so only one report per process is ever typed "1".
        this.firstSession = false;
        return "1";
    }
}
