// Stand-in for the cloud client storage library (com.hihonor.cloudclient, not available): a key/value
// store on SharedPreferences.
package com.hihonor.cloudclient.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesHelper {
    private static final String FILE = "cloudclient_storage";
    private final SharedPreferences preferences;

    public PreferencesHelper(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
