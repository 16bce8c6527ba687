/*
 * Builds the sign-in options object for an app id through the s_c_620hnr builder chain. The
 * useAlternate flag, fixed at construction, chooses one of two chains. Both chains pass the same
 * two constant strings and end in the same final call. The alternate chain only inserts an extra
 * b() step right after a().
 */
package com.hihonor.gamecenter.gamesdk.sdk.login2;

import com.hihonor.cloudservice.s847gmc.s49gmc.shngc.s_c_620hnr;
import com.hihonor.cloudservice.s847gmc.s49gmc.shngc.s_c_gcgchn;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 构建登录选项参数
 */
public final class SignInParams {
    @NotNull
    public static final Companion Companion = new Companion(null);

    private static final String SIGN_KEY_HASH_LONG = "80";
    private static final String SIGN_KEY_HASH_TYPE = "80000000";

    @NotNull
    private final String appId;
    private final boolean useAlternate;


    public SignInParams(@NotNull String appId, boolean useAlternate) {
        super();
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.appId = appId;
        this.useAlternate = useAlternate;
    }

    @NotNull
    public final s_c_gcgchn createSignInParams() {
        // The choice is made on every call, so repeated calls build a new options object each
        // time.
        return useAlternate ? buildAlternateParams(appId) : buildDefaultParams(appId);
    }

    private s_c_gcgchn buildDefaultParams(String appId) {
        s_c_gcgchn params = new s_c_620hnr().a().a(appId).c( SIGN_KEY_HASH_LONG).b( SIGN_KEY_HASH_TYPE).c();
        // Throws if the builder chain returns null; the message quotes the chain so the failure
        // can be found.
        Intrinsics.checkNotNullExpressionValue(params,"SignInOptionBuilder()\n  \u2026          .createParams()");
        return params;
    }

    private s_c_gcgchn buildAlternateParams(String appId) {
        s_c_gcgchn params = new s_c_620hnr().a().b().a(appId).c( SIGN_KEY_HASH_LONG).b( SIGN_KEY_HASH_TYPE).c();
        Intrinsics.checkNotNullExpressionValue(params,"SignInOptionBuilder()\n  \u2026          .createParams()");
        return params;
    }

    /**
     * Holds no members. Its public constructor takes a marker argument that is ignored and only
     * delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
