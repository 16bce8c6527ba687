/*
 * Drives updating of the host app. It turns download-state requests into a new download or a
 * cancellation, and relays each download callback to ApiManager as a DownLoadResultBean. It also
 * installs a downloaded file and routes jump requests to an app market install, a game center
 * deeplink or a browser. The running task is kept in the static currentTask: DownloadCallback sets
 * it on start and progress and clears it on success, cancel and error, so a later download_cancel
 * request can reach it. Work that needs an Activity is wrapped in small Function1 actions and
 * handed to ActivityDispatcher to be called with an Activity.
 */
package com.hihonor.gamecenter.gamesdk.sdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.dlinstall.DownloadInstaller;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.download.callback.DownloadCallbackAdapter;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityDispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.ApkInstaller;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadByGcOrMarket;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadInfo;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadListener;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadManager;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamesdk.okdownload.DownloadTask;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Overrides none of the adapter's methods here; download events reach this class through the
 * nested DownloadCallback instead.
 */
public final class UpdateClientManager extends DownloadCallbackAdapter {
    @NotNull
    private static final String TAG = "UpdateClientManager";

    private UpdateClientManager() {
    }

    /**
     * The constructor is private, so this field is the only instance; the callbacks reach
     * setCurrentTask through it.
     */
    public final static UpdateClientManager instance = new UpdateClientManager();
    @Nullable
    private static DownloadTask currentTask;

    public static final void setCurrentTask(@Nullable DownloadTask task) {
        currentTask = task;
    }

