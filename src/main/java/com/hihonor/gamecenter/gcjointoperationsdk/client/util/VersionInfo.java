package com.hihonor.gamecenter.gcjointoperationsdk.client.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionInfo {
    private VersionInfo() {
    }

    /**
     * Version name of the app the context belongs to; null when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // A RuntimeException from the package manager also gives null, so callers handle just
            // one failure value.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
