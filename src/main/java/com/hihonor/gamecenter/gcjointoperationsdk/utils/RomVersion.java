package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.os.Build;
import android.text.TextUtils;

public final class RomVersion {
    private RomVersion() {
    }

    /**
     * The system build's display version for a device of the given brand; empty without a brand.
     */
    public static String getRomVersion(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return "";
        }
        // Any non-empty brand gives the same value. A null DISPLAY gives empty text.
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }
}
