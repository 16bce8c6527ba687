// Stand-in for the server address lookup library (com.hihonor.framework.network.grs, not available): what a
// lookup is made for.
package com.hihonor.framework.network.grs;

import android.content.Context;

public final class GrsBaseInfo {
    private final Context context;
    private String appName;
    private String serCountry;

    public GrsBaseInfo(Context context) {
        this.context = context;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public String getIssueCountry() {
        return GrsApp.getInstance().getIssueCountryCode(context);
    }
}
