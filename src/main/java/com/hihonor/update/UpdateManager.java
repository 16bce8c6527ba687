/*
 * Central singleton for the update and self-update flows. checkForUpdate reads the installed
 * account app version, then either answers offline or asks the update module. The module's result
 * lands in ApkUpdateCallback, which stores the download info and caller listener in the two static
 * fields, and finishUpdate reports to that listener once and clears it. Downloads run through
 * DownloadManager with HonorIdDownloadListener or ServiceDownloadListener, and their success and
 * error paths come back to the install and error-dialog methods here. Each of those methods waits
 * for a progress page when none is current. Other entry points hand the download to the game
 * center or app market apps.
 */
package com.hihonor.update;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;

import com.hihonor.dlinstall.DownloadInstaller;
import com.hihonor.dlinstall.DownloadTask;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadInfo;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadListener;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadManager;
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.base.DownloadProgressDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.NewApkInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.download.MarketDownloader;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ApkDownloadListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SelfCheckListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.OnDownloadListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.NetworkUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.PackageUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ToastUtils;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;
import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.module.update.IUpdateModule;
import com.hihonor.update.download.LoggingDownloadObserver;

import java.util.Arrays;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateManager extends LoggingDownloadObserver {

    /**
     * This is the only instance, since the constructor is private. The static helpers below take
     * it as a parameter and simply delegate, letting the package's listener classes reach its
     * private methods.
     */
    @NotNull
    public static final UpdateManager INSTANCE = new UpdateManager();

    /**
     * 服务中心下载信息
     */
    @Nullable
    private static ApkDownloadInfoBean apkDownloadInfo;

    /**
     * 安装回调
     */
    @Nullable
    private static ApkDownloadListener installCallback;

    private UpdateManager() {}

    /**
     * Written by ApkUpdateCallback when an update is reported, and passed back unchanged by
     * finishUpdate.
     */
    public static final void setApkDownloadInfo(ApkDownloadInfoBean bean) {
        apkDownloadInfo = bean;
    }

    /**
     * Set by ApkUpdateCallback. It is cleared by HonorIdDownloadListener after a verified
     * non-forced download, and by finishUpdate after it reports.
     */
    public static final void setInstallCallback(ApkDownloadListener callback) {
        installCallback = callback;
    }

    public static final void startApkDownloadStatic(UpdateManager updateManager, ApkDownloadInfoBean apkInfoModel,
            boolean forceUpdate, OnDownloadListener callback) {
        updateManager.startApkDownload(apkInfoModel, forceUpdate, callback);
    }

    public static final void showDownloadErrorDialogStatic(UpdateManager updateManager, OnDownloadListener callback,
            DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        updateManager.showDownloadErrorDialog(callback, listener, cancelListener);
    }

    public static final void installDownloadedApkStatic(UpdateManager updateManager, Long versionCode,
            OnDownloadListener callback, String filePath, boolean isHonorService) {
        updateManager.installDownloadedApk(versionCode, callback, filePath, isHonorService);
    }

    /**
     * Delegates to notifyDownloadSuccess, which shows the success state and then installs the file
     * through InstallPackageAction.
     */
    public static final void installPackageOnVisible(UpdateManager updateManager, String filePath,
            boolean isHonorService) {
        updateManager.notifyDownloadSuccess(filePath, isHonorService);
    }

    /**
     * 根据包名获取应用信息并打开下载地址
     */
    public final void downloadByPackageName(@NotNull Activity activity, @NotNull String pkgName) {
        // The update module answers through AppInfoCallback, which opens the download URL in a
        // browser or only logs an error.
        GCLog.Companion.d("pkgName " + pkgName);
        ModuleRegistry.INSTANCE.getService(IUpdateModule.class)
            .registerUpdateCallback(pkgName, new AppInfoCallback(activity));
    }

    @Nullable
    public final DownloadTask buildDownloadTask(@NotNull String pkgName) {
        // An empty name returns null before the installer is touched. Otherwise the task is built
        // with auto-install on.
        if (pkgName.length() == 0) {
            return null;
        }
        return DownloadInstaller.INSTANCE
            .newTask(AppTraces.INSTANCE.getApplication(), pkgName)
            .setAutoInstall(true)
            .build();
    }

    /**
     * 检查更新
     */
    public final void checkForUpdate(@Nullable ApkDownloadListener callback) {
        // Captured before the package lookup, so the duration added by ApkUpdateCallback covers
        // both the lookup and the module round trip.
        long currentTimeMillis = System.currentTimeMillis();
        // Defaults apply when the account app is missing: an empty version name and code 1.
        String str = "";
        int i = 1;
        PackageInfo packageInfo = PackageUtils.INSTANCE
            .getPackageInfo(AppTraces.INSTANCE.getApplication(), "com.hihonor.id");
        if (packageInfo != null) {
            str = packageInfo.versionName;
            i = packageInfo.versionCode;
            // Records whether the package is present; ApkUpdateCallback consults a
            // service-presence flag before applying the seven-day window.
            SdkPreferences.instance.setExistHonorService(true);
            GCLog.Companion.i(getTag(), "base apk packageInfo: versionName: " + str + "  versionCode：" + i);
        } else {
            GCLog.Companion.i(getTag(), "base apk is not installed");
            SdkPreferences.instance.setExistHonorService(false);
        }
        if (!NetworkUtils.instance.isNetworkConnected()) {
            // 无网络：已安装版本足够新时直接回调无更新，否则提示网络错误
            if (i >= 80300351) {
                // An installed code at or above the threshold counts as recent enough. The caller
                // gets isUpdate=false with placeholder info made of empty strings, 0 and false. A
                // missing app keeps code 1 and so always takes the error path below.
                if (callback != null) {
                    callback.onCheckResult(false, new ApkDownloadInfoBean(new NewApkInfoBean("", "", "", 0L, false)));
                }
            } else {
                // Mask 1 forces a null callback, so the settings dialog's buttons report to no
                // one. The caller gets 404 below instead, and only when both the resources and the
                // string resolve.
                showInstallConfirmDialog$default(this, null, 1, null);
                Resources resources = AppTraces.INSTANCE.getResources();
                if (resources != null) {
                    String string = resources.getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getForegroundActivity(), "gcjoint_sdk_download_apk_net_error_hint"));
                    if (string != null && callback != null) {
                        callback.onError(404, string);
                    }
                }
            }
        } else {
            // Online, the installed code goes to the update module. The answer reaches
            // ApkUpdateCallback together with the start time and the installed version name.
            ModuleRegistry.INSTANCE.getService(IUpdateModule.class)
                .onUpdateResult(i, new ApkUpdateCallback(currentTimeMillis, callback, str));
        }
    }

    private final void startApkDownload(ApkDownloadInfoBean apkInfoModel, boolean forceUpdate, OnDownloadListener callback) {
        if (!NetworkUtils.instance.isNetworkConnected()) {
            // Offline, the caller's callback is attached to the settings dialog, so either of its
            // buttons reports 506.
            showInstallConfirmDialog(callback);
        } else {
            DownloadInfo downloadInfo = new DownloadInfo();
            NewApkInfoBean data = apkInfoModel.getData();
            // The URL is null when the server data is missing. The package name is fixed to the
            // account app.
            downloadInfo.setUrl(data != null ? data.getDownloadUrl() : null);
            downloadInfo.setPackageName("com.hihonor.id");
            DownloadManager.getInstance()
                .runDownloadTask(new HonorIdDownloadListener(forceUpdate, apkInfoModel, callback), downloadInfo);
        }
    }

    /**
     * With no current page, DialogHandler is asked to rerun this whole method once a page is
     * shown. If runWhenPageShown returns false, the method falls through and launches the install
     * screen on the next visible activity.
     */
    private final void installDownloadedApk(Long versionCode, OnDownloadListener callback, String filePath, boolean isHonorService) {
        Ref.BooleanRef isInstall = new Ref.BooleanRef();
        DownloadProgressDialog e = ModuleRegistry.INSTANCE.getService(DialogHandler.class).getCurrentPage();
        if (e == null && ModuleRegistry.INSTANCE.getService(DialogHandler.class)
                .runWhenPageShown(() -> installDownloadedApk(versionCode, callback, filePath, isHonorService))) {
            return;
        }
        if (e != null) {
            GCLog.Companion.d(getTag(), "downloadSuccess: " + filePath + " isHonorService: " + isHonorService);
            // With a page, it shows success, fills the bar to 100 and dismisses after 500 ms. Only
            // then is InstallHonorIdAction queued, again through runOnVisible.
            e.setMessage(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_download_success"))
                .setProgress(100)
                .dismissAfter(500L, () -> installHonorIdAfterDismiss(isInstall, versionCode, callback, filePath, isHonorService));
        } else {
            JointOperationService.INSTANCE.runOnVisible(new InstallHonorIdAction(versionCode, callback, filePath, isHonorService));
        }
        GCLog.Companion.d(getTag(), "downloadSuccess end isInstall: " + isInstall.element);
        // On the account app path, the install preference is set as soon as install is scheduled,
        // not when the install finishes.
        if (isHonorService) {
            if (isInstall.element) {
                GameSdkEventReporter.INSTANCE.reportDownloadInstall();
            }
            SdkPreferences.instance.setInstall(true);
        }
    }

    /**
     * Runs once the success page has been dismissed.
     */
    private static final void installHonorIdAfterDismiss(Ref.BooleanRef isInstall, Long versionCode,
            OnDownloadListener callback, String filePath, boolean isHonorService) {
        JointOperationService.INSTANCE.runOnVisible(new InstallHonorIdAction(versionCode, callback, filePath, isHonorService));
        GCLog.Companion.d(INSTANCE.getTag(), "dismiss installPackageNorma: " + isInstall.element);
    }

    /**
     * Uses the same page-wait pattern as installDownloadedApk, but installs through
     * InstallPackageAction, which writes isInstall when it runs.
     */
    private final void notifyDownloadSuccess(String filePath, boolean isHonorService) {
        Ref.BooleanRef isInstall = new Ref.BooleanRef();
        DownloadProgressDialog e = ModuleRegistry.INSTANCE.getService(DialogHandler.class).getCurrentPage();
        if (e == null && ModuleRegistry.INSTANCE.getService(DialogHandler.class)
                .runWhenPageShown(() -> notifyDownloadSuccess(filePath, isHonorService))) {
            return;
        }
        if (e != null) {
            GCLog.Companion.d(getTag(), "downloadSuccess: " + filePath + " isHonorService: " + isHonorService);
            e.setMessage(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_download_success"))
                .setProgress(100)
                .dismissAfter(500L, () -> installPackageAfterDismiss(isInstall, filePath, isHonorService));
        } else {
            JointOperationService.INSTANCE.runOnVisible(new InstallPackageAction(isInstall, filePath, isHonorService));
        }
        GCLog.Companion.d(getTag(), "downloadSuccess end isInstall: " + isInstall.element);
        // ServiceDownloadListener passes false, so on that path neither the install report nor the
        // preference is touched.
        if (isHonorService) {
            if (isInstall.element) {
                GameSdkEventReporter.INSTANCE.reportDownloadInstall();
            }
            SdkPreferences.instance.setInstall(true);
        }
    }

    private static final void installPackageAfterDismiss(Ref.BooleanRef isInstall, String filePath, boolean isHonorService) {
        JointOperationService.INSTANCE.runOnVisible(new InstallPackageAction(isInstall, filePath, isHonorService));
        GCLog.Companion.d(INSTANCE.getTag(), "dismiss installPackageNorma: " + isInstall.element);
    }

    /**
     * Uses the same page-wait pattern. With a page, the error message shows for 500 ms before the
     * retry or settings dialog. With no page and runWhenPageShown returning false, nothing is
     * shown and the callback is not called.
     */
    private final void showDownloadErrorDialog(OnDownloadListener callback, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        GCLog.Companion.d(getTag(), "downloadError start");
        DownloadProgressDialog e = ModuleRegistry.INSTANCE.getService(DialogHandler.class).getCurrentPage();
        if (e == null && ModuleRegistry.INSTANCE.getService(DialogHandler.class)
                .runWhenPageShown(() -> showDownloadErrorDialog(callback, listener, cancelListener))) {
            return;
        }
        if (e != null) {
            DownloadProgressDialog a = e.setMessage(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_download_error"));
            if (a != null) {
                a.dismissAfter(500L, () -> showRetryOrNoNetworkDialog(listener, cancelListener, callback));
            }
        }
    }

    // 有网络时提示重试，否则提示网络问题
    private static final void showRetryOrNoNetworkDialog(DialogInterface.OnClickListener listener,
            DialogInterface.OnClickListener cancelListener, OnDownloadListener callback) {
        // The network is checked again when the error page closes, not when the error occurred.
        // Online, the retry and cancel listeners from the caller go to a two-button dialog.
        if (NetworkUtils.instance.isNetworkConnected()) {
            ModuleRegistry.INSTANCE.getService(DialogHandler.class).showTwoButtonDialog(listener, cancelListener);
        } else {
            INSTANCE.showInstallConfirmDialog(callback);
        }
    }

    /**
     * Default-argument bridge: bit 1 of i means the callback was omitted. i=1 passes null, and i=0
     * passes the given callback.
     */
    public static void showInstallConfirmDialog$default(UpdateManager updateManager, OnDownloadListener callback, int i, Object obj) {
        updateManager.showInstallConfirmDialog((i & 1) != 0 ? null : callback);
    }

    public final void showInstallConfirmDialog(@Nullable OnDownloadListener callback) {
        ModuleRegistry.INSTANCE.getService(DialogHandler.class)
            .showRetryDialog((dialogInterface, i) -> onInstallConfirmClick(callback, dialogInterface, i));
    }

    /**
     * -2 is the negative button: the dialog is dismissed and the callback gets a 506 cancel. -1 is
     * the positive button: system settings open from the foreground activity, then 506 is reported
     * as a failure. With no foreground activity, settings are skipped, but dismissal and the
     * report still happen.
     */
    private static final void onInstallConfirmClick(OnDownloadListener callback, DialogInterface dialogInterface, int i) {
        switch (i) {
            case -2:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                if (callback == null) {
                    break;
                }
                callback.onError(506, "ACCOUNT APP cancel the installation");
                break;
            case -1:
                {
                    // 打开系统设置
                    Intent intent = new Intent("android.settings.SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
                        if (foregroundActivity != null) {
                            foregroundActivity.startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        // A missing settings activity is only logged, and the dismissal and error
                        // report below still run.
                        GCLog.Companion.e("noNetwork ActivityNotFoundException -> " + e.getMessage());
                    }
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    if (callback == null) {
                        break;
                    }
                    callback.onError(506, "ACCOUNT APP filed the installation");
                    break;
                }
            default:
                break;
        }
    }

    public final void finishUpdate() {
        // The dialog calls come before the fast-click check, so a rapid repeat call still updates
        // the UI but returns before reporting.
        DialogHandler dialogHandler = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
        if (dialogHandler != null) {
            dialogHandler.showInstallTip();
            dialogHandler.showNetworkError();
        }
        if (DeviceUtils.INSTANCE.isFastClick()) {
            return;
        }
        // Otherwise the stored listener gets isUpdate=false with the stored info. Because the
        // field is cleared right after, a second call reports nothing.
        ApkDownloadListener apkDownloadListener = installCallback;
        if (apkDownloadListener != null) {
            apkDownloadListener.onCheckResult(false, apkDownloadInfo);
        }
        installCallback = null;
    }

    /**
     * Bit 2 of i means autoDownload was omitted, and it then defaults to true.
     */
    public static boolean openGameCenterDownload$default(UpdateManager updateManager, SelfCheckListener onAutoSelfCheckListener, boolean z, int i, Object obj) {
        return updateManager.openGameCenterDownload(onAutoSelfCheckListener, (i & 2) != 0 ? true : z);
    }

    /**
     * Acts only when the game center app is installed, and returns false with no callback when it
     * is not. Any exception reports 508 and returns false.
     */
    public final boolean openGameCenterDownload(@Nullable SelfCheckListener onAutoSelfCheckListener, boolean autoDownload) {
        try {
            PackageInfo packageInfo = PackageUtils.INSTANCE
                .getPackageInfo(AppTraces.INSTANCE.getApplication(), "com.hihonor.gamecenter");
            if (packageInfo != null) {
                Application application = AppTraces.INSTANCE.getApplication();
                String packageName = application != null ? application.getPackageName() : null;
                String format = String.format("gamecenter://contents?pageid=1002&apkname=%1s&thirdsourceid=%2s&autodownload=%3s", Arrays.copyOf(new Object[]{packageName, packageName, autoDownload ? "1" : "0"}, 3));
                String urlNoSpaces = format.replace(" ", "");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlNoSpaces));
                // NEW_TASK is needed because startIntent launches from the application context
                // rather than an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The start is posted 50 ms later, so true means the launch was scheduled, not
                // that it ran.
                MultipleExecutor2.INSTANCE.postDelayed(() -> startIntent(intent), 50L);
                return true;
            }
        } catch (Exception e) {
            GCLog.Companion.e(String.valueOf(e.getMessage()));
            if (onAutoSelfCheckListener != null) {
                onAutoSelfCheckListener.onError(508, "Cancel the installation");
            }
            return false;
        }
        return false;
    }

    private static final void startIntent(Intent intent) {
        Application application = AppTraces.INSTANCE.getApplication();
        if (application != null) {
            application.startActivity(intent);
        }
    }

    /**
     * Market counterpart of openGameCenterDownload. It returns true once the task is queued for a
     * visible activity, false when the market app is missing, and reports 511 and returns false on
     * an exception.
     */
    public final boolean openAppMarketDownload(SelfCheckListener onAutoSelfCheckListener) {
        try {
            if (PackageUtils.INSTANCE
                .getPackageInfo(AppTraces.INSTANCE.getApplication(), "com.hihonor.appmarket") != null) {
                Application application = AppTraces.INSTANCE.getApplication();
                DownloadTask downloadTask = null;
                String packageName = application != null ? application.getPackageName() : null;
                if (packageName != null) {
                    downloadTask = MarketDownloader.INSTANCE.buildDownloadTask(packageName);
                }
                JointOperationService.INSTANCE.runOnVisible(new StartDownloadTaskAction(downloadTask));
                return true;
            }
        } catch (Exception e) {
            GCLog.Companion.e(String.valueOf(e.getMessage()));
            if (onAutoSelfCheckListener != null) {
                onAutoSelfCheckListener.onError(511, "Cancel the installation");
            }
            return false;
        }
        return false;
    }

    /**
     * 游戏CP自更新获取下载地址下载
     */
    public final void downloadApkFromAppInfo(@NotNull AppInfoBtoBean appInfoBtoBean, @NotNull SelfCheckListener onAutoSelfCheckListener, @Nullable DownloadListener downloadListener) {
        // When the market path is taken, the self-check completes with false right away, at the
        // end of this method.
        if (!openAppMarketDownload(onAutoSelfCheckListener)) {
            String apkUrl = appInfoBtoBean.getApkUrl();
            // The URL must be non-empty and start with "http", so "https" URLs also pass.
            // Otherwise the check completes with false and a toast.
            if ((apkUrl == null || apkUrl.length() == 0) || !appInfoBtoBean.getApkUrl().startsWith("http")) {
                onAutoSelfCheckListener.onComplete(false);
                ToastUtils.instance.showToast(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_app_not_support_download"));
                return;
            }
            if (!NetworkUtils.instance.isNetworkConnected()) {
                // Offline, the settings dialog gets no callback, and the listener gets 404 with
                // the network hint text.
                showInstallConfirmDialog$default(this, null, 1, null);
                String string = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_download_apk_net_error_hint"));
                onAutoSelfCheckListener.onError(404, string);
                GCLog.Companion.d(getTag(), "downloadCPSelf noNetwork");
                return;
            }
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setUrl(appInfoBtoBean.getApkUrl());
            downloadInfo.setPackageName(appInfoBtoBean.getPackageName());
            // A pending check returns here after the download info is built, and the listener is
            // not notified.
            if (SdkPreferences.instance.isPendingCheck()) {
                return;
            }
            // A new ServiceDownloadListener is created on each call, including retries from its
            // own error dialog.
            DownloadManager.getInstance()
                .runDownloadTask(new ServiceDownloadListener(appInfoBtoBean, downloadListener, onAutoSelfCheckListener), downloadInfo);
        } else {
            onAutoSelfCheckListener.onComplete(false);
        }
    }
}
