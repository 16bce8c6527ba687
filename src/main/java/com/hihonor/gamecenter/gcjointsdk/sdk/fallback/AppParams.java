/*
 * Holds the settings handed to the fallback SDK at setup: the anti-addiction and exit callbacks, a
 * log switch, app ID, cp cloud URL, cp ID, sandbox token and a profile flag. Builder gathers the
 * values through chained setters. build copies them into the public fields of a new AppParams. The
 * Builder constructor pre-fills appId from the app's manifest meta-data, and setAppId replaces
 * that value.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.AntiAddictionCallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

/**
 * Values are copied once when the object is built, so later setter calls on the same Builder do
 * not change an AppParams already built.
 */
@Keep
public class AppParams {

    /**
     * 防沉迷回调
     */
    public AntiAddictionCallback antiAddictionCallback;

    /**
     * 退出游戏回调
     */
    public ExitCallback exitCallback;

    /**
     * 日志开关
     */
    public boolean enableLog;

    public int dialogStyle;

    /**
     * 游戏APPID
     */
    public String appId;

    /**
     * 游戏cpcloudUrl
     */
    public String cpCloudUrl;

    /**
     * 游戏cpId
     */
    public String cpId;

    /**
     * 游戏sanBoxToken
     */
    public String sanBoxToken;

    public boolean isNeedProfile;

    /**
     * Copies every builder field one to one.
     */
    public AppParams(Builder builder) {
        this.antiAddictionCallback = builder.antiAddictionCallback;
        this.exitCallback = builder.exitCallback;
        this.enableLog = builder.enableLog;
        this.dialogStyle = builder.dialogStyle;
        this.appId = builder.appId;
        this.cpCloudUrl = builder.cpCloudUrl;
        this.cpId = builder.cpId;
        this.sanBoxToken = builder.sanBoxToken;
        this.isNeedProfile = builder.isNeedProfile;
    }

    @Keep
    public static class Builder {

        private AntiAddictionCallback antiAddictionCallback;

        private ExitCallback exitCallback;

        private boolean enableLog;

        private int dialogStyle;

        private String appId;

        private String cpCloudUrl;

        private String cpId;

        private String sanBoxToken;

        private boolean isNeedProfile;

        /**
         * Any exception here, including a missing package, is logged, and appId stays null unless
         * it is set later.
         */
        public Builder() {
            try {
                PackageManager pm = AppTraces.application.getPackageManager();
                if (pm != null) {
                    ApplicationInfo info = pm.getApplicationInfo(AppTraces.application.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (info != null && info.metaData != null) {
                        // Bundle.getInt returns 0 for a missing or non-integer entry, so an
                        // integer value 12345 gives "12345", while an absent key gives "0".
                        this.appId = String.valueOf(info.metaData.getInt("com.hihonor.mcs.client.appid"));
                    }
                }
            } catch (Exception e) {
                GCLog.e("AppParams builder() getApplicationInfo() exception");
            }
        }

        /**
         * @param callback 防沉迷回调
         * @return Builder
         */
        @Keep
        public Builder setAntiAddictionCallback(AntiAddictionCallback callback) {
            // Each setter stores its argument and returns the same Builder so calls can be
            // chained.
            this.antiAddictionCallback = callback;
            return this;
        }

        /**
         * @param callback 退出游戏回调
         * @return Builder
         */
        @Keep
        public Builder setExitCallback(ExitCallback callback) {
            this.exitCallback = callback;
            return this;
        }

        @Keep
        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        @Keep
        public Builder setDialogStyle(int dialogStyle) {
            return this;
        }

        /**
         * @param needProfile 是否需要获取Profile信息
         * @return Builder
         */
        @Keep
        public Builder setNeedProfile(boolean needProfile) {
            this.isNeedProfile = needProfile;
            return this;
        }

        /**
         * @param appId 游戏APP ID
         * @return Builder
         */
        @Keep
        public Builder setAppId(String appId) {
            // Overrides the value read from meta-data; passing null clears it.
            this.appId = appId;
            return this;
        }

        /**
         * @param cpCloudUrl 游戏cpCloudUrl
         * @return Builder
         */
        @Keep
        public Builder setCpCloudUrl(String cpCloudUrl) {
            this.cpCloudUrl = cpCloudUrl;
            return this;
        }

        /**
         * @param cpId 游戏cpId
         * @return Builder
         */
        @Keep
        public Builder setCpId(String cpId) {
            this.cpId = cpId;
            return this;
        }

        /**
         * @param sanBoxToken 游戏sanBoxToken
         * @return Builder
         */
        @Keep
        public Builder setSanBoxToken(String sanBoxToken) {
            this.sanBoxToken = sanBoxToken;
            return this;
        }


        @Keep
        public AppParams build() {
            // May be called more than once; each call yields a separate AppParams with the values
            // current at that moment.
            return new AppParams(this);
        }
    }

}
