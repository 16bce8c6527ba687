/*
 * Drives the UI and the outcome of downloading the account app package. taskStart opens a progress
 * dialog whose cancel button cancels the task, and progress keeps the dialog's bar updated.
 * success checks the file's SHA-256 against the server-sent sign before handing the file to
 * UpdateManager for installation. A cancel, a failed check or a refused retry reaches the
 * OnDownloadListener with code 504, 506 or 511. Download errors open UpdateManager's error dialog,
 * whose retry calls startApkDownload again with the same info.
 */
package com.hihonor.update;

import android.content.DialogInterface;
import android.view.View;

import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadListener;
import com.hihonor.gamecenter.gcjointoperationsdk.base.DownloadProgressDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.NewApkInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.OnDownloadListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.HashAlgorithm;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.HashUtils;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;
import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamesdk.okdownload.DownloadTask;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class HonorIdDownloadListener extends DownloadListener {
    /**
     * Holds the forceUpdate value passed by startApkDownload. It selects error code 511 when true
     * and 506 when false, and it decides whether onSuccess fires before install.
     */
    final boolean isUpdate;
    final ApkDownloadInfoBean apkInfoModel;
    final OnDownloadListener callback;

    HonorIdDownloadListener(boolean isUpdate, ApkDownloadInfoBean apkDownloadInfoBean, OnDownloadListener callback) {
        this.isUpdate = isUpdate;
        this.apkInfoModel = apkDownloadInfoBean;
        this.callback = callback;
    }

    @Override
    public void taskStart(@NotNull DownloadTask task) {
        GameSdkEventReporter.INSTANCE.reportDownloadStart();
        // The cancel button cancels the running task and reports a download-cancel event.
        ModuleRegistry.INSTANCE.getService(DialogHandler.class)
            .showOptionDialog(this.isUpdate, true, view -> onCancelClick(task, view));
        // When no page is current, the download continues without any progress display.
        DownloadProgressDialog e = ModuleRegistry.INSTANCE.getService(DialogHandler.class).getCurrentPage();
        if (e != null) {
            e.setProgress(0);
            e.setMessage(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getForegroundActivity(), "gcjoint_sdk_game_service_downloading"));
        }
    }

    private static final void onCancelClick(DownloadTask task, View view) {
        task.cancel();
        GameSdkEventReporter.INSTANCE.reportDownloadCancel();
    }

    @Override
    public void progress(@NotNull DownloadTask task, int progress) {
        DownloadProgressDialog e = ModuleRegistry.INSTANCE.getService(DialogHandler.class).getCurrentPage();
        if (e != null) {
            e.setProgress(progress);
        }
    }

    @Override
    public void success(@NotNull String filePath) {
        GameSdkEventReporter.INSTANCE.reportDownloadFinish();
        // z stays true only for a non-empty sign. Missing data or an empty sign skips installation
        // and falls through to the error codes below.
        NewApkInfoBean data = this.apkInfoModel.getData();
        String sign = data != null ? data.getSign() : null;
        boolean z = true;
        if (sign == null || sign.length() == 0) {
            z = false;
        }
        // 签名校验通过后才安装
        if (z) {
            HashAlgorithm hashAlgorithm = HashAlgorithm.SHA256;
            NewApkInfoBean data2 = this.apkInfoModel.getData();
            // A SHA-256 mismatch also falls through to the error codes, so no unverified file is
            // handed to install.
            if (HashUtils.verifyFileHash(hashAlgorithm, data2 != null ? data2.getSign() : null, new File(filePath))) {
                // For a non-forced download, the caller hears onSuccess and the stored install
                // callback is cleared before install. A forced download keeps that callback for
                // finishUpdate.
                if (!this.isUpdate) {
                    OnDownloadListener callback = this.callback;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    UpdateManager.setInstallCallback(null);
                }
                UpdateManager updateManager = UpdateManager.INSTANCE;
                NewApkInfoBean data3 = this.apkInfoModel.getData();
                // The version code is boxed, or null when data is missing. true marks the account
                // app path, so installDownloadedApk sets the install flag in preferences.
                UpdateManager.installDownloadedApkStatic(updateManager, data3 != null ? Long.valueOf(data3.getVersionCode()) : null, this.callback, filePath, true);
                return;
            }
        }
        // Reached when the sign is empty or the hash does not match.
        if (this.isUpdate) {
            OnDownloadListener callback3 = this.callback;
            if (callback3 != null) {
                callback3.onError(511, "ACCOUNT APP filed the installation");
            }
        } else {
            OnDownloadListener callback4 = this.callback;
            if (callback4 != null) {
                callback4.onError(506, "ACCOUNT APP filed the installation");
            }
        }
    }

    @Override
    public void cancel() {
        // Shows the cancel message on the current page, closes it after 500 ms, then reports code
        // 504.
        DownloadProgressDialog e = ModuleRegistry.INSTANCE.getService(DialogHandler.class).getCurrentPage();
        if (e != null) {
            DownloadProgressDialog a = e.setMessage(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getForegroundActivity(), "gcjoint_sdk_download_cancel"));
            if (a != null) {
                a.dismissAfter(500L);
            }
        }
        OnDownloadListener callback = this.callback;
        if (callback != null) {
            callback.onCancel(504, "ACCOUNT APP cancel the installation");
        }
    }

    @Override
    public void error() {
        GameSdkEventReporter.INSTANCE.reportDownloadRetry();
        // The raw callback goes to the error dialog's no-network branch. Retry restarts the
        // download, and cancel reports the same 511 or 506 as a failed check.
        UpdateManager.showDownloadErrorDialogStatic(UpdateManager.INSTANCE, this.callback,
            (dialogInterface, i) -> onRetryClick(this.apkInfoModel, this.isUpdate, this.callback, dialogInterface, i),
            (dialogInterface, i) -> onCancelRetryClick(this.isUpdate, this.callback, dialogInterface, i));
    }

    private static final void onRetryClick(ApkDownloadInfoBean apkInfoModel, boolean isUpdate, OnDownloadListener callback,
            DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showNetworkError();
        // Retries with the same info and forced flag. Offline, startApkDownload shows the settings
        // dialog instead of downloading.
        UpdateManager.startApkDownloadStatic(UpdateManager.INSTANCE, apkInfoModel, isUpdate, callback);
    }

    private static final void onCancelRetryClick(boolean isUpdate, OnDownloadListener callback, DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // The codes match success(): 511 for a forced download and 506 otherwise.
        if (isUpdate) {
            if (callback != null) {
                callback.onError(511, "ACCOUNT APP filed the installation");
            }
        } else if (callback != null) {
            callback.onError(506, "ACCOUNT APP filed the installation");
        }
    }
}
