package com.hihonor.gamecenter.gamesdk.sdk;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AppContextHolder {
    public static Context sAppContext;
    @NotNull
    public static final AppContextHolder instance = new AppContextHolder();

    private AppContextHolder() {
    }

    @NotNull
    public final Context getAppContext() {
        Context context = sAppContext;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sAppContext");
        return null;
    }

    public final void setAppContext(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        sAppContext = context;
    }

    /**
     * Callers pass the application context, so the static field does not keep a single activity
     * alive.
     */
    public final void initialize(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        instance.setAppContext(context);
    }
}
