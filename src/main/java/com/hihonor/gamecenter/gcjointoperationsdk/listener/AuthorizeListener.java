package com.hihonor.gamecenter.gcjointoperationsdk.listener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Result of the user's authorization: the open id and authorization code, or the failure.
 */
public interface AuthorizeListener {
    /**
     * Both values are non-null here; failures come only through onFailure.
     */
    void onSuccess(@NotNull String openId, @NotNull String authorizationCode);

    void onFailure(int code, @Nullable String message);
}
