/*
 * Stand-in for the app market's download-install client (com.hihonor.dlinstall, not served): hands
 * a task to the market app, which downloads and installs the package.
 */
package com.hihonor.dlinstall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class DownloadInstaller {
    public static final DownloadInstaller INSTANCE = new DownloadInstaller();

    /** The market app that takes download-install tasks. */
    static final String MARKET_PACKAGE = "com.hihonor.appmarket";

    private DownloadInstaller() {
    }

    public DownloadTask.Builder newTask(Context context, String pkgName) {
        return DownloadTaskFactory.INSTANCE.create(context, pkgName);
    }

    /**
     * Opens the market's page for the task's package, asking it to download (and, for an
     * auto-install task, install) it; requestCode comes back to the activity's onActivityResult.
     * Without a market app the task is dropped and logged.
     */
    public void startDownload(Activity activity, DownloadTask task, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + task.getPkgName()));
        intent.setPackage(MARKET_PACKAGE);
        intent.putExtra("taskId", task.getTaskId());
        intent.putExtra("autoInstall", task.isAutoInstall());
        intent.putExtra("silent", task.isSilent());
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("DownloadInstaller", "no market app for " + task.getPkgName());
        }
    }
}
