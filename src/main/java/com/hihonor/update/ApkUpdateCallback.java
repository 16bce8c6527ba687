/*
 * Receives the result of an account app update check and decides whether to prompt the user.
 * onCheckResult first adds the time elapsed since startTime to a stored init duration. When an
 * update exists, it saves the download info and the caller's listener in UpdateManager's static
 * fields, so that finishUpdate can report back later. A non-forced update inside the seven-day
 * window, or a pending check, skips the confirm dialog. Otherwise the dialog's buttons go to
 * onUpdateDialogClick, which either reports the refusal or starts the download through
 * UpdateManager, and results flow back to the wrapped listener.
 */
package com.hihonor.update;

import android.content.DialogInterface;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.NewApkInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ApkDownloadListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.OnDownloadListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.common.dialog.DialogHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApkUpdateCallback implements ApkDownloadListener {
    /**
     * Wall-clock time at which checkForUpdate started; it is used only to add the check's duration
     * to the stored init time.
     */
    final long startTime;
    final ApkDownloadListener callback;
    /**
     * Installed account app version name as read by checkForUpdate, which is an empty string when
     * the package is missing; it is sent as the "from" version in the upgrade report.
     */
    final String versionName;

    ApkUpdateCallback(long startTime, ApkDownloadListener callback, String versionName) {
        this.startTime = startTime;
        this.callback = callback;
        this.versionName = versionName;
    }

    @Override
    public void onCheckResult(boolean isUpdate, @Nullable ApkDownloadInfoBean apkInfoModel) {
        // The value is accumulated rather than overwritten: a stored 1200 ms plus a check that
        // took 300 ms leaves 1500 ms.
        SdkPreferences.instance
            .setInitSuccessTime(SdkPreferences.instance.getInitSuccessTime() + (System.currentTimeMillis() - this.startTime));
        // The download tip is shown for every result, including the no-update branch.
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showDownloadTip();
        if (isUpdate) {
            // Both values stay in UpdateManager's static fields until finishUpdate reports once to
            // this listener and clears it.
            UpdateManager.setApkDownloadInfo(apkInfoModel);
            UpdateManager.setInstallCallback(this.callback);
            if (apkInfoModel != null) {
                NewApkInfoBean data = apkInfoModel.getData();
                if (data != null) {
                    String versionName = this.versionName;
                    ApkDownloadListener callback = this.callback;
                    GameSdkEventReporter.INSTANCE.reportUpgradeVersion(versionName, data.getVersionName());
                    SdkPreferences.instance.setNewVersion(data.getVersionName());
                    GCLog.Companion.i(UpdateManager.INSTANCE.getTag(), "isUpdate=" + data.getForceUpdate());
                    // 非强制更新时，距上次取消更新不足七天则不再提示
                    if (!data.getForceUpdate() && SdkPreferences.instance.isExistHonorService2()
                            && System.currentTimeMillis() - SdkPreferences.instance.getCancelUpdateTime2() < 604800000L) {
                        // The window is 604800000 ms, which is 7 × 24 × 3600 × 1000. A cancel six
                        // days ago still suppresses the prompt, and one eight days ago does not.
                        // The caller is told isUpdate=false even though the server reported an
                        // update.
                        GCLog.Companion.i(UpdateManager.INSTANCE.getTag(), "seven day No update Account apk >>>>>>>>>");
                        if (callback != null) {
                            callback.onCheckResult(false, apkInfoModel);
                        }
                        return;
                    }
                    // A pending check ends here silently: no dialog is shown and the listener gets
                    // no call.
                    if (SdkPreferences.instance.isPendingCheck()) {
                        return;
                    }
                    // The forced flag goes to the dialog, and the click handler captures the data
                    // and listener read above, not the fields.
                    ModuleRegistry.INSTANCE.getService(DialogHandler.class)
                        .showConfirmDialog(data.getForceUpdate(), (dialogInterface, i) -> onUpdateDialogClick(callback, data, apkInfoModel, dialogInterface, i));
                }
            }
        } else {
            // With no update, the result is forwarded unchanged, together with whatever info the
            // module sent.
            GCLog.Companion.i(UpdateManager.INSTANCE.getTag(), "service apk no update.");
            ApkDownloadListener apkDownloadListener3 = this.callback;
            if (apkDownloadListener3 != null) {
                apkDownloadListener3.onCheckResult(isUpdate, apkInfoModel);
            }
        }
    }

    /**
     * Dispatches the confirm dialog's button. -2 and -1 are DialogInterface.BUTTON_NEGATIVE and
     * BUTTON_POSITIVE. A value of 2 becomes error code 2 with an empty message, and any other
     * value does nothing.
     */
    private static final void onUpdateDialogClick(ApkDownloadListener callback, NewApkInfoBean data,
            ApkDownloadInfoBean apkInfoModel, DialogInterface dialogInterface, int i) {
        if (i != 2) {
            switch (i) {
                // Negative button: the caller learns that an update exists but was not taken, and
                // the click is reported as type "2". The cancel time is stamped only for a
                // non-forced update with the service flag set and no pending check.
                case -2:
                    if (callback != null) {
                        callback.onCheckResult(true, apkInfoModel);
                    }
                    GameSdkEventReporter.INSTANCE.reportClickToastType("2", data.getForceUpdate());
                    if (SdkPreferences.instance.isPendingCheck()) {
                        return;
                    }
                    if (!data.getForceUpdate() && SdkPreferences.instance.isExistHonorService2()) {
                        SdkPreferences.instance.setCancelUpdateTime(System.currentTimeMillis());
                    }
                    break;
                // Positive button: onDownloadStart reaches the caller before the dialog closes.
                // Under a pending check, the dialog is only dismissed and no download starts.
                case -1:
                    if (callback != null) {
                        callback.onDownloadStart();
                    }
                    GameSdkEventReporter.INSTANCE.reportClickToastType("1", data.getForceUpdate());
                    if (SdkPreferences.instance.isPendingCheck()) {
                        dialogInterface.dismiss();
                        return;
                    }
                    dialogInterface.dismiss();
                    // Both success and cancel report isUpdate=true with the same info, so only
                    // download errors reach the caller's onError.
                    UpdateManager.startApkDownloadStatic(UpdateManager.INSTANCE, apkInfoModel, data.getForceUpdate(), new OnDownloadListener() {
                        @Override
                        public void onSuccess() {
                            if (callback != null) {
                                callback.onCheckResult(true, apkInfoModel);
                            }
                        }

                        @Override
                        public void onCancel(int code, @NotNull String message) {
                            if (callback != null) {
                                callback.onCheckResult(true, apkInfoModel);
                            }
                        }

                        @Override
                        public void onError(int code, @NotNull String message) {
                            if (callback != null) {
                                callback.onError(code, message);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        } else if (callback != null) {
            callback.onError(2, "");
        }
    }

    /**
     * Errors show the same download tip as onCheckResult does, then pass through with code and
     * message unchanged.
     */
    @Override
    public void onError(int code, @NotNull String message) {
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showDownloadTip();
        ApkDownloadListener apkDownloadListener = this.callback;
        if (apkDownloadListener != null) {
            apkDownloadListener.onError(code, message);
        }
    }

    /**
     * Left empty: the wrapped listener hears about the download start from onUpdateDialogClick
     * instead.
     */
    @Override
    public void onDownloadStart() {
    }
}
