/*
 * Holds the process-wide Context in a static field that is set during SDK initialisation and read
 * by other SDK classes.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AppContextHolder {
    public static Context appContext;
    @NotNull
    public static final AppContextHolder instance = new AppContextHolder();
    @NotNull
    public static final AppContextHolder INSTANCE = instance;
    @NotNull
    public static final AppContextHolder Companion = instance;

    private AppContextHolder() {
    }

    @NotNull
    public final Context getAppContext() {
        // Reading before initialize or setAppContext throws UninitializedPropertyAccessException,
        // so the null return below is never reached.
        Context context = appContext;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appContext");
        return null;
    }

    public final void setAppContext(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        appContext = context;
    }

    public final void initialize(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Delegates to the setter on the shared instance. GameSdkInitializer passes the
        // application context here.
        instance.setAppContext(context);
    }
}
