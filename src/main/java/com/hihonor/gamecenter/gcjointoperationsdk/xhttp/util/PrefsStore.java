/*
 * Wraps a private SharedPreferences file, named loadinstall unless another name is given, with
 * string and int reads and writes plus key removal. Each write opens an editor and commits it
 * synchronously, so the value is saved when the call returns. Each method returns the default or
 * does nothing if no preferences object is held.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The type Prefs store.
 *
 */
public class PrefsStore {
    private static final String TAG = "s_c_67hnr";

    private SharedPreferences prefs;

    public PrefsStore(Context context) {
        this(context, "loadinstall");
    }

    public PrefsStore(Context context, String prefsName) {
        // The application context is used so that the store does not keep the caller's context,
        // such as an activity, alive.
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void remove(String key) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
}
