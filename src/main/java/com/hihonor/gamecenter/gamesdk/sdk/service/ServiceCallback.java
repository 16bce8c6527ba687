/*
 * Callback with an error path (code plus optional message) and a result path carrying three
 * non-null strings.
 */
package com.hihonor.gamecenter.gamesdk.sdk.service;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ServiceCallback {
    void onError(int i, @Nullable String str);

    void onResult(@NotNull String str, @NotNull String str2, @NotNull String str3);
}
