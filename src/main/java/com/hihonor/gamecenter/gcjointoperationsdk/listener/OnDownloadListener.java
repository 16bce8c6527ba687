package com.hihonor.gamecenter.gcjointoperationsdk.listener;

import org.jetbrains.annotations.NotNull;

/**
 * Outcome of an APK download and install: installed, cancelled by the user, or failed.
 */
public interface OnDownloadListener {
    void onSuccess();

    /**
     * Cancel and error both carry a code and a non-null message.
     */
    void onCancel(int code, @NotNull String message);

    void onError(int code, @NotNull String message);
}
