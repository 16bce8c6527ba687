package com.hihonor.gamecenter.gcjointoperationsdk.listener;

import org.jetbrains.annotations.NotNull;

/**
 * Outcome of the game's own update check: done (true when a new version was taken), cancelled, or failed.
 */
public interface SelfCheckListener {
    void onComplete(boolean isNewVersion);

    /**
     * Unlike onError, cancelling carries no code or message.
     */
    void onCancel();

    void onError(int code, @NotNull String message);
}
