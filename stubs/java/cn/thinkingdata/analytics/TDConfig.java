package cn.thinkingdata.analytics;

import android.content.Context;

/** Stand-in for the analytics SDK's configuration (the analytics SDK can't be had here). */
public class TDConfig {
    final String appId;
    final String serverUrl;

    private TDConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(appId, serverUrl);
    }
}
