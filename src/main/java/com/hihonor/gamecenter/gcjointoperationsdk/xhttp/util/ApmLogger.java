/*
 * Sends log lines either to a LogPrinter or, when none is held, to android.util.Log, and drops
 * every line while enabled is false. info, debug and error tag each message with APM_XHTTP and
 * pass it to the matching log method, which repeats the enabled check so that check also holds for
 * direct callers.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util;

import android.util.Log;

/**
 * 日志工具类
 *
 */
public class ApmLogger {

    public static void info(String log) {
        if (enabled) {
            logInfo("APM_XHTTP", log);
        }
    }

    public static void debug(String log) {
        if (enabled) {
            logDebug("APM_XHTTP", log);
        }
    }

    public static void error(String log) {
        if (enabled) {
            logError("APM_XHTTP", log);
        }
    }


    /**
     * Gate checked by every public method; while it is false, each call returns without output.
     */
    private static boolean enabled = false;
    private static LogPrinter printer;

    /**
     * log print debug
     */
    public static void logDebug(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (printer != null) {
            printer.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    /**
     * log print error
     */
    public static void logError(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (printer != null) {
            printer.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    /**
     * log print info
     */
    public static void logInfo(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (printer != null) {
            printer.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    /**
     * Sink for log output that takes precedence over android.util.Log whenever printer is
     * non-null.
     */
    public interface LogPrinter {
        void debug(String tag, String msg);

        void error(String tag, String msg);

        void info(String tag, String msg);
    }
}
