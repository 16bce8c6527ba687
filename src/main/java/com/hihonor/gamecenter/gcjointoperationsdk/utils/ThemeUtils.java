package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /**
     * True when the context runs in night mode; false without a context.
     */
    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        // The mask drops the other uiMode bits. UNDEFINED and NO both count as day.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
