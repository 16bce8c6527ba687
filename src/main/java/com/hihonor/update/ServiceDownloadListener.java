/*
 * Wraps the download of the game's own update package. Each event is mirrored on the progress
 * dialog and then forwarded to the optional outer DownloadListener. A pending check seen during
 * progress stops the task on the spot. On success the file goes to
 * UpdateManager.installPackageOnVisible. On error, UpdateManager's error dialog offers either a
 * retry through downloadApkFromAppInfo or a cancel. Cancelling a forced update reports 302 and
 * ends the process, and cancelling any other update completes the self-check with false.
 */
package com.hihonor.update;

import android.content.DialogInterface;
import android.view.View;

import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadListener;
import com.hihonor.gamecenter.gcjointoperationsdk.base.DownloadProgressDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SelfCheckListener;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;
import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamesdk.okdownload.DownloadTask;

import org.jetbrains.annotations.NotNull;

public final class ServiceDownloadListener extends DownloadListener {
    final SelfCheckListener callback;
    final AppInfoBtoBean appInfo;
    final DownloadListener downloadListener;

    ServiceDownloadListener(AppInfoBtoBean appInfoBtoBean, DownloadListener downloadListener, SelfCheckListener callback) {
        this.appInfo = appInfoBtoBean;
        this.downloadListener = downloadListener;
        this.callback = callback;
    }

    @Override
    public void taskStart(@NotNull DownloadTask task) {
        // The dialog follows the app info's forced flag. Its cancel button only cancels the task
        // and sends no report.
        ModuleRegistry.INSTANCE.getService(DialogHandler.class)
            .showOptionDialog(this.appInfo.getForceUpdate(), false, view -> onCancelClick(task, view));
        DownloadProgressDialog e = ModuleRegistry.INSTANCE.getService(DialogHandler.class).getCurrentPage();
        if (e != null) {
            // Strings are resolved against the application, not the foreground activity.
            e.setMessage(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_game_service_downloading"));
        }
        DownloadListener downloadListener = this.downloadListener;
        if (downloadListener != null) {
            downloadListener.taskStart(task);
        }
    }

    private static final void onCancelClick(DownloadTask task, View view) {
        task.cancel();
    }

    @Override
    public void progress(@NotNull DownloadTask task, int progress) {
        // The flag is read on every progress tick, so the download stops at the first tick after
        // it is set. The outer listener then gets cancel instead of progress.
        if (SdkPreferences.instance.isPendingCheck()) {
            task.cancel();
            DownloadProgressDialog e = ModuleRegistry.INSTANCE.getService(DialogHandler.class).getCurrentPage();
            if (e != null) {
                DownloadProgressDialog a = e.setMessage(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_download_cancel"));
                if (a != null) {
                    a.dismissAfter(500L);
                }
            }
            DownloadListener downloadListener = this.downloadListener;
            if (downloadListener != null) {
                downloadListener.cancel();
            }
            return;
        }
        DownloadProgressDialog e2 = ModuleRegistry.INSTANCE.getService(DialogHandler.class).getCurrentPage();
        if (e2 != null) {
            e2.setProgress(progress);
        }
        DownloadListener downloadListener2 = this.downloadListener;
        if (downloadListener2 != null) {
            downloadListener2.progress(task, progress);
        }
    }

    @Override
    public void success(@NotNull String filePath) {
        // false marks the file as not the account app, so notifyDownloadSuccess neither reports an
        // install nor sets the install preference. Install is scheduled before the outer listener
        // hears success.
        UpdateManager.installPackageOnVisible(UpdateManager.INSTANCE, filePath, false);
        DownloadListener downloadListener = this.downloadListener;
        if (downloadListener != null) {
            downloadListener.success(filePath);
        }
    }

    @Override
    public void cancel() {
        // Shows the same cancel message and 500 ms dismissal as the pending-check path in
        // progress.
        DownloadProgressDialog e = ModuleRegistry.INSTANCE.getService(DialogHandler.class).getCurrentPage();
        if (e != null) {
            DownloadProgressDialog b = e.setMessage(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_download_cancel"));
            if (b != null) {
                b.dismissAfter(500L);
            }
        }

        DownloadListener downloadListener = this.downloadListener;
        if (downloadListener != null) {
            downloadListener.cancel();
        }
    }

    @Override
    public void error() {
        GCLog.Companion.d(UpdateManager.INSTANCE.getTag(), "downloadCPSelf error");
        // FallbackDownloadCallback is used only in the error dialog's offline branch. There,
        // either button of the settings dialog reports 506, which the fallback turns into the
        // outer listener's error().
        UpdateManager.showDownloadErrorDialogStatic(UpdateManager.INSTANCE, new FallbackDownloadCallback(this.downloadListener),
            (dialogInterface, i) -> onRetryClick(this.appInfo, this.callback, this.downloadListener, dialogInterface, i),
            (dialogInterface, i) -> onCancelRetryClick(this.appInfo, this.callback, dialogInterface, i));
    }

    private static final void onRetryClick(AppInfoBtoBean appInfoBtoBean, SelfCheckListener onAutoSelfCheckListener,
            DownloadListener downloadListener, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showNetworkError();
        // The retry reruns the whole decision: app market first, then the URL, network and
        // pending-check tests, before a new listener of this class is created.
        UpdateManager.INSTANCE.downloadApkFromAppInfo(appInfoBtoBean, onAutoSelfCheckListener, downloadListener);
    }

    private static final void onCancelRetryClick(AppInfoBtoBean appInfoBtoBean, SelfCheckListener onAutoSelfCheckListener,
            DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // 强制更新被取消时结束当前进程
        if (appInfoBtoBean.getForceUpdate()) {
            // The listener hears 302 first because nothing runs after killProcess.
            onAutoSelfCheckListener.onError(302, "Cancel the installation");
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // A non-forced cancel ends the self-check with false and no error.
            onAutoSelfCheckListener.onComplete(false);
        }
    }
}
