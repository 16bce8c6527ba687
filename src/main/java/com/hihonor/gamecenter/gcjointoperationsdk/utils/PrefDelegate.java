/*
 * Kotlin property delegate that keeps one value under a fixed key in a private SharedPreferences
 * file. The file is opened once in the constructor. getValue and setValue ignore the owning object
 * and property and always use the stored key. Long, String, Integer, Boolean and Float are the
 * only supported runtime types. A read picks its getter from the default value's type, while a
 * write picks its setter from the new value's type.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import kotlin.Unit;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrefDelegate<T> {
    /**
     * The runtime type of this value selects the SharedPreferences getter on every read, so a null
     * default makes each read throw IllegalArgumentException.
     */
    private final T defaultValue;
    @NotNull
    private final String key;
    private final SharedPreferences prefs;
    @NotNull
    private final String fileName;

    /**
     * AppTraces must already hold the Application when this runs, because the file is opened here
     * with MODE_PRIVATE.
     */
    public PrefDelegate(@NotNull String fileName, @NotNull String key, T defaultValue) {
        this.fileName = fileName;
        this.key = key;
        this.defaultValue = defaultValue;

        this.prefs = AppTraces.INSTANCE.getApplication().getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
    }

    /**
     * Uses the shared file "gc_sdk_sp_name".
     */
    public PrefDelegate(@NotNull String key, T defaultValue) {
        this("gc_sdk_sp_name", key, defaultValue);
    }

    public final T getValue(@Nullable Object thisRef, @NotNull KProperty<?> property) {
        return readPreference(this.key, this.defaultValue);
    }

    public final void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, T value) {
        savePreference(this.key, value);
    }

    /**
     * Returns Unit.INSTANCE after queuing the write with apply(), or null when there are no prefs.
     * apply() updates memory at once and writes to disk asynchronously. A null or unsupported
     * value throws before anything is written.
     */
    @SuppressLint({"CommitPrefEdits"})
    private final Unit savePreference(String prefKey, T value) {
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;

        Unit unit = null;
        if (this.prefs == null) {
            sharedPreferences = null;
        } else {
            sharedPreferences = this.prefs;
        }

        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 == null) {
            editor = null;
        } else {
            editor = sharedPreferences2.edit();
        }

        SharedPreferences.Editor putString = editor;
        if (putString != null) {
            if (value instanceof Long) {
                putString = putString.putLong(prefKey, ((Number) value).longValue());
            } else if (value instanceof String) {
                putString = putString.putString(prefKey, (String) value);
            } else if (value instanceof Integer) {
                putString = putString.putInt(prefKey, ((Number) value).intValue());
            } else if (value instanceof Boolean) {
                putString = putString.putBoolean(prefKey, (Boolean) value);
            } else if (!(value instanceof Float)) {
                throw new IllegalArgumentException("This type of data cannot be saved!");
            } else {
                putString = putString.putFloat(prefKey, ((Number) value).floatValue());
            }
            putString.apply();
            unit = Unit.INSTANCE;
        }
        return unit;
    }

    private final T readPreference(String prefKey, T defaultValue) {
        Object string;

        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return (T) "";
        }
        // If the key already holds a different type, the typed getter throws ClassCastException,
        // as SharedPreferences does for mismatched types.
        if (defaultValue instanceof Long) {
            string = sharedPreferences.getLong(prefKey, ((Number) defaultValue).longValue());
        } else if (defaultValue instanceof String) {
            string = sharedPreferences.getString(prefKey, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            string = sharedPreferences.getInt(prefKey, ((Number) defaultValue).intValue());
        } else if (defaultValue instanceof Boolean) {
            string = sharedPreferences.getBoolean(prefKey, (Boolean) defaultValue);
        } else if (!(defaultValue instanceof Float)) {
            throw new IllegalArgumentException("This type of data cannot be saved!");
        } else {
            string = sharedPreferences.getFloat(prefKey, ((Number) defaultValue).floatValue());
        }
        return (T) string;
    }
}
