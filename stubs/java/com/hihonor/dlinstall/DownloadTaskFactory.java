/*
 * Stand-in for the app market's download-install client (com.hihonor.dlinstall, not served):
 * builds download-install tasks.
 */
package com.hihonor.dlinstall;

import android.content.Context;

public final class DownloadTaskFactory {
    public static final DownloadTaskFactory INSTANCE = new DownloadTaskFactory();

    private DownloadTaskFactory() {
    }

    public DownloadTask.Builder create(Context context, String pkgName) {
        return new DownloadTask.Builder(context, pkgName);
    }
}
