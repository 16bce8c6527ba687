package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push SDK's manager (the push SDK and its server can't be had here): it keeps
 * the application context it is initialised with and logs the call.
 */
public class PushManager {
    private static PushManager instance;
    private Context context;

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        Log.i("PushManager", "initialize " + this.context.getPackageName());
    }
}
