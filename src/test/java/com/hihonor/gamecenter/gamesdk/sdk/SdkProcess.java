/*
 * Resets, by reflection, the static and singleton fields of the SDK's initializers, trackers,
 * settings, timers and service connection. fresh() first clears the start flags and queues. It
 * resets settings only when a context exists, then drives the cached service connection to
 * disconnected. Last, it re-registers an existing activity dispatcher with the current test's
 * Application. get and set find private fields by name, so renaming a field in the SDK makes fresh
 * throw NoSuchFieldException.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.app.Application;

import com.hihonor.gamecenter.gamesdk.common.framework.ConnectionState;
import com.hihonor.gamecenter.gamesdk.common.framework.GameConnection;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.ClickThrottle;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;
import com.hihonor.gamecenter.gamesdk.sdk.session.DurationCollector;
import com.hihonor.gamecenter.gamesdk.sdk.session.ReportTimer;
import com.hihonor.gamecenter.gamesdk.sdk.download.OkDownloadHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TaskQueue;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.gamecenter.gcjointsdk.sdk.JointSdkDispatcher;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.FallbackDispatcherManager;

import androidx.core.content.FileProvider;

import com.hihonor.gamesdk.okdownload.OkDownload;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.Lazy;

/**
 * The game-center SDK as in a new process: Robolectric keeps one class loader (and so the SDK's
 * singletons) across tests but gives each test a new Application, so the once-per-process start
 * flags, the service connection, the session state and the dialog queue go back to their start
 * values.
 */
public final class SdkProcess {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private SdkProcess() {
    }

    /**
     * Fails at the first field or method it cannot reach, and every reset after that point is then
     * skipped.
     */
    public static void fresh() throws Exception {
        set(JointSdkDispatcher.class, null, "initialized", false);
        set(GCJointSdk.class, null, "hasChecked", false);
        set(GameSdkInitializer.class, null, "initialized", false);
        set(FallbackDispatcherManager.class, null, "initialized", false);
        set(ApiManager.class, null, "initialized", false);
        set(JointOperationService.class, null, "initialized", false);
        // The queue singleton survives between tests, so both its current dialog and its pending
        // tasks are cleared on that same instance.
        TaskQueue dialogs = TaskQueue.Companion.getInstance();
        set(TaskQueue.class, dialogs, "current", null);
        ((java.util.List<?>) get(TaskQueue.class, dialogs, "tasks")).clear();
        set(AppTraces.class, null, "registered", false);
        set(AppTraces.class, null, "foreground", null);
        set(OkDownloadHelper.class, null, "isInit", false);
        set(OkDownload.class, null, "singleton", null);
        // the file provider keeps each authority's roots (the app's directories) for the process
        ((java.util.Map<?, ?>) get(FileProvider.class, null, "sCache")).clear();
        set(ActivityTracker.class, null, "initialized", false);
        set(ActivityTracker.class, null, "createdCount", 0);
        set(ActivityTracker.class, null, "startedCount", 0);
        set(ActivityTracker.class, null, "gameStopped", true);
        // The tracker object persists, so its activity list is emptied in place rather than
        // replaced.
        ActivityTracker.INSTANCE.getActivityList().clear();
        if (AppContextHolder.appContext != null) {
            // SdkSettings starts (and opens its preferences) only once the SDK has a context
            set(SdkSettings.class, null, "loggedIn", false);
            set(SdkSettings.class, null, "exitDialogData", null);
            set(SdkSettings.class, null, "retryCount", 0);
            set(SdkSettings.class, null, "timeoutMs", 600);
            // Empty values go through the public setters, not reflection, so whatever the setters
            // do besides storing also runs.
            SdkSettings.INSTANCE.setEncryptedUnionToken("");
            SdkSettings.INSTANCE.setEncryptedOpenId("");
        }
        set(ClickThrottle.class, null, "lastClickTime", 0L);
        // started and timer are reset on the same singleton instance the SDK keeps using.
        ReportTimer timer = ReportTimer.Companion.getInstance();
        set(ReportTimer.class, timer, "started", false);
        set(ReportTimer.class, timer, "timer", null);
        // The collector singleton is reset in place: loggedIn and inForeground go back to false,
        // and firstSession goes back to true.
        DurationCollector collector = DurationCollector.Companion.getInstance();
        set(DurationCollector.class, collector, "loggedIn", false);
        set(DurationCollector.class, collector, "inForeground", false);
        set(DurationCollector.class, collector, "firstSession", true);
        // The existing connection object is kept; only its state is changed.
        GameConnection connection = (GameConnection) get(ApiManager.class, null, "apiClient");
        // getDeclaredMethod finds only methods declared on GameConnection itself, not inherited
        // ones.
        Method state = GameConnection.class.getDeclaredMethod("getConnectionState");
        state.setAccessible(true);
        ((ConnectionState) state.invoke(connection)).setDisconnected();
        // The state is marked disconnected first, then onConnectFailed runs the connection's
        // failure path with the service-disconnected code, as if the service had dropped.
        connection.onConnectFailed(ApiException.generateApiException(ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED));
        // Reads Kotlin's lazy delegate field so the dispatcher is not created here; only an
        // instance that already exists is reset.
        Lazy<?> dispatcher = (Lazy<?>) get(ActivityDispatcher.class, null, "instance$delegate");
        if (dispatcher.isInitialized()) {
            Object instance = dispatcher.getValue();
            set(ActivityDispatcher.class, instance, "observed", false);
            set(ActivityDispatcher.class, instance, "foreground", null);
            Application app = RuntimeEnvironment.getApplication();
            // Each test gets a new Application, so lifecycle callbacks registered in an earlier
            // test went to that test's Application and must be added again.
            app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) instance);
        }
    }

    /**
     * target is null for static fields. getDeclaredField searches only the given class, not its
     * superclasses.
     */
    private static Object get(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Field.set unboxes the value for a primitive field, for example false for a boolean flag. A
     * static final field cannot be written this way and throws IllegalAccessException.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
