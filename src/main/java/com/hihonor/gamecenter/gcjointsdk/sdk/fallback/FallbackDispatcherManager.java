/*
 * Keeps one process-wide GCJointDispatcher behind a singleton and routes game SDK calls to it.
 * init may run once, and only in the process whose name equals the package name. It registers for
 * activity callbacks and game lifecycle events, then loads the dispatcher on MultipleExecutor2.
 * Loading tries initPlugInDispatcher first and falls back to initLocalDispatcher, and initFailed
 * records which path was taken so reports can tell them apart. Until dispatcherReady is set,
 * activity callbacks are not forwarded and only the latest game lifecycle event is kept for
 * replay. initSdk and reportUserGameInfo require init to have run; exit, payment hints and toasts
 * fall back to a dialog or a fresh GCJointDispatcher when the dispatcher field has no value.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.core.GCJointDispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gcjointoperationsdk.report.FallbackReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.IGCJointDispatcher;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.cons.IntHolder;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.AntiAddictionCallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.util.FallbackProcessNameHelper;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.s_c_306gmc;
import com.hihonor.iap.sdk.s_c_67hnr;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Acts both as the Android activity callbacks, registered in init, and as the OnDispatcherListener
 * installed on each dispatcher it loads, so onAntiAddiction reaches the game.
 */
public final class FallbackDispatcherManager implements Application.ActivityLifecycleCallbacks, OnDispatcherListener {
    @NotNull
    public static final FallbackDispatcherManager INSTANCE = new FallbackDispatcherManager();

    @NotNull
    private static final String logTag = "GCJointDispatcherClient";

    /**
     * Values the game lifecycle listener stores in lastLifecycleEvent; repeatLifecycleEvent
     * compares against them with string equality.
     */
    @NotNull
    private static final String destroyEvent = "LIFECYCLE_DESTROY";

    @NotNull
    private static final String resumeEvent = "LIFECYCLE_RESUME";

    @NotNull
    private static final String pauseEvent = "LIFECYCLE_PAUSE";

    @NotNull
    private static final String stopEvent = "LIFECYCLE_STOP";

    @NotNull
    private static final String dispatcherClassName = "com.hihonor.gamecenter.core.GCJointDispatcher";

    // Game lifecycle events that arrive before the dispatcher is ready are remembered and replayed later
    @NotNull
    private static final AppTraces.LifecycleListener lifecycleListener = new AppTraces.LifecycleListener() {
        @Override
        public void onCreate() {
        }

        @Override
        public void onPause() {
            // While loading is unfinished, each event overwrites the previous one, so only the
            // latest survives: a pause followed by a stop before loading ends leads to a single
            // onGameStop replay.
            if (!FallbackDispatcherManager.isDispatcherReady()) {
                FallbackDispatcherManager.setLastLifecycleEvent(FallbackDispatcherManager.INSTANCE.getPauseEvent());
                FallbackDispatcherManager.setRepeatLifecycle(true);
                GCLog.Companion.d(FallbackDispatcherManager.INSTANCE.getLogTag(), "onPause, but dispatcher has not been initialized.");
                return;
            }
            // Once the dispatcher is ready, events go straight to it and nothing is recorded for
            // replay.
            FallbackDispatcherManager.INSTANCE.getDispatcher().onGamePause();
            GCLog.Companion.d(FallbackDispatcherManager.INSTANCE.getLogTag(), "onGamePause");
        }

        @Override
        public void onStop() {
            if (!FallbackDispatcherManager.isDispatcherReady()) {
                FallbackDispatcherManager.setLastLifecycleEvent(FallbackDispatcherManager.INSTANCE.getStopEvent());
                FallbackDispatcherManager.setRepeatLifecycle(true);
                GCLog.Companion.d(FallbackDispatcherManager.INSTANCE.getLogTag(), "onStop, but dispatcher has not been initialized.");
                return;
            }
            FallbackDispatcherManager.INSTANCE.getDispatcher().onGameStop();
            GCLog.Companion.d(FallbackDispatcherManager.INSTANCE.getLogTag(), "onGameStop");
        }

        @Override
        public void onResume() {
            if (!FallbackDispatcherManager.isDispatcherReady()) {
                FallbackDispatcherManager.setLastLifecycleEvent(FallbackDispatcherManager.INSTANCE.getResumeEvent());
                FallbackDispatcherManager.setRepeatLifecycle(true);
                GCLog.Companion.d(FallbackDispatcherManager.INSTANCE.getLogTag(), "onResume, but dispatcher has not been initialized.");
                return;
            }
            FallbackDispatcherManager.INSTANCE.getDispatcher().onGameResume();
            GCLog.Companion.d(FallbackDispatcherManager.INSTANCE.getLogTag(), "onGameResume");
        }

        @Override
        public void onDestroy() {
            if (!FallbackDispatcherManager.isDispatcherReady()) {
                FallbackDispatcherManager.setLastLifecycleEvent(FallbackDispatcherManager.INSTANCE.getDestroyEvent());
                FallbackDispatcherManager.setRepeatLifecycle(true);
                GCLog.Companion.d(FallbackDispatcherManager.INSTANCE.getLogTag(), "onDestroy, but dispatcher has not been initialized.");
                return;
            }
            FallbackDispatcherManager.INSTANCE.getDispatcher().onGameDestroy();
            GCLog.Companion.d(FallbackDispatcherManager.INSTANCE.getLogTag(), "onGameDestroy");
        }
    };

