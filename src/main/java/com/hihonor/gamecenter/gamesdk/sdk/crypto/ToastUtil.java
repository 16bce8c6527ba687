/*
 * Shows a short toast with the application context. The work is posted to the UI thread through
 * MultipleExecutor, so showToast can be called from any thread.
 */
package com.hihonor.gamecenter.gamesdk.sdk.crypto;

import android.widget.Toast;

import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;

import org.jetbrains.annotations.NotNull;

public final class ToastUtil {
    @NotNull
    public static final ToastUtil instance = new ToastUtil();
    @NotNull
    public static final ToastUtil INSTANCE = instance;

    private ToastUtil() {
    }

    public final void showToast(@NotNull String text) {
        MultipleExecutor.runOnUiThread(() -> showToastInternal(text));
    }

    private static final void showToastInternal(String text) {
        // Toast.makeText needs a thread with a Looper, and the UI thread provides one.
        Toast.makeText(AppContextHolder.instance.getAppContext(), (CharSequence) text, Toast.LENGTH_SHORT).show();
    }
}
