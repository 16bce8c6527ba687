/*
 * Adapts an authorization-code callback into the fuller login callback. A lite success with openId
 * and code becomes a three-argument onResult with the login type fixed to "2", and errors pass
 * through unchanged. LoginManager creates it for the interactive path, used when no account is
 * signed in yet.
 */
package com.hihonor.gamecenter.gamesdk.sdk.account;

import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallback;
import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallbackLite;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AuthCodeCallbackAdapter implements ServiceCallbackLite {
    final ServiceCallback listener;

    AuthCodeCallbackAdapter(ServiceCallback serviceCallback) {
        this.listener = serviceCallback;
    }

    @Override // com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallbackLite
    public void onSuccess(@NotNull String str, @NotNull String str2) {
        Intrinsics.checkNotNullParameter(str, "openId");
        Intrinsics.checkNotNullParameter(str2, "authorizationCode");
        // "2" is set here because this path carries no login type of its own; the silent sign-in
        // path keeps whatever type it is given.
        this.listener.onResult(str, str2, "2");
    }

    @Override // com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallbackLite
    public void onError(int i, @Nullable String str) {
        this.listener.onError(i, str);
    }
}
