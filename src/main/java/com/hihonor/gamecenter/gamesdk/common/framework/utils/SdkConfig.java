/*
 * Holds a fixed environment label and a set of private string keys, and reports whether that label
 * marks a non-production build.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

/**
 * SDK Config
 */
public final class SdkConfig {


    @NotNull
    private static final String IAP = "IAP";
    @NotNull
    private static final String META_GAME_SDK_VERSION_NAME = "com.hihonor.gamecenter.gamesdk.version_name";
    @NotNull
    private static final String META_GAME_SDK_VERSION_CODE = "com.hihonor.gamecenter.gamesdk.version_code";
    @NotNull
    private static final String META_GAME_SDK_APP_ID = "com.hihonor.gamecenter.gamesdk.appid";
    @NotNull
    private static final String META_GAME_SDK_CP_ID = "com.hihonor.gamecenter.gamesdk.cpid";
    @NotNull
    private static final String ENVIRONMENT = "prod";
    @NotNull
    private static final String META_MCS_APP_ID = "com.hihonor.mcs.client.appid";
    @NotNull
    private static final String META_MCS_DEVELOPER_ID = "com.hihonor.mcs.client.developerid";
    @NotNull
    private static final String META_IAP_CORE_VERSION_CODE = "com.hihonor.iap.core.version_code";
    @NotNull
    private static String cachedValue = "";
    @NotNull
    public static final SdkConfig INSTANCE = new SdkConfig();

    private SdkConfig() {
    }

    public boolean isNonProduction() {
        // ENVIRONMENT is "prod", which matches neither "qa" nor "dev", so this returns false.
        // Setting the label to "qa" or "dev" would make it return true.
        return TextUtils.equals("qa", SdkConfig.ENVIRONMENT) || TextUtils.equals("dev", SdkConfig.ENVIRONMENT);
    }
}
