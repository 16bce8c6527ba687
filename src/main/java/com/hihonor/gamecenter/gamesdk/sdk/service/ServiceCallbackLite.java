/*
 * Two-outcome callback: onError takes a code and a nullable message, and onSuccess takes two
 * non-null strings.
 */
package com.hihonor.gamecenter.gamesdk.sdk.service;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ServiceCallbackLite {
    void onError(int i, @Nullable String str);

    void onSuccess(@NotNull String str, @NotNull String str2);
}
