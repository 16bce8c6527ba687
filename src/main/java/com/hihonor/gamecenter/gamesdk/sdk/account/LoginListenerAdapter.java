/*
 * Wraps a login callback and forwards every result and error to it unchanged, adding only the
 * non-null checks on the three result strings. LoginManager uses it on the silent sign-in path, so
 * a null openid, author or loginType throws here before the wrapped listener sees it.
 */
package com.hihonor.gamecenter.gamesdk.sdk.account;

import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallback;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginListenerAdapter implements ServiceCallback {
    final ServiceCallback listener;

    LoginListenerAdapter(ServiceCallback serviceCallback) {
        this.listener = serviceCallback;
    }

    @Override // com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallback
    public void onResult(@NotNull String str, @NotNull String str2, @NotNull String str3) {
        Intrinsics.checkNotNullParameter(str, "openid");
        Intrinsics.checkNotNullParameter(str2, "author");
        Intrinsics.checkNotNullParameter(str3, "loginType");
        // The login type is the one the sign-in delivered, unlike AuthCodeCallbackAdapter, which
        // always reports "2".
        this.listener.onResult(str, str2, str3);
    }

    @Override // com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallback
    public void onError(int i, @Nullable String str) {
        this.listener.onError(i, str);
    }
}
