/*
 * Stateless singleton that checks whether the game center app is installed and new enough, starts
 * a game center download through DownloadClient, and builds auto-install tasks through
 * DownloadInstaller. The version and install checks query the platform PackageManager from the
 * shared app context in AppContextHolder. As a DownloadObserver it only logs each download and
 * install event with the package name. The DownloadClient listener in go2GcDownload only logs
 * failures and progress. Fields are fixed after construction, so the public calls can run in any
 * order.
 */
package com.hihonor.gamecenter.gamesdk.sdk.download;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.dlinstall.DownloadInstaller;
import com.hihonor.dlinstall.DownloadTask;
import com.hihonor.dlinstall.DownloadObserver;
import com.hihonor.gamecenter.download.model.DownloadInfo2;
import com.hihonor.gamecenter.download.DownloadClient;
import com.hihonor.gamecenter.crypto.DownloadCommand;
import com.hihonor.gamecenter.crypto.TaskStatus;
import com.hihonor.gamecenter.download.callback.DownloadListener2;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DownloadByGcOrMarket implements DownloadObserver {
    @NotNull
    public static final DownloadByGcOrMarket INSTANCE = new DownloadByGcOrMarket();
    /**
     * Lowest game center versionCode that isGcSupportDownload accepts; the comparison is
     * inclusive.
     */
    private static final int GAME_CENTER_DOWNLOAD_VERSION_CODE = 160007100;
    @NotNull
    private static final String GAME_CENTER_PKG = "com.hihonor.gamecenter";
    @NotNull
    private static final String TAG = "DownloadByGcOrMarket";

    private DownloadByGcOrMarket() {
    }

    /**
     * Initialises DownloadClient with the application context on every call, then asks it to start
     * or resume (CONTINUE) a download of pkgName. The attached listener only writes log lines.
     */
    public final void go2GcDownload(@NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        // Empty strings stand for the omitted external and report JSON
        DownloadClient.INSTANCE.init((Application) AppContextHolder.instance.getAppContext(), "").startDownload(pkgName, DownloadCommand.CONTINUE, "", true).setCallBack(new DownloadListener2() {
            @Override
            public void onFail(@Nullable String str, int i) {
                SDKLog.INSTANCE.e(Intrinsics.stringPlus("pkgName->", str) + ",errorCode -> " + i);
            }

            @Override
            public void onPublish(@NotNull DownloadInfo2 downloadInfoBean) {
                Intrinsics.checkNotNullParameter(downloadInfoBean, "downloadInfoBean");
                SDKLog.INSTANCE.e("onPublish progress -> " + downloadInfoBean.getProgress() + ", downloadstate:" + downloadInfoBean.getState());
                // Reaching the INSTALLING status code only writes a log line; nothing else is torn
                // down or changed here.
                if (downloadInfoBean.getState() == TaskStatus.INSTALLING.getStatus()) {
                    SDKLog.INSTANCE.e("finish download, destroy floating layer.");
                }
            }
        });
    }

    /**
     * An absent game center, or one whose version cannot be read, gives 0 and so returns false.
     */
    public final boolean isGcSupportDownload() {
        return getVersionCode(GAME_CENTER_PKG) >= GAME_CENTER_DOWNLOAD_VERSION_CODE;
    }

    private final int getVersionCode(String pkgName) {
        String version = getVersion(pkgName);
        // The version string is either empty or a decimal int from String.valueOf, so parseInt
        // never sees other text. Empty maps to 0.
        return TextUtils.isEmpty(version) ? 0 : Integer.parseInt(version);
    }

    private final boolean isHonor() {
        String BRAND = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(BRAND, "brand");
        String upperCase = BRAND.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
        return TextUtils.equals("HONOR", upperCase) || TextUtils.equals("RONGYAO", upperCase);
    }

    private final String getVersion(String pkgName) {
        // Returns an empty string instead of throwing when the manager is null or the lookup
        // fails; getVersionCode then turns that into 0.
        PackageManager packageManager = AppContextHolder.instance.getAppContext().getPackageManager();
        if (packageManager == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            return String.valueOf(packageInfo.versionCode);
        } catch (RuntimeException | PackageManager.NameNotFoundException unused) {
            SDKLog.INSTANCE.e(TAG, "Failed to get Package managers Package Info");
            return "";
        }
    }

    public final boolean isGcInstall() {
        return isInstall(GAME_CENTER_PKG);
    }

    /**
     * Only NameNotFoundException is caught, so an absent package gives false, while other runtime
     * exceptions from the lookup reach the caller. This differs from getVersion, which also
     * catches RuntimeException.
     */
    private final boolean isInstall(String pkgName) {
        PackageInfo packageInfo;
        try {
            packageInfo = AppContextHolder.instance.getAppContext().getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException unused) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * Each DownloadObserver callback from here on only logs its event name and package at info
     * level. Task ids, byte counts, progress, error codes and messages are ignored.
     */
    @Override
    public void onDownloadFail(int taskId, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        SDKLog.INSTANCE.i(TAG, Intrinsics.stringPlus("onDownloadFail -> ", pkgName));
    }

    @Override
    public void onDownloadPause(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog.INSTANCE.i(TAG, Intrinsics.stringPlus("onDownloadPause -> ", pkgName));
    }

    @Override
    public void onDownloadProgress(int taskId, @NotNull String pkgName, long currentBytes, long totalBytes, float progress) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog.INSTANCE.i(TAG, Intrinsics.stringPlus("onDownloadProgress -> ", pkgName));
    }

    @Override
    public void onDownloadStart(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog.INSTANCE.i(TAG, Intrinsics.stringPlus("onDownloadStart -> ", pkgName));
    }

    @Override
    public void onDownloadSuccess(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog.INSTANCE.i(TAG, Intrinsics.stringPlus("onDownloadSuccess -> ", pkgName));
    }

    @Override
    public void onDownloadWaiting(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog.INSTANCE.i(TAG, Intrinsics.stringPlus("onDownloadWaiting -> ", pkgName));
    }

    @Override
    public void onInstallFail(int taskId, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        SDKLog.INSTANCE.i(TAG, Intrinsics.stringPlus("onInstallFail -> ", pkgName));
    }

    @Override
    public void onInstallStart(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog.INSTANCE.i(TAG, Intrinsics.stringPlus("onInstallStart -> ", pkgName));
    }

    @Override
    public void onInstallSuccess(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog.INSTANCE.i(TAG, Intrinsics.stringPlus("onInstallSuccess -> ", pkgName));
    }

    @Override
    public void onServiceShutdown() {
        SDKLog.INSTANCE.i(TAG, "onServiceShutdown");
    }

    /**
     * Returns null for an empty package name. Otherwise it builds and returns a DownloadInstaller
     * task for the app context with auto-install turned on.
     */
    @Nullable
    public final DownloadTask getDownloadInstallTask(@NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        if (pkgName.length() == 0) {
            return null;
        }
        return DownloadInstaller.INSTANCE.newTask(AppContextHolder.instance.getAppContext(), pkgName).setAutoInstall(true).build();
    }
}
