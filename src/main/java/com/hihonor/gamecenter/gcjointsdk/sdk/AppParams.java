/*
 * Holds the start-up settings passed to the SDK. A Builder collects them, and build() copies each
 * one into a new AppParams through its constructor. The Builder's constructor pre-fills appId from
 * the host app's manifest meta-data, and a later setAppId call replaces that value. The fields of
 * a built AppParams are public and can still be changed.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.AntiAddictionCallback;

/**
 * 用于传递sdk所需入参，请使用{@link Builder}类构建对象
 */
@Keep
public class AppParams {
    public ExitCallback exitCallback;
    public AntiAddictionCallback antiAddictionCallback;
    public boolean enableLog;
    /**
     * Always 0 for objects made by Builder, because setDialogStyle stores nothing and the builder
     * field is never assigned.
     */
    public int dialogStyle;
    public String appId;
    public String cpCloudUrl;
    public String cpId;
    public String sanBoxToken;
    public boolean isNeedProfile;

    /**
     * Copies the builder's fields one by one, so later setter calls on the same builder do not
     * change an AppParams that was already built.
     */
    public AppParams(Builder builder){
        antiAddictionCallback = builder.antiAddictionCallback;
        exitCallback = builder.exitCallback;
        enableLog = builder.enableLog;
        dialogStyle = builder.dialogStyle;
        appId = builder.appId;
        cpCloudUrl = builder.cpCloudUrl;
        cpId = builder.cpId;
        sanBoxToken = builder.sanBoxToken;
        isNeedProfile = builder.isNeedProfile;
    }


    @Keep
    public static class Builder{
        private ExitCallback exitCallback;
        private String appId;
        private String cpId;
        private String cpCloudUrl;
        private String sanBoxToken;
        private boolean enableLog;
        private boolean isNeedProfile;
        private AntiAddictionCallback antiAddictionCallback;
        private int dialogStyle;

        /**
         * Reads an integer under the meta-data key and converts it to text. An app that has
         * meta-data but lacks that key gets appId "0", because Bundle.getInt defaults to 0. Any
         * exception, such as the package lookup failing, is only logged and leaves appId null
         * until setAppId is called.
         */
        public Builder(){
            try {
                PackageManager pm = AppContextHolder.appContext.getPackageManager();
                if (pm != null) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(AppContextHolder.appContext.getPackageName(),
                            PackageManager.GET_META_DATA);
                    // metaData is null when the manifest declares no meta-data for the
                    // application, and in that case appId stays null.
                    if (appInfo != null && appInfo.metaData != null) {
                        appId = String.valueOf(appInfo.metaData.getInt("com.hihonor.mcs.client.appid"));
                    }
                }
            }catch (Exception e){
                SDKLog.INSTANCE.e("AppParams builder() getApplicationInfo() exception");
            }
        }


        @Keep
        public Builder setExitCallback(ExitCallback callback){
            this.exitCallback = callback;
            return this;
        }
        @Keep
        public Builder setEnableLog(boolean enableLog){
            this.enableLog = enableLog;
            return this;
        }
        @Keep
        public Builder setNeedProfile(boolean isNeedProfile){
            this.isNeedProfile = isNeedProfile;
            return this;
        }
        @Keep
        public Builder setAppId(String appIdStr){
            // Overrides whatever appId the constructor read from the manifest.
            this.appId = appIdStr;
            return this;
        }
        @Keep
        public Builder setCpCloudUrl(String cpCloudUrlStr){
            this.cpCloudUrl = cpCloudUrlStr;
            return this;
        }
        @Keep
        public Builder setCpId(String cpId){
            this.cpId = cpId;
            return this;
        }

        @Keep
        public Builder setDialogStyle(int dialogStyle){
            // 传入的样式被忽略
            return this;
        }

        @Keep
        public Builder setAntiAddictionCallback(AntiAddictionCallback callback){
            this.antiAddictionCallback = callback;
            return this;
        }
        @Keep
        public Builder setSanBoxToken(String token){
            this.sanBoxToken = token;
            return this;
        }
        /**
         * Can be called more than once, and each call yields a separate snapshot of the builder's
         * current values.
         */
        @Keep
        public AppParams build(){
            return new AppParams(this);
        }

    }
}
