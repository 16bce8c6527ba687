/*
 * Stand-in for the security SDK's logger (com.hihonor.secure.android.common.detect.log, not
 * served): writes detection messages to the Android log.
 */
package com.hihonor.secure.android.common.detect.log;

import android.util.Log;

public final class DetectLog {
    private DetectLog() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
