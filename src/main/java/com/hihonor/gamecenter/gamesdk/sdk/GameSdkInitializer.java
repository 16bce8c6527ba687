/*
 * Runs SDK start-up once per process. It stores the application context, registers the activity
 * tracker with the status listener, and then starts the API manager.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.app.Application;
import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GameSdkInitializer {
    @NotNull
    public static final GameSdkInitializer instance = new GameSdkInitializer();
    @NotNull
    public static final GameSdkInitializer Companion = instance;
    private static volatile boolean initialized;

    private GameSdkInitializer() {
    }

    public final synchronized void init(@NotNull Application application, @NotNull ActivityTracker.StatusListener statusListener) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(statusListener, "statusListener");
        // The flag is set only after every step returns. If one step throws, a later call runs the
        // steps again, and ActivityTracker's own flag then skips re-registering.
        if (!initialized) {
            AppContextHolder appContextHolder = AppContextHolder.instance;
            Context applicationContext = application.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "application.applicationContext");
            // Stored before the tracker and the API manager start, so the context is already set
            // when they run.
            appContextHolder.initialize(applicationContext);
            ActivityTracker.instance.register(application, statusListener);
            ApiManager.INSTANCE.sdkInitiate();
            initialized = true;
            return;
        }
        SDKLog.INSTANCE.d("GameSDK", "has initialized");
    }
}
