/*
 * Stand-in for the app market's download-install client (com.hihonor.dlinstall, not served): the
 * events of a download-install task.
 */
package com.hihonor.dlinstall;

public interface DownloadObserver {
    void onDownloadWaiting(int taskId, String pkgName);

    void onDownloadStart(int taskId, String pkgName);

    void onDownloadProgress(int taskId, String pkgName, long speed, long downloadSize, float progress);

    void onDownloadPause(int taskId, String pkgName);

    void onDownloadSuccess(int taskId, String pkgName);

    void onDownloadFail(int taskId, String pkgName, int errorCode, String errorMsg);

    void onInstallStart(int taskId, String pkgName);

    void onInstallSuccess(int taskId, String pkgName);

    void onInstallFail(int taskId, String pkgName, int errorCode, String errorMsg);

    void onServiceShutdown();
}
