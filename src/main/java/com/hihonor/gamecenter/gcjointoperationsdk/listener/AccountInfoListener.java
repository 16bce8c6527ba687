package com.hihonor.gamecenter.gcjointoperationsdk.listener;

import org.jetbrains.annotations.Nullable;

/**
 * Result of an account sync: the account info was fetched, or the code and message of the failure.
 */
public interface AccountInfoListener {
    void onSuccess();

    /**
     * The message may be null, so the code alone identifies the failure.
     */
    void onFailure(int code, @Nullable String message);
}
