/*
 * Tracks the app's activities through Application lifecycle callbacks to decide when the game
 * starts, goes to the background and is fully destroyed. After register hooks the tracker into the
 * Application, each created activity joins a static list and increments createdCount, while starts
 * and stops move startedCount. The first start after a stop calls onGameStart, and a drop to zero
 * started activities calls onGameStateChanged(false). A drop to zero created activities calls
 * onGameStateChanged(true). exitGame finishes every listed activity and then kills the process.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Iterator;
import java.util.LinkedList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The static list holds Activity references, and each one is removed in onActivityDestroyed.
 */
@SuppressLint({"StaticFieldLeak"})
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @NotNull
    private static final LinkedList<Activity> activityList = new LinkedList<>();
    private static int createdCount;
    // Starts as true so that the first activity start reports a game start. notifyGameStop sets it
    // back to true.
    private static boolean gameStopped = true;
    @NotNull
    public static final ActivityTracker instance = new ActivityTracker();
    @NotNull
    public static final ActivityTracker INSTANCE = instance;
    private static volatile boolean initialized;
    @Nullable
    private static StatusListener statusListener;
    // Both counters reflect only lifecycle events delivered after register, because registering
    // callbacks does not replay earlier events.
    private static int startedCount;

    public interface StatusListener {
        void onGameStart();

        void onGameStateChanged(boolean isDestroyed);
    }

    private ActivityTracker() {
    }

    @NotNull
    public final LinkedList<Activity> getActivityList() {
        return activityList;
    }

    public final synchronized void register(@NotNull Application application, @NotNull StatusListener listener) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(listener, "statusListener");
        // Only the first call registers the callbacks and stores the listener. Later calls just
        // log and ignore their listener, although setStatusListener can still replace it.
        if (!initialized) {
            initialized = true;
            application.registerActivityLifecycleCallbacks(this);
            setStatusListener(listener);
            return;
        }
        SDKLog.INSTANCE.d("ActivityTracker", "has initialized");
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        SDKLog.INSTANCE.d("ActivityTracker", "created " + activity + ",size:" + activityList.size());
        createdCount++;
        activityList.add(activity);
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        SDKLog.INSTANCE.d("ActivityTracker", "started " + activity + ",size:" + activityList.size());
        startedCount++;
        // Example: A starts (count 1, onGameStart), then B starts (2, nothing), then both stop (0,
        // onGameStateChanged(false)). When A starts again the count is 1 and gameStopped is true,
        // so onGameStart fires again.
        if (startedCount == 1 && gameStopped) {
            notifyGameStart();
        }
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        SDKLog.INSTANCE.d("ActivityTracker", "resumed " + activity + ",size:" + activityList.size());
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        SDKLog.INSTANCE.d("ActivityTracker", "paused " + activity + ",size:" + activityList.size());
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        SDKLog.INSTANCE.d("ActivityTracker", "stopped " + activity + ",size:" + activityList.size());
        startedCount--;
        if (startedCount == 0) {
            SDKLog.INSTANCE.d("ActivityTracker", "game stop");
            notifyGameStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activityList.remove(activity);
        // createdCount is kept apart from the list size. The listener is told the game is
        // destroyed once the count falls to zero or below.
        createdCount--;
        SDKLog.INSTANCE.d("ActivityTracker", "destroyed " + activity + ",size:" + activityList.size());
        if (createdCount <= 0) {
            SDKLog.INSTANCE.d("ActivityTracker", "game destroyed");
            StatusListener listener = statusListener;
            if (listener != null) {
                listener.onGameStateChanged(true);
            }
        }
    }

    private final void notifyGameStart() {
        // The guard is always met when called from onActivityStarted, which calls this only when
        // the count is 1.
        if (startedCount > 0) {
            gameStopped = false;
            StatusListener listener = statusListener;
            if (listener != null) {
                listener.onGameStart();
            }
        }
    }

    private final void notifyGameStop() {
        gameStopped = true;
        StatusListener listener = statusListener;
        if (listener != null) {
            listener.onGameStateChanged(false);
        }
    }

    public final void exitGame() {
        finishAllActivities();
        // The kill runs on the main looper 500 ms after the finish calls are issued. Because the
        // Handler is bound to the main looper, this also holds when exitGame is called from
        // another thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                ActivityTracker.killCurrentProcess();
            }
        }, 500L);
    }

    private static final void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    private final void finishAllActivities() {
        Iterator<Activity> it = activityList.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "activityList.iterator()");
        while (it.hasNext()) {
            Activity activity = it.next();
            // Entries that are already destroyed are only logged; finish is called on the rest.
            if (activity.isDestroyed()) {
                SDKLog.INSTANCE.i(Intrinsics.stringPlus("activity destroyed ", activity));
            } else {
                activity.finish();
            }
        }
    }

    public final void setStatusListener(@NotNull StatusListener listener) {
        Intrinsics.checkNotNullParameter(listener, "statusListener");
        statusListener = listener;
    }
}
