/*
 * Holds process-wide SDK state in one object that is reachable as instance, INSTANCE and
 * Companion. Most values sit in static fields that last only as long as the process, and their
 * getters and setters just read and write those fields. The encrypted open id and union token
 * instead go through PrefProperty into the common preferences file under the keys open_id and
 * union_token, so they survive restarts. Those delegates open preferences during class
 * initialization, so the first access to SdkSettings needs the application context to be
 * available.
 */
package com.hihonor.gamecenter.gamesdk.sdk.crypto;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SdkSettings {
    @NotNull
    public static final SdkSettings instance = new SdkSettings();
    @NotNull
    public static final SdkSettings INSTANCE = instance;
    @NotNull
    public static final SdkSettings Companion = instance;
    /**
     * Empty rather than null until setSessionId is called.
     */
    @NotNull
    private static String sessionId = "";
    private static boolean loggedIn;
    /**
     * Starts at 600 and takes any value passed to setTimeoutMs, with no range check.
     */
    private static int timeoutMs = 600;
    /**
     * The exit dialog data the service app saves with the game; null until it has sent some, and
     * can be cleared again by passing null.
     */
    @Nullable
    private static String exitDialogData;
    /**
     * Null until set. Unlike the encrypted values, it is not written to preferences and is lost
     * with the process.
     */
    @Nullable
    private static String refreshToken;
    private static boolean autoLogin;
    /**
     * This is the only flag that starts true; every other boolean here starts false.
     */
    private static boolean floatWindowVisible = true;
    private static boolean realNameRequired;
    private static boolean antiAddiction;
    private static boolean pendingLogout;
    private static int retryCount;
    private static boolean guestMode;
    @NotNull
    private static String channelId = "";
    @NotNull
    private static String gameVersion = "";
    /**
     * Entry 0 goes with the open id accessors and entry 1 with the union token accessors.
     * PrefProperty ignores both, but the indexes used by those accessors must stay in step with
     * this order.
     */
    static final KProperty<Object>[] properties = new KProperty[]{
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkSettings.class,
                    "encryptedOpenId", "getEncryptedOpenId()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkSettings.class,
                    "encryptedUnionToken", "getEncryptedUnionToken()Ljava/lang/String;", 0))};
    /**
     * The default is "", so getEncryptedOpenId returns "" until a value has been saved.
     */
    @NotNull
    private static final PrefProperty openId = new PrefProperty("open_id", "");
    @NotNull
    private static final PrefProperty unionToken = new PrefProperty("union_token", "");

    public final void setChannelId(@NotNull String channelId) {
        SdkSettings.channelId = channelId;
    }

    @NotNull
    public final String getChannelId() {
        return channelId;
    }

    public final void setGameVersion(@NotNull String gameVersion) {
        SdkSettings.gameVersion = gameVersion;
    }

    @NotNull
    public final String getGameVersion() {
        return gameVersion;
    }

    private SdkSettings() {
    }

    @NotNull
    public final String getEncryptedOpenId() {
        // The cast holds because the delegate was created with a String default, which selects the
        // String getter of SharedPreferences.
        return (String) openId.getValue(this, properties[0]);
    }

    /**
     * PrefProperty applies the write to disk in the background, but a following get already
     * returns the new value.
     */
    public final void setEncryptedOpenId(@NotNull String str) {
        openId.setValue(this, properties[0], str);
    }

    @NotNull
    public final String getEncryptedUnionToken() {
        return (String) unionToken.getValue(this, properties[1]);
    }

    public final void setEncryptedUnionToken(@NotNull String str) {
        unionToken.setValue(this, properties[1], str);
    }

    @NotNull
    public final String getSessionId() {
        return sessionId;
    }

    public final void setSessionId(@NotNull String sessionId) {
        SdkSettings.sessionId = sessionId;
    }

    public final void setLoggedIn(boolean loggedIn) {
        SdkSettings.loggedIn = loggedIn;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    public final void setTimeoutMs(int timeoutMs) {
        SdkSettings.timeoutMs = timeoutMs;
    }

    public final int getTimeoutMs() {
        return timeoutMs;
    }

    public final void setExitDialogData(@Nullable String data) {
        exitDialogData = data;
    }

    @Nullable
    public final String getExitDialogData() {
        return exitDialogData;
    }

    public final void setRefreshToken(@Nullable String token) {
        refreshToken = token;
    }

    @Nullable
    public final String getRefreshToken() {
        return refreshToken;
    }

    public final void setAutoLogin(boolean autoLogin) {
        SdkSettings.autoLogin = autoLogin;
    }

    public final boolean isAutoLogin() {
        return autoLogin;
    }

    public final void setFloatWindowVisible(boolean visible) {
        floatWindowVisible = visible;
    }

    public final boolean isFloatWindowVisible() {
        return floatWindowVisible;
    }

    public final void setRealNameRequired(boolean required) {
        realNameRequired = required;
    }

    public final boolean isRealNameRequired() {
        return realNameRequired;
    }

    public final void setAntiAddiction(boolean antiAddiction) {
        SdkSettings.antiAddiction = antiAddiction;
    }

    public final boolean isAntiAddiction() {
        return antiAddiction;
    }

    public final void setPendingLogout(boolean pendingLogout) {
        SdkSettings.pendingLogout = pendingLogout;
    }

    public final boolean isPendingLogout() {
        return pendingLogout;
    }

    public final void setRetryCount(int retryCount) {
        SdkSettings.retryCount = retryCount;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setGuestMode(boolean guestMode) {
        SdkSettings.guestMode = guestMode;
    }

    public final boolean isGuestMode() {
        return guestMode;
    }
}
