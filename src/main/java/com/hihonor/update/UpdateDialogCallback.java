/*
 * Reacts to the update dialog that SelfUpdateCallback shows. Each event is reported with the store
 * type from AppUpdateManager; onStart then begins a download and onFinish cancels the self-check.
 */
package com.hihonor.update;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SelfCheckListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.common.dialog.TaskListener;

public final class UpdateDialogCallback implements TaskListener {
    final AppUpdateManager appUpdateManager;
    final SelfCheckListener listener;
    final AppInfoBtoBean bean;

    UpdateDialogCallback(AppUpdateManager appUpdateManager, SelfCheckListener selfCheckListener, AppInfoBtoBean appInfoBtoBean) {
        this.appUpdateManager = appUpdateManager;
        this.listener = selfCheckListener;
        this.bean = appInfoBtoBean;
    }

    @Override
    public void onStart() {
        // 弹窗点击事件上报
        GameSdkEventReporter.INSTANCE.reportDownloadSource("1", "2", this.appUpdateManager.getStoreType());
        // The report is sent before this check, so during a pending check the event is still
        // recorded but no download starts and the listener gets no call.
        if (SdkPreferences.instance.isPendingCheck()) {
            return;
        }
        // When openGameCenterDownload returns false, the APK is fetched using the bean's info,
        // with a SelfUpdateDownloadListener reporting the outcome; when it returns true, the
        // listener gets onCancel.
        if (!UpdateManager.INSTANCE.openGameCenterDownload(this.listener, false)) {
            UpdateManager.INSTANCE.downloadApkFromAppInfo(this.bean, this.listener, new SelfUpdateDownloadListener(this.listener));
        } else {
            this.listener.onCancel();
        }
    }

    @Override
    public void onFinish() {
        // 弹窗dimiss事件上报
        GameSdkEventReporter.INSTANCE.reportDownloadSource("2", "2", this.appUpdateManager.getStoreType());
        this.listener.onCancel();
    }
}
