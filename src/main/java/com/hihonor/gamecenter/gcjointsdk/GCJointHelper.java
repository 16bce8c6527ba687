package com.hihonor.gamecenter.gcjointsdk;

import android.app.Application;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import org.jetbrains.annotations.Nullable;

/**
 * Process-wide helpers of the joint SDK.
 */
public final class GCJointHelper {
    public static final GCJointHelper INSTANCE = new GCJointHelper();

    /**
     * The server-address lookup for this app, made by initGrs.
     */
    @Nullable
    private GrsClient grsClient;

    private GCJointHelper() {
    }

    @Nullable
    public final GrsClient getGrsClient() {
        return grsClient;
    }

    /**
     * Sets up the server-address lookup with the app's issue country; throws if that fails.
     */
    public final void initGrs() {
        Application application = AppTraces.INSTANCE.getApplication();
        GrsBaseInfo info = new GrsBaseInfo(application);
        info.setAppName("gcjointsdk");
        String country = GrsApp.getInstance().getIssueCountryCode(application);
        // An empty answer falls back to the issue country already held by info.
        if (TextUtils.isEmpty(country)) {
            country = info.getIssueCountry();
        }
        info.setSerCountry(country);
        // Each call replaces any earlier client. getGrsClient stays null until this has run once
        // without throwing.
        grsClient = new GrsClient(application, info);
        GCLog.Companion.d("GCJointHelper", "grs country:" + country);
    }
}
