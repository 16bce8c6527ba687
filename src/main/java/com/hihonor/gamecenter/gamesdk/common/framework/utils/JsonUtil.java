/*
 * Wraps one shared Gson instance for turning objects into JSON and reading JSON back into objects.
 * The parse overloads return null for empty input or bad JSON and log the error, while jsonToBean
 * lets Gson's exceptions reach the caller.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.ipc.IpcLogger;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * JsonUtil
 *
 */
public final class JsonUtil {
    @NotNull
    public static final JsonUtil INSTANCE = new JsonUtil();
    @NotNull
    private static final Gson gson;

    static {
        // Dates are written and read as text such as 2020-01-31 13:05:00.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    private JsonUtil() {
    }

    @NotNull
    public Gson getGson() {
        return gson;
    }

    @NotNull
    public String toJson(@Nullable Object object) {
        String string = gson.toJson(object);
        return string;
    }

    @Nullable
    public <T> T parse(@Nullable String jsonString, @Nullable Class<T> clazz) {
        T t = null;
        // A null or empty string returns null without calling Gson.
        if (TextUtils.isEmpty(jsonString)) {
            return t;
        } else {
            try {
                t = this.gson.fromJson(jsonString, clazz);
            } catch (Exception e) {
                // Only a non-null error message is logged, and the method then returns null.
                String it = e.getLocalizedMessage();
                if (it != null) {
                    IpcLogger.instance.errorWithCaller(it);
                }
            }
            return t;
        }
    }

    @Nullable
    public <T> T parse(@Nullable String jsonString, @Nullable Type type) {
        T t = null;
        if (TextUtils.isEmpty(jsonString)) {
            return t;
        } else {
            try {
                t = this.gson.fromJson(jsonString, type);
            } catch (Exception e) {
                String it = e.getLocalizedMessage();
                if (it != null) {
                    IpcLogger.instance.errorWithCaller(it);
                }
            }
            return t;
        }
    }

    @Nullable
    public <T> T jsonToBean(@Nullable String jsonString, @Nullable Class<T> clazz) {
        // Unlike parse, this has no try block, so malformed JSON throws to the caller. For a null
        // string, Gson returns null.
        return gson != null ? gson.fromJson(jsonString, clazz) : null;
    }
}
