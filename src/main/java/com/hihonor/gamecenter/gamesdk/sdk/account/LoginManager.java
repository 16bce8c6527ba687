/*
 * Routes account requests for an app id to an AccountLoginUtils instance: silent sign-in when an
 * account is already signed in, interactive authorization otherwise. Both login paths wrap the
 * caller's listener in an adapter, so it always gets onResult with open id, code and login type. A
 * static loggedIn flag, read and set through the Companion or the static getter, is shared by all
 * instances, but no method here changes it. Logout reports an error to the listener when nothing
 * is signed in.
 */
package com.hihonor.gamecenter.gamesdk.sdk.account;

import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallback;
import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallbackLite;
import com.hihonor.gamecenter.gamesdk.sdk.login2.AccountLoginUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginManager {
    @NotNull
    public static final Companion Companion = new Companion(null);
    private static boolean loggedIn;
    @Nullable
    private AccountLoginUtils accountService = new AccountLoginUtils();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isLoggedIn() {
            return LoginManager.loggedIn;
        }

        public final void setLoggedIn(boolean z) {
            LoginManager.loggedIn = z;
        }
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public final void login(@NotNull String str, @NotNull ServiceCallback serviceCallback) {
        Intrinsics.checkNotNullParameter(str, "appid");
        Intrinsics.checkNotNullParameter(serviceCallback, "listener");
        AccountLoginUtils accountLoginUtils = this.accountService;
        // When signed in, the listener's login type comes from the silent sign-in; otherwise
        // AuthCodeCallbackAdapter reports type "2". With a null service, neither branch runs.
        if (accountLoginUtils != null && accountLoginUtils.isSignedIn()) {
            accountLoginUtils.silentSignIn(str, new LoginListenerAdapter(serviceCallback));
        } else if (accountLoginUtils != null) {
            accountLoginUtils.authorizeLogin(str, new AuthCodeCallbackAdapter(serviceCallback));
        }
    }

    public final void loginForAuthCode(@NotNull String str, @NotNull ServiceCallbackLite serviceCallbackLite) {
        Intrinsics.checkNotNullParameter(str, "appid");
        Intrinsics.checkNotNullParameter(serviceCallbackLite, "listener");
        AccountLoginUtils accountLoginUtils = this.accountService;
        // Unlike login, there is no signed-in check, and the lite listener receives the raw openId
        // and authorization code without any adapter.
        if (accountLoginUtils != null) {
            accountLoginUtils.authorize(str, serviceCallbackLite);
        }
    }

    public final void logout(@NotNull String str, @Nullable ServiceCallbackLite serviceCallbackLite) {
        Intrinsics.checkNotNullParameter(str, "appId");
        AccountLoginUtils accountLoginUtils = this.accountService;
        if (accountLoginUtils != null && accountLoginUtils.isSignedIn()) {
            accountLoginUtils.signOut(str, serviceCallbackLite);
        } else if (serviceCallbackLite != null) {
            serviceCallbackLite.onError(0, "honor account logout");
        }
    }
}
