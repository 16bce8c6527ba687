/*
 * Shows short toasts through the application context, sending each display to the main thread via
 * MultipleExecutor2. Text can be passed directly or as a string resource.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.widget.Toast;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.jetbrains.annotations.NotNull;

public final class ToastUtils {
    public static final ToastUtils instance = new ToastUtils();
    /** The same object under the name Kotlin-style callers use. */
    public static final ToastUtils INSTANCE = instance;

    private ToastUtils() {
    }

    /**
     * The resource string is resolved on the calling thread, and only the display step is moved.
     */
    public final void showToast(int resId) {
        String string = AppTraces.INSTANCE.getResources().getString(resId);
        if (string != null) {
            instance.showToast(string);
        }
    }

    public final void showToast(@NotNull String text) {
        // Toast must be created on a thread with a Looper, so creating and showing it is passed to
        // MultipleExecutor2.runOnMainThread instead of running on the caller's thread.
        MultipleExecutor2.runOnMainThread(() -> showToastOnMain(text));
    }

    private static final void showToastOnMain(String text) {
        Toast.makeText(AppTraces.INSTANCE.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
