/*
 * Keeps the SDK's process-wide state in static fields behind the INSTANCE singleton: a weak list
 * of created activities, a queue of tasks that need an Activity, and one-time initialization
 * flags. init() must run with an Application so that lifecycle callbacks keep the activity list
 * current, and applyBuilder() only affects logging if it is called before the first init().
 * runOnVisible() runs a task on the foreground activity at once or queues it, and a main-thread
 * polling loop in checkActivity drains the queue once a foreground or live activity appears. Other
 * methods wrap account sign-in, user-data reset, the overlay permission tip, the floating layer
 * and process exit.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.hihonor.gamecenter.gamesdk.sdk.download.OkDownloadHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.account.AccountUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.GameAssistantHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.base.PermissionTipDialogManager;
import com.hihonor.gamecenter.gcjointoperationsdk.floating.JointServiceHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.AccountInfoListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.FallbackReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie.UserCookieHelper;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JointOperationService {
    /**
     * Written by setEnabled and by the overlay tip's cancel button, which sets it to false.
     */
    private static boolean enabled;

    @Nullable
    private static PermissionTipDialogManager floatTipHelper;
    /**
     * One shared Runnable, so the immediate post and every delayed retry refer to the same
     * callback.
     */
    private static Runnable checkActivityRunnable;

    @NotNull
    public static final JointOperationService INSTANCE;
    /**
     * Guards the registration of lifecycle callbacks; it is cleared on the first init(), so later
     * init() calls do not register a second set.
     */
    private static boolean firstInit;
    /**
     * Guards the one-time setup of logging, the binder, the reporters and the download helper in
     * init(); it is set to true only after that setup finishes.
     */
    private static boolean initialized;

    /**
     * True while a checkActivity loop is posted or retrying, which stops runOnVisible from
     * starting a second loop; it is reset only in executePendingTasks.
     */
    private static boolean waitingActivity = false;

    /**
     * Weak references keep the SDK from holding activities alive. Entries are added on creation
     * and removed in onActivityDestroyed, so the list is in creation order with the newest last.
     */
    @NotNull
    private static LinkedList<WeakReference<Activity>> activityList;

    @NotNull
    private static final Handler mainHandler;
    /**
     * Boxed, and null until applyBuilder runs; init() enables logging only when it equals TRUE, so
     * null counts as disabled.
     */
    private static Boolean logEnabled;

    @Nullable
    private static Application application;
    /**
     * Tasks waiting for an Activity, in the order queued; runOnVisible fills it and
     * executePendingTasks empties it all at once.
     */
    @NotNull
    private static final List<Function1<Activity, Unit>> pendingTasks;

    static {
        INSTANCE = new JointOperationService();
        firstInit = true;
        activityList = new LinkedList<>();
        pendingTasks = new ArrayList();
        // Bound to the main looper, so activity checks and their retries run on the UI thread
        // whatever thread queued the task.
        mainHandler = new Handler(Looper.getMainLooper());
        checkActivityRunnable = () -> {
            checkActivity();
        };
    }

    private JointOperationService() {}

    @NotNull
    public final JointOperationService applyBuilder(@NotNull JointOperationBuilder jointOperationBuilder) {
        Intrinsics.checkNotNullParameter(jointOperationBuilder, "builder");
        logEnabled = Boolean.valueOf(jointOperationBuilder.isLogEnabled());
        SdkPreferences.INSTANCE.setCachedRegionCode(jointOperationBuilder.getCpCloudUrl());
        return this;
    }

    /**
     * Kills the current process by its own pid; exitApp calls it only after asking the activities
     * to finish.
     */
    private static final void killProcess() {
        Process.killProcess(Process.myPid());
    }

    // Runs the pending tasks on a visible activity, retrying every second until one is available.
    private static final void checkActivity() {
        GCLog.Companion.i("JointOperationService", Intrinsics.stringPlus("checking activity:", AppTraces.INSTANCE.getForegroundActivity()));

        // With no foreground activity, fall back to the newest created activity that is not
        // finishing or destroyed, so queued tasks can still run.
        if (AppTraces.INSTANCE.getForegroundActivity() == null) {
            GCLog.Companion.i("JointOperationService", Intrinsics.stringPlus("activity size:", activityList.size()));

            if (activityList.size() > 0) {
                Activity findAliveActivity = INSTANCE.findAliveActivity();

                GCLog.Companion.i("JointOperationService", Intrinsics.stringPlus("showing activity:", findAliveActivity == null ? null : findAliveActivity.getClass().getSimpleName()));

                if (findAliveActivity != null) {
                    INSTANCE.executePendingTasks(findAliveActivity);
                    return;
                }

            }

            // With neither a foreground nor a live activity, poll again in 1000 ms;
            // waitingActivity stays true, so runOnVisible does not start a parallel loop.
            mainHandler.postDelayed(checkActivityRunnable, 1000L);
            return;
        }

        INSTANCE.runPendingTasks();
    }


    /**
     * Walks a reversed copy of activityList, so the most recently created activity is tried first
     * and the live list is left unchanged. Cleared references and finishing or destroyed
     * activities are skipped, and null is returned if none qualify. Example: for the list [A, B,
     * C] with C finishing, the result is B.
     */
    private final Activity findAliveActivity() {

        LinkedList<WeakReference<Activity>> linkedList = new LinkedList<>(activityList);
        CollectionsKt.reverse(linkedList);
        Iterator<WeakReference<Activity>> it = linkedList.iterator();
        while (it.hasNext()) {
            Activity mActivity = it.next().get();
            if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                return mActivity;
            }
        }
        return null;
    }

    @Keep
    public final void runOnVisible(@NotNull Function1<? super Activity, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
        if (foregroundActivity == null) {

            GCLog.Companion.i("JointOperationService", "add " + block.hashCode() + " to task");
            JointOperationService jointOperationService = INSTANCE;
            pendingTasks.add((Function1) block);
            jointOperationService.scheduleActivityCheck();
            return;
        }
        block.invoke(foregroundActivity);
    }

    private final void scheduleActivityCheck() {
        // A check is already posted or retrying, so that loop will pick up the newly queued task.
        if (waitingActivity) {
            GCLog.Companion.i("JointOperationService", "waiting activity");
            return;
        }
        waitingActivity = true;
        // The first check is posted with no delay; later retries in checkActivity wait 1000 ms
        // each.
        mainHandler.post(checkActivityRunnable);
    }

    private final void runPendingTasks() {
        if (AppTraces.INSTANCE.getForegroundActivity() != null) {
            Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
            Intrinsics.checkNotNull(foregroundActivity);
            executePendingTasks(foregroundActivity);
        }
    }

    private final void executePendingTasks(Activity activity) {
        // Reset before the tasks run, so a block that calls runOnVisible while no activity is in
        // front can schedule a fresh check.
        waitingActivity = false;
        // Snapshot and clear, so tasks queued while these run land in the emptied pendingTasks for
        // the next round rather than being iterated here.
        List<Function1<Activity, Unit>> list = new ArrayList();
        list.addAll(pendingTasks);
        pendingTasks.clear();
        Iterator<Function1<Activity, Unit>> it = list.iterator();
        GCLog.Companion.i("JointOperationService", Intrinsics.stringPlus("task size:", Integer.valueOf(list.size())));
        while (it.hasNext()) {
            Function1<Activity, Unit> next = it.next();
            GCLog.Companion.i("JointOperationService", "remove " + next.hashCode() + " from task");
            it.remove();
            // Every task gets the same activity. If a task throws, the rest of this snapshot does
            // not run, because those tasks were already cleared from pendingTasks.
            next.invoke(activity);
        }
    }

    public final void exitApp() {
        finishAllActivities();
        // The 500 ms delay on the main looper lets the finish() calls begin before the process is
        // killed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            killProcess();
        }, 500L);
    }

    /**
     * Finishes every referenced activity that is not already destroyed and skips cleared
     * references; entries are not removed here, since onActivityDestroyed removes them.
     */
    public final void finishAllActivities() {
        Iterator<WeakReference<Activity>> it = activityList.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "activityList.iterator()");
        while (it.hasNext()) {
            WeakReference<Activity> next = it.next();
            Activity activity = next.get();
            boolean z = false;
            // z marks an activity that is already destroyed, which is only logged; a cleared
            // reference leaves z false and is then skipped by the null check below.
            if (activity != null && activity.isDestroyed()) {
                z = true;
            }

            if (z) {
                GCLog.Companion.i(Intrinsics.stringPlus("activity destroyed ", next));
            } else {
                Activity activity2 = next.get();
                if (activity2 != null) {
                    activity2.finish();
                }
            }

        }
    }

    private final void addActivity(Activity activity) {
        activityList.add(new WeakReference(activity));
    }

    /**
     * Can be called more than once: application is replaced and checkInstallVersion and the timing
     * report run on every call, while the one-time setup and the callback registration are guarded
     * by initialized and firstInit.
     */
    public void init(@NotNull Application application2) {
        Intrinsics.checkNotNullParameter(application2, "application");
        long currentTimeMillis = System.currentTimeMillis();
        application = application2;
        AppTraces.INSTANCE.setApplication(application2);
        if (!initialized) {
            // Logging is turned on only if applyBuilder ran before this first initialization with
            // the log flag set.
            if (Intrinsics.areEqual(logEnabled, Boolean.TRUE)) {
                GCLog.Companion.enable(true);
            }
            JointServiceHelper.INSTANCE.initBinder();
            FallbackReporter.INSTANCE.init(true);
            GameAssistantHelper.INSTANCE.init(application2);
            OkDownloadHelper.init(application2);
            initialized = true;
        }
        checkInstallVersion();
        // Reports how long this init() call took, in milliseconds measured from the start of the
        // method.
        GameSdkEventReporter.reportSdkInitTime$default(GameSdkEventReporter.INSTANCE, "1", "12", System.currentTimeMillis() - currentTimeMillis, 0, null, 24, null);
        if (firstInit) {
            firstInit = false;
            Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
            if (foregroundActivity != null) {
                // An activity already in front was created before the callbacks below existed, so
                // it is added by hand, or activityList would miss it.
                activityList.add(new WeakReference(foregroundActivity));
            }
            application2.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    // Reaches the private addActivity through the static accessor.
                    JointOperationService.access$addActivity(JointOperationService.INSTANCE, activity);
                    GCLog.Companion.i("JointOperationService", "activity onActivityCreated " + activity + "+" + JointOperationService.getActivityList().size());
                }

                @Override
                public void onActivityDestroyed(@NotNull Activity activity) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    // Removes every entry that refers to this activity by identity; entries whose
                    // references are already cleared stay in the list.
                    Iterator<WeakReference<Activity>> iterator = JointOperationService.getActivityList().iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().get() == activity) {
                            iterator.remove();
                        }
                    }
                    GCLog.Companion.i("JointOperationService", "activity onActivityDestroyed " + activity + "+" + JointOperationService.getActivityList().size());
                }

                @Override
                public void onActivityPaused(@NotNull Activity activity) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    GCLog.Companion.i("JointOperationService", "activity onActivityPaused " + activity + "+" + JointOperationService.getActivityList().size());
                }

                @Override
                public void onActivityResumed(@NotNull Activity activity) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                }

                @Override
                public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    Intrinsics.checkNotNullParameter(outState, "outState");
                }

                @Override
                public void onActivityStarted(@NotNull Activity activity) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                }

                @Override
                public void onActivityStopped(@NotNull Activity activity) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                }
            });
        }
    }

    /**
     * Ends the local session: clears the session flag, empties the stored openId, country code and
     * union token, and clears the user cookie.
     */
    public final void clearUserData() {
        SdkPreferences.INSTANCE.setSessionActive(false);
        SdkPreferences.INSTANCE.setOpenId("");
        SdkPreferences.INSTANCE.setCountryCode("");
        SdkPreferences.INSTANCE.setUnionToken("");
        UserCookieHelper.INSTANCE.clearUserCookie();
    }

    /**
     * Runs on every init(). The first-init marker is persisted, so firstOpen is true only on the
     * first init after the stored value was empty, and false on every later init.
     */
    private final void checkInstallVersion() {
        if (TextUtils.isEmpty(SdkPreferences.INSTANCE.getFirstInit2())) {
            SdkPreferences.INSTANCE.setFirstInit("initialized");
            SdkPreferences.INSTANCE.setFirstOpen(true);
        } else {
            SdkPreferences.INSTANCE.setFirstOpen(false);
        }
        // Skipped unless the install flag is set; the flag is cleared after one comparison, so
        // each flagged install is reported once.
        if (!SdkPreferences.INSTANCE.isInstall2()) {
            return;
        }
        String honorIdVersionName = DeviceUtils.INSTANCE.getHonorIdVersionName(application);
        String newVersion2 = SdkPreferences.INSTANCE.getNewVersion2();
        GCLog.Companion.d("JointOperationService", "isInstall curVersion: " + honorIdVersionName + " newVersion: " + newVersion2);
        // Equal version names lead to reportDownloadCancel and any difference to
        // reportDownloadRetry; TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(honorIdVersionName, newVersion2)) {
            GameSdkEventReporter.INSTANCE.reportDownloadCancel();
        } else {
            GameSdkEventReporter.INSTANCE.reportDownloadRetry();
        }
        SdkPreferences.INSTANCE.setInstall(false);
    }

    /**
     * Wraps the caller's listener so the sign status is reported before either outcome is
     * forwarded; on success, the privacy agreement is saved with the issue country code first.
     */
    public void silentSignIn(@NotNull final Activity activity, @NotNull final AccountInfoListener accountInfoListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(accountInfoListener, "listener");
        try {
            AccountUtils.INSTANCE.silentSignIn(activity, new AccountInfoListener() {
                @Override
                public void onFailure(int i, @Nullable String str) {

                    GameSdkEventReporter.INSTANCE.reportSignStatus();
                    accountInfoListener.onFailure(i, str);
                }

                @Override
                public void onSuccess() {

                    JointServiceHelper.INSTANCE.saveAgreePrivacy(DeviceUtils.INSTANCE.getIssueCountryCode2());
                    GameSdkEventReporter.INSTANCE.reportSignStatus();
                    accountInfoListener.onSuccess();
                }
            });
        } catch (NoClassDefFoundError e) {
            // NoClassDefFoundError arises when classes the account call needs are absent at
            // runtime; the caller then gets onFailure with code 400 and the error message.
            GCLog.Companion.e("JointOperationService", Intrinsics.stringPlus("silentSignIn error --> no account open sdk : ", e));
            GameSdkEventReporter.INSTANCE.reportSignStatus();
            accountInfoListener.onFailure(400, e.getMessage());
        }
    }


    @Nullable
    public final Boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean z) {
        enabled = z;
    }

    public final void showFloatTip(@NotNull final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "mActivity");
        // One PermissionTipDialogManager is created lazily and reused for every later show and
        // hide.
        if (floatTipHelper == null) {
            floatTipHelper = new PermissionTipDialogManager();
        }
        PermissionTipDialogManager permissionTipDialogManager = floatTipHelper;
        if (permissionTipDialogManager != null) {
            permissionTipDialogManager.show(activity, new PermissionTipDialogManager.PermissionTipListener() {
                @Override
                public void onCancel() {
                    // Cancel turns the enabled flag off, records the click and dismisses the
                    // dialog through hideFloatTip.
                    JointOperationService.INSTANCE.setEnabled(false);
                    SdkPreferences.INSTANCE.setPermissionClickCancel(true);
                    GCLog.Companion.i("JointOperationService", "showGCFloatTipDialog onClickNegativeButton");
                    JointOperationService.INSTANCE.hideFloatTip();
                }

                @Override
                public void onConfirm() {
                    SdkPreferences.INSTANCE.setPermissionClickCancel(true);
                    GCLog.Companion.i("JointOperationService", "showGCFloatTipDialog onClickPositiveButton");
                    // Confirm records the click and has DeviceUtils request overlay permission for
                    // this activity with request code 2023; the dialog is not dismissed in this
                    // path.
                    DeviceUtils.INSTANCE.requestOverlayPermission(activity, 2023);
                }
            });
        }
    }

    public final void hideFloatTip() {
        // Does nothing if showFloatTip has never created the manager.
        PermissionTipDialogManager permissionTipDialogManager = floatTipHelper;
        if (permissionTipDialogManager != null) {
            permissionTipDialogManager.dismiss();
        }
    }

    public final void onClickFloatingLayer() {
        GCLog.Companion.i("onClickFloatingLayer floatLayerEnable -> " + SdkPreferences.INSTANCE.isHasPendingSync() + ",isLogin -> " + SdkPreferences.INSTANCE.isSessionActive());
        // Acts only when a session is active, a pending sync is flagged and the game assistant is
        // not installed. It then launches game center from the application context and, if that
        // returns true and an activity is in front, reports the click with that activity.
        if (!SdkPreferences.INSTANCE.isSessionActive()) {
            return;
        }
        if (!SdkPreferences.INSTANCE.isHasPendingSync()) {
            return;
        }
        if (DeviceUtils.INSTANCE.isGameAssistantInstalled()) {
            return;
        }
        Application application2 = AppTraces.INSTANCE.getApplication();
        if (DeviceUtils.INSTANCE.launchGameCenter(application2)) {
            Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
            if (foregroundActivity != null) {
                JointServiceHelper.INSTANCE.onClickFloatingWindow(foregroundActivity);
            }
        }
    }

    public final void setFloatingLayerEnabled(boolean z) {
        // Passes the flag straight to the dialog-state sync in JointServiceHelper.
        JointServiceHelper.INSTANCE.syncActivityDialogState(z);
    }

    public final void reportEvent(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "type");
        // Forwards the event type to syncGameLifecycle, with the second argument set to true.
        JointServiceHelper.INSTANCE.syncGameLifecycle(str, true);
    }

    /**
     * Used by the lifecycle callbacks; it returns the live list, not a copy.
     */
    public static final LinkedList getActivityList() {
        return activityList;
    }

    /**
     * Static bridge that lets the anonymous lifecycle callback reach the private addActivity.
     */
    public static final void access$addActivity(JointOperationService jointOperationService, Activity activity) {
        jointOperationService.addActivity(activity);
    }
}
