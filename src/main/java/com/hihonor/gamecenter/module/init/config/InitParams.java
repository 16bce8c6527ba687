/*
 * Mutable holder for SDK start-up settings: a logging switch, dialog style, app id, cloud URL,
 * sandbox token, SDK version code and profile flag. The three string fields are null-checked in
 * the full constructor and in their setters, so they never hold null. The no-arg constructor goes
 * through the mask constructor, which gives false, 0 and empty strings. equals, hashCode and
 * toString use all seven fields. Changing a field after the object is put into a hash-based
 * collection therefore changes its hash.
 */
package com.hihonor.gamecenter.module.init.config;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 初始化参数
 */
public final class InitParams {
    private boolean enableLog;
    private int dialogStyle;
    @NotNull
    private String appId;
    @NotNull
    private String cpCloudUrl;
    @NotNull
    private String sanBoxToken;
    private int sdkVersionCode;
    private boolean needProfile;

    /**
     * A null string argument throws here before any field is assigned.
     */
    public InitParams(boolean enableLog, int dialogStyle, @NotNull String appId, @NotNull String cpCloudUrl,
                      @NotNull String sanBoxToken, int sdkVersionCode, boolean needProfile) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(cpCloudUrl, "cpCloudUrl");
        Intrinsics.checkNotNullParameter(sanBoxToken, "sanBoxToken");
        this.enableLog = enableLog;
        this.dialogStyle = dialogStyle;
        this.appId = appId;
        this.cpCloudUrl = cpCloudUrl;
        this.sanBoxToken = sanBoxToken;
        this.sdkVersionCode = sdkVersionCode;
        this.needProfile = needProfile;
    }

    /**
     * Kotlin default-argument constructor: each set mask bit replaces one argument with its
     * default. The bits are 1 enableLog, 2 dialogStyle, 4 appId, 8 cpCloudUrl, 16 sanBoxToken, 32
     * sdkVersionCode and 64 needProfile. For example, mask 6 resets only dialogStyle and appId.
     * marker is unused.
     */
    public InitParams(boolean enableLog, int dialogStyle, String appId, String cpCloudUrl, String sanBoxToken,
                      int sdkVersionCode, boolean needProfile, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : enableLog,
                (mask & 2) != 0 ? 0 : dialogStyle,
                (mask & 4) != 0 ? "" : appId,
                (mask & 8) != 0 ? "" : cpCloudUrl,
                (mask & 16) != 0 ? "" : sanBoxToken,
                (mask & 32) != 0 ? 0 : sdkVersionCode,
                (mask & 64) != 0 ? false : needProfile);
    }

    public final void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public final boolean isEnableLog() {
        return this.enableLog;
    }

    public final void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    public final int getDialogStyle() {
        return this.dialogStyle;
    }

    public final void setAppId(@NotNull String appId) {
        // Kotlin property-setter check: a null argument throws and the field keeps its old value.
        Intrinsics.checkNotNullParameter(appId, "<set-?>");
        this.appId = appId;
    }

    @NotNull
    public final String getAppId() {
        return this.appId;
    }

    public final void setCpCloudUrl(@NotNull String cpCloudUrl) {
        // Same null check as setAppId.
        Intrinsics.checkNotNullParameter(cpCloudUrl, "<set-?>");
        this.cpCloudUrl = cpCloudUrl;
    }

    @NotNull
    public final String getCpCloudUrl() {
        return this.cpCloudUrl;
    }

    public final void setSanBoxToken(@NotNull String sanBoxToken) {
        // Same null check as setAppId.
        Intrinsics.checkNotNullParameter(sanBoxToken, "<set-?>");
        this.sanBoxToken = sanBoxToken;
    }

    @NotNull
    public final String getSanBoxToken() {
        return this.sanBoxToken;
    }

    public final void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public final int getSdkVersionCode() {
        return this.sdkVersionCode;
    }

    public final void setNeedProfile(boolean needProfile) {
        this.needProfile = needProfile;
    }

    public final boolean isNeedProfile() {
        return this.needProfile;
    }

    public InitParams() {
        // Mask 127 is 1+2+4+8+16+32+64, which sets all seven bits. Every argument is therefore
        // replaced by its default, and the nulls passed here never reach the null checks.
        this(false, 0, null, null, null, 0, false, 127, null);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof InitParams)) {
            return false;
        }
        InitParams initParams = (InitParams) obj;
        // Intrinsics.areEqual compares with equals and tolerates null. Because these fields are
        // never null, this is the same as String.equals.
        return this.enableLog == initParams.enableLog &&
                this.dialogStyle == initParams.dialogStyle &&
                Intrinsics.areEqual((Object) this.appId, (Object) initParams.appId) &&
                Intrinsics.areEqual((Object) this.cpCloudUrl, (Object) initParams.cpCloudUrl) &&
                Intrinsics.areEqual((Object) this.sanBoxToken, (Object) initParams.sanBoxToken) &&
                this.sdkVersionCode == initParams.sdkVersionCode &&
                this.needProfile == initParams.needProfile;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31, counting each boolean as 1 or 0. enableLog
        // is multiplied by 31 six times, so flipping it alone changes the hash by 31^6 =
        // 887503681.
        int enableLogHash = this.enableLog ? 1 : 0;
        int result = ((((((((((enableLogHash * 31) + Integer.hashCode(this.dialogStyle)) * 31) +
                this.appId.hashCode()) * 31) + this.cpCloudUrl.hashCode()) * 31) +
                this.sanBoxToken.hashCode()) * 31) + Integer.hashCode(this.sdkVersionCode)) * 31;
        return result + (this.needProfile ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // Labels needProfile as isNeedProfile, matching its getter name.
        return "InitParams(enableLog=" + this.enableLog + ", dialogStyle=" + this.dialogStyle +
                ", appId=" + this.appId + ", cpCloudUrl=" + this.cpCloudUrl +
                ", sanBoxToken=" + this.sanBoxToken + ", sdkVersionCode=" + this.sdkVersionCode +
                ", isNeedProfile=" + this.needProfile + ")";
    }
}
