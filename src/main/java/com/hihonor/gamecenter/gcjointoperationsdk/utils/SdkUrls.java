/*
 * Supplies the game center and HA SDK server addresses. Both getters first honor the same system
 * property, so setting it sends both to one server. Otherwise each reads its own plugin string
 * resource, returning "" while resources are unavailable.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.content.res.Resources;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SdkUrls {

    /**
     * Shared provider; UrlProvider's constructor is private, so this is the only instance.
     */
    public static final UrlProvider instance = new UrlProvider();

    public static final class UrlProvider {
        /**
         * System property naming the server that stands for the configured ones on this machine
         * (set by the game-union server stand-in); unset, the string resources give the addresses.
         */
        public static final String SERVER_URL_SETTING = "gcjoint.server.url";

        /**
         * 游戏中心的服务器地址，资源不可用时返回空串
         *
         * @return 请求地址
         */
        public @NotNull String getGcUrl() {
            String setting = System.getProperty(SERVER_URL_SETTING);
            // Any set value, even an empty one, is returned as is, and resources are not
            // consulted.
            if (setting != null) {
                return setting;
            }
            Resources res = AppTraces.INSTANCE.getResources();
            if (res == null) {
                return "";
            }
            String result = res.getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),"gcjoint_sdk_gc_url"));
            Intrinsics.checkNotNullExpressionValue(result,"it.getString(getPluginSt\u2026on,\"gcjoint_sdk_gc_url\"))");
            return result;
        }

        /**
         * 获取HA SDK服务器地址
         *
         * @return 请求地址
         */
        public @NotNull String getHaSdkUrl() {
            // Same order as getGcUrl: the property, then "" when there are no resources, then the
            // resource string.
            String setting = System.getProperty(SERVER_URL_SETTING);
            if (setting != null) {
                return setting;
            }
            Resources res = AppTraces.INSTANCE.getResources();
            if (res == null) {
                return "";
            }
            String result = res.
                    getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),"gcjoint_sdk_ha_sdk_url"));
            Intrinsics.checkNotNullExpressionValue(result,"it.getString(getPluginSt\u2026gcjoint_sdk_ha_sdk_url\"))");
            return result;
        }

        private UrlProvider() {
        }
    }

}
