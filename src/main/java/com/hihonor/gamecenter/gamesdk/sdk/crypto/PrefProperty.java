/*
 * Binds one SharedPreferences key to a typed value and exposes it through getValue and setValue,
 * Kotlin-style delegate methods whose thisRef and property arguments go unused. A read picks the
 * getter from the runtime type of the default value, and a write picks the putter from the type of
 * the new value. Only Long, String, Integer, Boolean and Float are handled; any other type, null
 * included, raises IllegalArgumentException. The preferences file is opened once in the
 * constructor and shared by both paths.
 */
package com.hihonor.gamecenter.gamesdk.sdk.crypto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;

import kotlin.Unit;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrefProperty<T> {
    @NotNull
    private final String fileName;
    @NotNull
    private final String key;
    private final SharedPreferences prefs;
    private final T defaultValue;

    public PrefProperty(@NotNull String fileName, @NotNull String key, T defaultValue) {
        this.fileName = fileName;
        this.key = key;
        this.defaultValue = defaultValue;
        // The file is opened when the object is constructed, so the application context
        // must be available by then.
        this.prefs = AppContextHolder.instance.getAppContext().getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
    }

    /**
     * Every PrefProperty built this way uses the common file gc_sdk_sp_name, so their keys must
     * differ.
     */
    public PrefProperty(@NotNull String key, T defaultValue) {
        this("gc_sdk_sp_name", key, defaultValue);
    }

    public final T getValue(@Nullable Object thisRef, @NotNull KProperty<?> property) {
        return getStoredValue(this.key, this.defaultValue);
    }

    public final void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, T value) {
        putValue(this.key, value);
    }

    /**
     * Returns null when no editor exists and Unit otherwise. apply updates memory at once and
     * writes to disk in the background, so a read right after it sees the new value.
     */
    @SuppressLint({"CommitPrefEdits"})
    private final Unit putValue(String key, T value) {
        SharedPreferences sharedPreferences = this.prefs;
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor == null) {
            return null;
        }
        SharedPreferences.Editor result;
        // Boxed types are matched exactly, so a Double or Short value falls through to the
        // exception.
        if (value instanceof Long) {
            result = editor.putLong(key, ((Number) value).longValue());
        } else if (value instanceof String) {
            result = editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            result = editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            result = editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            result = editor.putFloat(key, ((Number) value).floatValue());
        } else {
            throw new IllegalArgumentException("This type of data cannot be saved!");
        }
        result.apply();
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private final T getStoredValue(String key, T defaultValue) {
        Object value;
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            // Without preferences an empty string is returned regardless of the type
            value = "";
        } else {
            // If a key holds a value of one type and is read with a default of another type, the
            // SharedPreferences getter throws ClassCastException. Each key therefore needs one
            // consistent type.
            if (defaultValue instanceof Long) {
                value = sharedPreferences.getLong(key, ((Number) defaultValue).longValue());
            } else if (defaultValue instanceof String) {
                value = sharedPreferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                value = sharedPreferences.getInt(key, ((Number) defaultValue).intValue());
            } else if (defaultValue instanceof Boolean) {
                value = sharedPreferences.getBoolean(key, ((Boolean) defaultValue).booleanValue());
            } else if (defaultValue instanceof Float) {
                value = sharedPreferences.getFloat(key, ((Number) defaultValue).floatValue());
            } else {
                throw new IllegalArgumentException("This type of data cannot be saved!");
            }
        }
        // The unchecked cast holds when T matches the default's boxed type. For example,
        // PrefProperty<String> with default "" returns the stored String, or "" when nothing is
        // stored.
        return (T) value;
    }
}
