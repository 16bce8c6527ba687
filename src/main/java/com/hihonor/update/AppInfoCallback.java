/*
 * Handles the app-info lookup started by UpdateManager.downloadByPackageName. On success it opens
 * the returned download URL in a browser from the activity captured at construction, and errors
 * are only logged.
 */
package com.hihonor.update;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.SimpleAppInfoResp;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppInfoCallback implements com.hihonor.gamecenter.gcjointoperationsdk.callback.AppInfoCallback {
    final Activity activity;

    AppInfoCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable SimpleAppInfoResp simpleAppInfo) {
        GCLog.Companion.i("onSuccess");
        // A null response still calls openBrowser, passing a null URL.
        DeviceUtils.INSTANCE.openBrowser(this.activity, simpleAppInfo == null ? null : simpleAppInfo.getDownUrl());
    }

    @Override
    public void onError(int code, @NotNull String message) {
        GCLog.Companion.i("get appInfo error " + message);
    }
}
