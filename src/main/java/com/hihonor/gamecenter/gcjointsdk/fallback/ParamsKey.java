/*
 * String keys for SDK start-up parameters, declared twice with the same values: once as interface
 * constants and once on a Companion object reachable through COMPANION. Each key is marked @Keep,
 * so shrinking keeps the fields and their names.
 */
package com.hihonor.gamecenter.gcjointsdk.fallback;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public interface ParamsKey {

    @Keep
    @NotNull
    public static final String KEY_APPID = "appId";

    @Keep
    @NotNull
    public static final String KEY_CP_CLOUD_URL = "cpCloudUrl";

    @Keep
    @NotNull
    public static final String KEY_DIALOG_STYLE = "dialogStyle";

    @Keep
    @NotNull
    public static final String KEY_ENABLE_LOG = "enableLog";

    @Keep
    @NotNull
    public static final String KEY_IS_PROFILE = "isProfile";

    /**
     * The value is not derived from the constant's name, so any code that builds keys must use
     * this constant and not retype the string.
     */
    @Keep
    @NotNull
    public static final String KEY_SANDBOX_TOKEN = "scan_box_token";

    @Keep
    @NotNull
    public static final String KEY_SDK_VERSION_CODE = "sdkVersionCode";

    /**
     * Gives access to the same key set through an object, for callers that expect a companion
     * instance.
     */
    @NotNull
    public static final Companion COMPANION = Companion.INSTANCE;

    /**
     * Each key must stay equal to its interface twin, because the two are declared separately and
     * nothing links them.
     */
    public static final class Companion {

        @Keep
        @NotNull
        public static final String KEY_APPID = "appId";

        @Keep
        @NotNull
        public static final String KEY_CP_CLOUD_URL = "cpCloudUrl";

        @Keep
        @NotNull
        public static final String KEY_DIALOG_STYLE = "dialogStyle";

        @Keep
        @NotNull
        public static final String KEY_ENABLE_LOG = "enableLog";

        @Keep
        @NotNull
        public static final String KEY_IS_PROFILE = "isProfile";

        @Keep
        @NotNull
        public static final String KEY_SANDBOX_TOKEN = "scan_box_token";

        @Keep
        @NotNull
        public static final String KEY_SDK_VERSION_CODE = "sdkVersionCode";

        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
