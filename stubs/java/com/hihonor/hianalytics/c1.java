package com.hihonor.hianalytics;

import android.util.Log;

/** Stand-in for the analytics SDK's internal logger, which can't be had here. */
public class c1 {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
