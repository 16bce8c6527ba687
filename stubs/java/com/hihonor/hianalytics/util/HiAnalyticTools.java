// Stand-in for the analytics SDK (com.hihonor.hianalytics, not available): its log switch.
package com.hihonor.hianalytics.util;

import android.content.Context;

public final class HiAnalyticTools {
    private static volatile int logLevel = -1;

    private HiAnalyticTools() {
    }

    /**
     * Level as in android.util.Log; -1 keeps the SDK silent.
     */
    public static void enableLog(Context context, int level) {
        logLevel = level;
    }
}