    /**
     * Dispatches the install and then logs isInstall. The flag holds the installApk result only if
     * the dispatcher ran the action before dispatch returned; otherwise it is still the BooleanRef
     * default of false.
     */
    public final void installFromFile(@NotNull String filePath, boolean isHonorService) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Ref.BooleanRef isInstall = new Ref.BooleanRef();
        ActivityDispatcher.Companion.getInstance().dispatch(new InstallFileAction(isInstall, filePath, isHonorService));
        SDKLog.INSTANCE.d(TAG, " sdk downloadSuccess end installPackageNormal: " + isInstall.element);
    }


    /**
     * Only the exact states download_start and download_cancel do anything; any other state is
     * ignored, and a cancel with no running task does nothing.
     */
    public final void handleDownloadState(@NotNull StartDownloadBean startDownloadBean) {
        Intrinsics.checkNotNullParameter(startDownloadBean, "startDownloadBean");
        if (Intrinsics.areEqual(startDownloadBean.getDownLoadState(), "download_start")) {
            startDownload(startDownloadBean);
        } else if (Intrinsics.areEqual(startDownloadBean.getDownLoadState(), "download_cancel")) {
            // Read into a local so the null check and cancel act on the same task even if a
            // callback clears the field in between.
            DownloadTask task = currentTask;
            if (task != null) {
                task.cancel();
            }
        }
    }

    /**
     * Each start gets its own DownloadCallback; only the URL and package name are taken from the
     * request.
     */
    private final void startDownload(StartDownloadBean startDownloadBean) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(startDownloadBean.getUrl());
        downloadInfo.setPackageName(startDownloadBean.getPackageName());
        DownloadManager.getInstance().runDownloadTask(new DownloadCallback(), downloadInfo);
    }

    /**
     * Reports each download event as a DownLoadResultBean with a state name, a percent and a path.
     * Percent is 0 for start, cancel and error, the reported value for progress and 100 for
     * success. Only success carries the file path.
     */
    public static final class DownloadCallback extends DownloadListener {

        DownloadCallback() {
        }

        @Override
        public void taskStart(@NotNull DownloadTask task) {
            Intrinsics.checkNotNullParameter(task, "task");
            ApiManager.INSTANCE.updateDownloadResult(
                    AppContextHolder.instance.getAppContext(),
                    new DownLoadResultBean("taskStart", 0, ""));
            instance.setCurrentTask(task);
        }

        @Override
        public void progress(@NotNull DownloadTask task, int percent) {
            Intrinsics.checkNotNullParameter(task, "task");
            // Set again on every progress event, so currentTask stays on the running task as long
            // as progress arrives.
            instance.setCurrentTask(task);
            ApiManager.INSTANCE.updateDownloadResult(
                    AppContextHolder.instance.getAppContext(),
                    new DownLoadResultBean("progress", percent, ""));
        }

        @Override
        public void success(@NotNull String filePath) {
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            // Cleared before reporting, so a download_cancel that arrives after a finished
            // download finds no task and does nothing.
            instance.setCurrentTask(null);
            ApiManager.INSTANCE.updateDownloadResult(
                    AppContextHolder.instance.getAppContext(),
                    new DownLoadResultBean("success", 100, filePath));
        }

        @Override
        public void cancel() {
            instance.setCurrentTask(null);
            ApiManager.INSTANCE.updateDownloadResult(
                    AppContextHolder.instance.getAppContext(),
                    new DownLoadResultBean("cancel", 0, ""));
        }

        @Override
        public void error() {
            instance.setCurrentTask(null);
            ApiManager.INSTANCE.updateDownloadResult(
                    AppContextHolder.instance.getAppContext(),
                    new DownLoadResultBean("error", 0, ""));
        }
    }


    /**
     * Installs filePath through ApkInstaller with the Activity it is given, and writes the result
     * into the BooleanRef shared with installFromFile.
     */
    static final class InstallFileAction extends Lambda implements Function1 {
        final Ref.BooleanRef isInstall;
        final String filePath;
        final boolean isHonorService;

        InstallFileAction(Ref.BooleanRef isInstall, String filePath, boolean isHonorService) {
            super(1);
            this.isInstall = isInstall;
            this.filePath = filePath;
            this.isHonorService = isHonorService;
        }

        @Override
        public Object invoke(Object o) {
            invoke((Activity) o);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Activity it) {
            Intrinsics.checkNotNullParameter(it, "it");
            this.isInstall.element = ApkInstaller.instance.installApk(it, this.filePath, this.isHonorService);
        }
    }

    /**
     * Picks the route by jumpResource; unknown values do nothing. Any Throwable from the chosen
     * route is caught and only logged, including the NullPointerException from a null
     * jumpResource.
     */
    public final void handleJump(@NotNull JumpMarketDetailBean jumpMarketDetailBean) {
        Intrinsics.checkNotNullParameter(jumpMarketDetailBean, "jumpMarketDetailBean");
        // 跳转中出现的异常只记录日志
        Throwable failure = null;
        try {
            String jumpResource = jumpMarketDetailBean.getJumpResource();
            // The hash selects the case and equals confirms it, so a different string that shares
            // a hash falls through to break.
            switch (jumpResource.hashCode()) {
                case -1675207846:
                    if (jumpResource.equals("jump_resource_app_market")) {
                        // Looks up the install task for the requested package and dispatches an
                        // action that starts it with an Activity.
                        com.hihonor.dlinstall.DownloadTask downloadTask = DownloadByGcOrMarket.INSTANCE.getDownloadInstallTask(jumpMarketDetailBean.getPackageName());
                        SDKLog.INSTANCE.i(TAG, "checkAppMarketDeeplinkAndJump ");
                        ActivityDispatcher.Companion.getInstance().dispatch(new InstallTaskAction(downloadTask));
                    }
                    break;
                case -431344126:
                    if (jumpResource.equals("jump_resource_game_center")) {
                        String packageName = AppContextHolder.instance.getAppContext().getPackageName();
                        Object[] args = {packageName, packageName, jumpMarketDetailBean.isAutoDownload() ? "1" : "0"};
                        String format = String.format("gamecenter://contents?pageid=1002&apkname=%1s&thirdsourceid=%2s&autodownload=%3s", Arrays.copyOf(args, args.length));
                        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                        // Removes every space; %1s pads to width 1, so an empty package name would
                        // otherwise leave a single space in the link.
                        String deeplink = StringsKt.replace(format, " ", "", false);
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deeplink));
                        // NEW_TASK puts the target in its own task; CLEAR_TOP removes activities
                        // above an existing instance of it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Posted to the UI thread after 50 ms. The start happens later, outside
                        // this try block, so failures there are not logged by this method.
                        MultipleExecutor.INSTANCE.runOnUiPostDelayed(() -> StartIntentInActivity(intent), 50L);
                    }
                    break;
                case 1332017523:
                    if (jumpResource.equals("jump_resource_open_browser")) {
                        // Only this route uses the request's URL; the other two ignore getUrl.
                        ApkInstaller.instance.openBrowser(jumpMarketDetailBean.getUrl());
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            failure = e;
        }

        // String.valueOf turns a missing message into the text null, so a logged line always
        // appears.
        if (failure != null) {
            SDKLog.INSTANCE.e(TAG, String.valueOf(failure.getMessage()));
        }

    }

    /**
     * Starts the app market download-install of task in the given Activity. A null task passes the
     * constructor but makes checkNotNull throw when the action runs.
     */
    static final class InstallTaskAction extends Lambda implements Function1 {
        final com.hihonor.dlinstall.DownloadTask task;

        InstallTaskAction(com.hihonor.dlinstall.DownloadTask task) {
            super(1);
            this.task = task;
        }

        @Override
        public Object invoke(Object o) {
            invoke((Activity) o);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Activity it) {
            Intrinsics.checkNotNullParameter(it, "it");
            Intrinsics.checkNotNull(this.task);
            DownloadInstaller.INSTANCE.startDownload(it, this.task, 0);
        }
    }

    /**
     * Runs from the delayed UI post and hands the intent to the dispatcher, so it is started from
     * an Activity.
     */
    private static final void StartIntentInActivity(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$intent");
        ActivityDispatcher.Companion.getInstance().dispatch(new StartActivityAction(intent));
    }

    /**
     * Starts the stored intent from the Activity the dispatcher passes in.
     */
    static final class StartActivityAction extends Lambda implements Function1 {
        final Intent intent;

        StartActivityAction(Intent intent) {
            super(1);
            this.intent = intent;
        }

        @Override
        public Object invoke(Object o) {
            invoke((Activity) o);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Activity it) {
            Intrinsics.checkNotNullParameter(it, "it");
            it.startActivity(intent);
        }
    }
}
