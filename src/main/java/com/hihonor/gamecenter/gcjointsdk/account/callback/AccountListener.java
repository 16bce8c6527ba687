/*
 * Receives an account result, either an error code with an optional message or an open ID with a
 * token.
 */
package com.hihonor.gamecenter.gcjointsdk.account.callback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AccountListener {

    void onFailure(int errorCode, @Nullable String errorMsg);

    void onSuccess(@NotNull String openID, @NotNull String token);
}
