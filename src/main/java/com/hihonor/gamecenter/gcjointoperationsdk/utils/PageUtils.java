package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.app.Activity;

public final class PageUtils {
    private PageUtils() {
    }

    /**
     * Class name of the page; empty when there is none.
     */
    public static String getPageName(Activity activity) {
        // Fully qualified class name, including the package.
        return activity == null ? "" : activity.getClass().getName();
    }
}