    /**
     * Taken from AppParams on each runInitSdk that finds the dispatcher ready; while it is still
     * null, onAntiAddiction does nothing.
     */
    @Nullable
    private static AntiAddictionCallback antiAddictionCallback;

    /**
     * Set once by init and never cleared; checkInitialized throws while it is false.
     */
    private static boolean initialized;

    /**
     * Created activities minus destroyed ones, updated whether or not the dispatcher is ready; it
     * is only logged here.
     */
    private static int activityCount;

    /**
     * Only ever increases and is only logged.
     */
    private static int pausedCount;

    /**
     * Holds no value until loadDispatcher assigns it; getDispatcher relies on that having happened.
     */
    public static IGCJointDispatcher dispatcher;

    /**
     * Started-but-not-stopped activities; only the change from 0 to 1 and back to 0 is forwarded
     * to the dispatcher as start and stop.
     */
    private static int startedCount;

    /**
     * Set only after dispatcher is assigned and given its listener, and never reset, so a true
     * value means getDispatcher returns the loaded dispatcher.
     */
    private static boolean dispatcherReady;

    @NotNull
    private static String lastLifecycleEvent = "";

    /**
     * True when an event was recorded before the dispatcher was ready; repeatLifecycleEvent clears
     * it after replaying.
     */
    private static boolean repeatLifecycle;

    /**
     * True when the plugin path failed and the local dispatcher was tried instead; init-time
     * reports then send "2" rather than "1".
     */
    private static boolean initFailed;

    private FallbackDispatcherManager() {
    }

    /**
     * Static bridge so the payment callbacks in this package can reach the private
     * quickPayVipHint.
     */
    public static final void quickPayVipHint2(FallbackDispatcherManager manager, String orderId, Boolean isSandbox) {
        manager.quickPayVipHint(orderId, isSandbox);
    }

    public static final void setLastLifecycleEvent(String event) {
        lastLifecycleEvent = event;
    }

    public static final void setRepeatLifecycle(boolean repeat) {
        repeatLifecycle = repeat;
    }

    public static final boolean isInitFailed() {
        return initFailed;
    }

    public static final boolean isDispatcherReady() {
        return dispatcherReady;
    }

    @NotNull
    public final String getLogTag() {
        return logTag;
    }

    @NotNull
    public final String getDestroyEvent() {
        return destroyEvent;
    }

    @NotNull
    public final String getResumeEvent() {
        return resumeEvent;
    }

    @NotNull
    public final String getPauseEvent() {
        return pauseEvent;
    }

    @NotNull
    public final String getStopEvent() {
        return stopEvent;
    }

    /**
     * Rejects null through checkNotNullParameter; initLocalDispatcher assigns the field through
     * this setter.
     */
    public final void setDispatcher(@NotNull IGCJointDispatcher iGCJointDispatcher) {
        Intrinsics.checkNotNullParameter(iGCJointDispatcher, "<set-?>");
        dispatcher = iGCJointDispatcher;
    }

    @NotNull
    public final IGCJointDispatcher getDispatcher() {
        return dispatcher;
    }

