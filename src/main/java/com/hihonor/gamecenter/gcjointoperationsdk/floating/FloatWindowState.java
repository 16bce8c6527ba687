/*
 * Keeps an activity reference, and a token with its type, for the floating window, each paired
 * with a flag that says whether it was supplied. Setters ignore null, so a flag turns true only on
 * a non-null value. It stays true until the matching clear method resets the value and the flag
 * together.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.floating;

import android.app.Activity;

import org.jetbrains.annotations.Nullable;

public final class FloatWindowState {
    @Nullable
    private Activity activity;
    private boolean tokenSet;
    private boolean activitySet;
    @Nullable
    private String token;
    @Nullable
    private String tokenType;

    public final boolean isTokenSet() {
        return this.tokenSet;
    }

    @Nullable
    public final String getToken() {
        return this.token;
    }

    @Nullable
    public final String getTokenType() {
        return this.tokenType;
    }

    /**
     * tokenType may be null even when the token is accepted. A null token leaves token, type and
     * flag unchanged, so this method cannot be used to clear them.
     */
    public final void setToken(@Nullable String token, @Nullable String tokenType) {
        if (token != null) {
            this.token = token;
            this.tokenType = tokenType;
            this.tokenSet = true;
        }
    }

    public final void clearToken() {
        this.token = null;
        this.tokenType = null;
        this.tokenSet = false;
    }

    @Nullable
    public final Activity getActivity() {
        return this.activity;
    }

    public final boolean isActivitySet() {
        return this.activitySet;
    }

    public final void setActivity(@Nullable Activity activity) {
        if (activity != null) {
            this.activity = activity;
            this.activitySet = true;
        }
    }

    public final void clearActivity() {
        this.activity = null;
        this.activitySet = false;
    }
}
