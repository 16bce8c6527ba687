/*
 * Stand-in for the okdownload core that com.hihonor.gamesdk.okdownload's own files call (the
 * download library is not served): the log hook the SDK routes into its own logger.
 */
package com.hihonor.gamesdk.okdownload.core;

import android.util.Log;

public class Util {
    private static volatile Logger logger;

    public interface Logger {
        void e(String tag, String msg, Exception e);

        void w(String tag, String msg);

        void d(String tag, String msg);

        void i(String tag, String msg);
    }

    public static void setLogger(Logger logger) {
        Util.logger = logger;
    }

    public static void e(String tag, String msg, Exception e) {
        Logger current = logger;
        if (current != null) {
            current.e(tag, msg, e);
        } else {
            Log.e(tag, msg, e);
        }
    }

    public static void d(String tag, String msg) {
        Logger current = logger;
        if (current != null) {
            current.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
}