    public final void init(@NotNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Returns early in secondary processes, whose process name differs from the package name,
        // and on any later call, so the activity callbacks are registered only once.
        if (!application.getPackageName().equals(FallbackProcessNameHelper.INSTANCE.getProcessName(application)) || initialized) {
            return;
        }
        // Set before the asynchronous load starts, so an initSdk call right after init passes
        // checkInitialized even though loading may still be running, in which case it fails with
        // SDK_LOAD_FAILED.
        initialized = true;
        application.registerActivityLifecycleCallbacks(this);
        AppTraces.INSTANCE.setApplicationContext(application);
        // The listener is installed before loading begins so lifecycle events that arrive during
        // loading are recorded for replay.
        AppTraces.INSTANCE.setLifecycleListener(lifecycleListener);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000007", null, true, 2, null);
        // Returns at once; the dispatcher field is assigned later on the executor.
        loadDispatcherAsync();
    }

    public final void initSdk(@NotNull AppParams params, @NotNull String from, @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Public entry point using init type 0 and flag false; the REMOVE_ACCOUNT retry also comes
        // back through here.
        startInitSdk(params, 0, false, from, callback);
    }

    public final void startInitSdk(@NotNull final AppParams params, final int initType, final boolean initFlag, @NotNull final String from, @NotNull final APICallback callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(callback, "callback");
        FallbackReporter.INSTANCE.setEnabled(true);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001807", null, false, 2, null);
        GameSdkEventReporter.INSTANCE.reportFromSource(from);
        // startTime is taken on the calling thread, so the reported durations include the wait
        // before the executor runs the task.
        final long startTime = System.currentTimeMillis();
        // Everything after this runs on MultipleExecutor2, so an IllegalStateException from
        // checkInitialized is raised inside that task, not in this caller.
        MultipleExecutor2.INSTANCE.executeTask(new Runnable() {
            @Override
            public final void run() {
                FallbackDispatcherManager.runInitSdk(params, initType, initFlag, callback, startTime, from);
            }
        });
    }

