package com.igexin.base.runtime.log;

import android.util.Log;

/** Stand-in for the push SDK's runtime logger. */
public class Logger {
    public static void log(String tag) {
        Log.d(tag, "task");
    }
}