    private static final void runInitSdk(final AppParams params, int initType, boolean initFlag, final APICallback callback, final long startTime, final String from) {
        Intrinsics.checkNotNullParameter(params, "$params");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(from, "$from");
        INSTANCE.checkInitialized();
        // There is no wait for loading: if it is unfinished or failed, the caller gets
        // SDK_LOAD_FAILED on the main thread.
        if (!dispatcherReady) {
            MultipleExecutor2.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    FallbackDispatcherManager.onDispatcherNotReady(callback, startTime);
                }
            });
            return;
        }
        antiAddictionCallback = params.antiAddictionCallback;
        // Reset to 0 before startInit; the value read back on success, still 0 if nothing stored
        // one since, is reported under "13".
        SdkPreferences.instance.setInitSuccessTime(0L);
        GameSdkEventReporter.INSTANCE.reportSignType("4");
        // These keys are what the dispatcher's startInit receives; scan_box_token carries
        // params.sanBoxToken and sdkVersionCode is fixed at 20009301.
        Bundle bundle = new Bundle();
        bundle.putBoolean("enableLog", params.enableLog);
        bundle.putInt("dialogStyle", params.dialogStyle);
        bundle.putString("appId", params.appId);
        bundle.putString("cpCloudUrl", params.cpCloudUrl);
        bundle.putString("scan_box_token", params.sanBoxToken);
        bundle.putInt("sdkVersionCode", 20009301);
        bundle.putBoolean("isProfile", params.isNeedProfile);
        INSTANCE.getDispatcher().startInit(bundle, initType, initFlag, new APICallback() {
            @Override // com.hihonor.gamecenter.gcjointsdk.APICallback
            public void onSuccess(@Nullable final String result) {
                // Reports are skipped when isFastClick returns true, but the callback below still
                // runs; the "11" duration is now minus startTime, e.g. start at 1000 ms and
                // success at 1450 ms reports 450.
                if (!DeviceUtils.INSTANCE.isFastClick()) {
                    GCLog.Companion.i("sdkInit", "startInit onSuccess init time=" + SdkPreferences.instance.getInitSuccessTime());
                    GameSdkEventReporter.INSTANCE.reportSdkInitTime(FallbackDispatcherManager.isInitFailed() ? "2" : "1", "13", SdkPreferences.instance.getInitSuccessTime(), 0, null);
                    GameSdkEventReporter.INSTANCE.reportSdkInitTime(FallbackDispatcherManager.isInitFailed() ? "2" : "1", "11", System.currentTimeMillis() - startTime, 0, null);
                    GameSdkEventReporter.INSTANCE.reportError(0, null);
                }
                // initSuccess is called on the dispatcher before the game's callback, both on the
                // main thread.
                MultipleExecutor2.runOnMainThread(new Runnable() {
                    @Override
                    public final void run() {
                        FallbackDispatcherManager.INSTANCE.getDispatcher().initSuccess();
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(final int errorCode, @Nullable final String errorMessage) {
                GCLog.Companion.i("sdkInit", "startInit onFailure ");
                // As on success, a fast-click result suppresses only the reports, not the
                // callback.
                if (!DeviceUtils.INSTANCE.isFastClick()) {
                    GCLog.Companion.i("sdkInit", "startInit onSuccess init time=" + SdkPreferences.instance.getInitSuccessTime());
                    GameSdkEventReporter.INSTANCE.reportError(errorCode, errorMessage);
                    GameSdkEventReporter.INSTANCE.reportSdkInitTime(FallbackDispatcherManager.isInitFailed() ? "2" : "1", "11", System.currentTimeMillis() - startTime, errorCode, errorMessage);
                }
                MultipleExecutor2.runOnMainThread(new Runnable() {
                    @Override
                    public final void run() {
                        // a removed account is retried when the dispatcher reconnects automatically
                        if (errorCode == ErrorCode.REMOVE_ACCOUNT.getCode() && FallbackDispatcherManager.INSTANCE.getDispatcher().isAutoConnect()) {
                            FallbackDispatcherManager fallbackDispatcherManager2 = FallbackDispatcherManager.INSTANCE;
                            GCLog.Companion.i("sdkInit", "startInit onFailure init time=" + fallbackDispatcherManager2.getDispatcher().isAutoConnect());
                            // The retry is a new initSdk call with init type 0 and flag false,
                            // whatever this attempt used, and a fresh startTime; the caller's
                            // callback is not called for this attempt and answers only when a
                            // later one ends.
                            FallbackDispatcherManager.INSTANCE.initSdk(params, from, callback);
                            return;
                        }
                        // Any other failure marks the dispatcher failed before passing errorCode
                        // and errorMessage on unchanged.
                        FallbackDispatcherManager.INSTANCE.getDispatcher().initFailure();
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Calls initFailure on the dispatcher field when it has a value; it has none if loading is
     * unfinished or both load paths threw.
     */
    private static final void onDispatcherNotReady(APICallback callback, long startTime) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        if (dispatcher != null) {
            INSTANCE.getDispatcher().initFailure();
        }
        callback.onFailure(ErrorCode.SDK_LOAD_FAILED.getCode(), ErrorCode.SDK_LOAD_FAILED.getMessage());
        // This report always uses "1", whatever initFailed holds.
        GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "11", System.currentTimeMillis() - startTime, ErrorCode.SDK_LOAD_FAILED.getCode(), ErrorCode.SDK_LOAD_FAILED.getMessage());
    }

    private final void loadDispatcherAsync() {
        // Taken before the task is queued, so the "10" report covers the executor wait plus the
        // loading itself.
        final long startTime = System.currentTimeMillis();
        MultipleExecutor2.INSTANCE.executeTask(new Runnable() {
            @Override
            public final void run() {
                FallbackDispatcherManager.loadDispatcher(startTime);
            }
        });
    }

    private static final void loadDispatcher(long startTime) {
        IntHolder intHolder = new IntHolder();
        boolean pluginLoaded = false;
        // Any Throwable from the plugin attempt is swallowed and handled as a failed load, which
        // leads to the local path.
        try {
            pluginLoaded = INSTANCE.initPlugInDispatcher(intHolder);
        } catch (Throwable unused) {
        }
        if (pluginLoaded) {
            initFailed = false;
            FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001826", null, true, 2, null);
            GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "10", System.currentTimeMillis() - startTime, 0, null);
        } else {
            initFailed = true;
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            // error_code carries whatever initPlugInDispatcher left in intHolder.
            linkedHashMap.put("error_code", String.valueOf(intHolder.getValue()));
            FallbackReporter.INSTANCE.report("8812001827", linkedHashMap, true);
            // initFailed is already true before the local attempt, so it stays true even if that
            // attempt also throws.
            INSTANCE.initLocalDispatcher();
            GameSdkEventReporter.INSTANCE.reportSdkInitTime("2", "10", System.currentTimeMillis() - startTime, 0, null);
        }
    }

    /**
     * Returns true once the dispatcher is assigned, given this listener and flagged ready; a throw
     * before the flag is set returns false.
     */
    private final boolean initPlugInDispatcher(IntHolder intHolder) {
        try {
            dispatcher = new GCJointDispatcher(AppTraces.INSTANCE.getApplication());
            if (dispatcher == null) {
                if (intHolder != null) {
                    intHolder.setValue(1801);
                }
                return false;
            }
            dispatcher.setEventListener(this);
            dispatcherReady = true;
        } catch (Throwable th) {
            Log.e(logTag, "init PlugIn Dispatcher error:" + th);
            return false;
        }
        try {
            // Replay happens after dispatcherReady is true, so no new event can be recorded once
            // this point is reached; events from here on go directly to the dispatcher.
            repeatLifecycleEvent();
            s_c_67hnr.a().a(dispatcher);
        } catch (Throwable th) {
            // the dispatcher is already usable, so this still counts as loaded
            Log.e(logTag, "init PlugIn Dispatcher error:" + th);
        }
        return true;
    }

    /**
     * Takes the same steps as the plugin path, but a throw is only logged; if it comes before
     * dispatcherReady is set, the flag stays false and later initSdk calls fail with
     * SDK_LOAD_FAILED.
     */
    private final void initLocalDispatcher() {
        Throwable error = null;
        try {
            FallbackDispatcherManager fallbackDispatcherManager = INSTANCE;
            fallbackDispatcherManager.setDispatcher(new GCJointDispatcher(AppTraces.INSTANCE.getApplication()));
            GCLog.Companion.e(INSTANCE.getLogTag(), "init local dispatcher" + fallbackDispatcherManager.getDispatcher());
            fallbackDispatcherManager.getDispatcher().setEventListener(fallbackDispatcherManager);
            dispatcherReady = true;
            INSTANCE.repeatLifecycleEvent();
            s_c_67hnr.a().a(INSTANCE.getDispatcher());
        } catch (Throwable th) {
            error = th;
        }
        if (error != null) {
            GCLog.Companion.e(INSTANCE.getLogTag(), "init local dispatcher error:" + error);
        }
    }

    /**
     * Throws IllegalStateException unless init has run; it does not check whether the dispatcher
     * has finished loading.
     */
    private final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("please call this method after setApplication".toString());
        }
    }

    @Override // com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener
    public void onAntiAddiction() {
        // Copies the field into a local, so the value that was null-checked is the one called even
        // if runInitSdk reassigns the field meanwhile.
        AntiAddictionCallback antiAddictionCallback2 = antiAddictionCallback;
        if (antiAddictionCallback2 != null) {
            antiAddictionCallback2.onExit();
        }
    }

    public final void exit(@NotNull Activity activity, @NotNull ExitCallback exitCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(exitCallback, "exitCallback");
        // With no dispatcher assigned, the exit dialog comes from the DialogHandler service
        // registered in ModuleRegistry.
        if (dispatcher != null) {
            getDispatcher().onExit(activity, exitCallback);
        } else {
            ModuleRegistry.INSTANCE.getService(DialogHandler.class).showExitDialog(activity, exitCallback);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPreCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        GCLog.Companion.i(logTag, "app onActivityCreated");
        // The platform calls onActivityPreCreated itself only from Android 10 (API 29); on older
        // versions it is called here so the pre-create step still runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            INSTANCE.onActivityPreCreated(activity, bundle);
        }
        activityCount++;
        if (dispatcherReady) {
            INSTANCE.getDispatcher().onActivityCreated(activity, bundle);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        GCLog.Companion.i(logTag, "app onActivityStarted started->" + startedCount);
        // The post-increment compares the old value, so only the first start, from 0 to 1, counts
        // as entering the foreground and is forwarded; with two activities, the second start is
        // counted but not forwarded.
        if (startedCount++ == 0) {
            GCLog.Companion.i(logTag, "onActivityStarted app foreground");
            if (dispatcherReady) {
                INSTANCE.getDispatcher().onActivityStarted(activity);
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (dispatcherReady) {
            INSTANCE.getDispatcher().onActivityResumed(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Forwarded before the count changes; the counter is updated whether or not the dispatcher
        // is ready.
        if (dispatcherReady) {
            INSTANCE.getDispatcher().onActivityPaused(activity);
        }
        pausedCount++;
        GCLog.Companion.i(logTag, "app onActivityPaused paused->" + pausedCount);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        GCLog.Companion.i(logTag, "app onActivityStopped started->" + startedCount);
        // Decrementing before the check means only the stop that brings the count back to 0 is
        // forwarded as going to the background.
        startedCount--;
        if (startedCount == 0) {
            GCLog.Companion.i(logTag, "app onActivityStopped app is background");
            if (dispatcherReady) {
                INSTANCE.getDispatcher().onActivityStopped(activity);
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (dispatcherReady) {
            INSTANCE.getDispatcher().onActivityDestroyed(activity);
        }
        activityCount--;
        GCLog.Companion.i(logTag, "app onActivityDestroyed mActivityCount->" + activityCount);
    }

    // Replays the last game lifecycle event recorded while the dispatcher was not ready
    private final void repeatLifecycleEvent() {
        // Runs from whichever load path succeeds, right after dispatcherReady is set; when the
        // recorded event is a resume, pause or stop, the matching dispatcher call is made and the
        // flag is cleared.
        if (repeatLifecycle) {
            if (Intrinsics.areEqual(lastLifecycleEvent, resumeEvent)) {
                INSTANCE.getDispatcher().onGameResume();
                repeatLifecycle = false;
            } else if (Intrinsics.areEqual(lastLifecycleEvent, pauseEvent)) {
                INSTANCE.getDispatcher().onGamePause();
                repeatLifecycle = false;
            } else if (Intrinsics.areEqual(lastLifecycleEvent, stopEvent)) {
                INSTANCE.getDispatcher().onGameStop();
                repeatLifecycle = false;
            }
            GCLog.Companion.d(logTag, "repeat lifecycle: " + lastLifecycleEvent);
        }
    }

    public final void reportUserGameInfo(@NotNull UserGameInfoParam params, @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        INSTANCE.checkInitialized();
        // Checks the field, not dispatcherReady; with a dispatcher, MainThreadApiCallback moves
        // the results to the main thread, while the other branch passes the callback unwrapped to
        // a GCJointDispatcher built for this call.
        if (dispatcher != null) {
            dispatcher.reportUserGameInfoData(params, new MainThreadApiCallback(callback));
        } else {
            new GCJointDispatcher(AppTraces.INSTANCE.getApplication()).reportUserGameInfoData(params, callback);
        }
    }

    private final void quickPayVipHint(String orderId, Boolean isSandbox) {
        // Uses the loaded dispatcher when assigned, otherwise a GCJointDispatcher created just for
        // this call.
        if (dispatcher != null) {
            getDispatcher().quickPayVipHint(orderId, isSandbox);
        } else {
            new GCJointDispatcher(AppTraces.INSTANCE.getApplication()).quickPayVipHint(orderId, isSandbox);
        }
    }

    private final void showNotPayToast() {
        // Same choice as quickPayVipHint: the loaded dispatcher if assigned, otherwise a new one
        // for this call.
        if (dispatcher != null) {
            getDispatcher().showNotPayToast();
        } else {
            new GCJointDispatcher(AppTraces.INSTANCE.getApplication()).showNotPayToast();
        }
    }

    public final void launchQuickPay(@Nullable Activity activity, @Nullable ProductOrderIntentReq req, @Nullable IapClient.QuickPayCallback callback) {
        // Paying needs an assigned dispatcher in login state; reportPayError("0", "0") is sent
        // before the pay flow starts, and the outcome goes through QuickPayCallbackForwarder.
        if (dispatcher != null && getDispatcher().isLoginState()) {
            s_c_306gmc payClient = new s_c_306gmc(AppContextHolder.INSTANCE.getAppContext());
            GameSdkEventReporter.INSTANCE.reportPayError("0", "0");
            payClient.launchPayFlow(activity, req, new QuickPayCallbackForwarder(callback));
        } else {
            // On this branch "80014" is reported and the not-pay toast shown, and the game's
            // callback is never invoked.
            GameSdkEventReporter.INSTANCE.reportPayError("80014", "0");
            showNotPayToast();
            GCLog.Companion.i(logTag, "unionToken is null");
        }
    }

    public final void launchQuickPayWithPrice(@Nullable Activity activity, @Nullable ProductOrderIntentWithPriceReq req, @Nullable IapClient.QuickPayCallback callback) {
        // Same flow for a request that carries a price, with the outcome routed through
        // QuickPayReportCallback; when not logged in, the callback is again never invoked.
        if (getDispatcher().isLoginState()) {
            s_c_306gmc payClient = new s_c_306gmc(AppContextHolder.INSTANCE.getAppContext());
            GameSdkEventReporter.INSTANCE.reportPayError("0", "0");
            payClient.launchPayFlow(activity, req, new QuickPayReportCallback(callback));
        } else {
            GameSdkEventReporter.INSTANCE.reportPayError("80014", "0");
            showNotPayToast();
            GCLog.Companion.i(logTag, "unionToken is null");
        }
    }

}
