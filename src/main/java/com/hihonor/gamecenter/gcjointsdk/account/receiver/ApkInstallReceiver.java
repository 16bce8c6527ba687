/*
 * Watches package-install broadcasts. When the installed package is the account app, it reports a
 * download cancel through GameSdkEventReporter. Throttling keyed on action plus package stops
 * repeated broadcasts from reporting twice, and other packages or missing data are only logged.
 */
package com.hihonor.gamecenter.gcjointsdk.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ThrottleUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApkInstallReceiver extends BroadcastReceiver {

    @NotNull
    private final String tag = "ApkInstallReceiver";

    @Override
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        // Context and intent may both be null here; a null intent logs a null action and then
        // fails the check below.
        GCLog.Companion.d(tag, "onReceive() action: " + (intent == null ? null : intent.getAction()));

        // areEqual treats a null intent as a non-matching action, so the intent is non-null inside
        // this branch; other registered actions are ignored.
        if (Intrinsics.areEqual(intent == null ? null : intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
            //安装包名
            Uri data = intent.getData();
            if (data != null) {
                // For a package URI the scheme-specific part is the package name, e.g.
                // "package:com.example.game" yields "com.example.game".
                String packageName = data.getSchemeSpecificPart();
                GCLog.Companion.d(tag, "onReceive() packageName: " + packageName);
                if (packageName.equals("com.hihonor.id")) {//只处理帐号应用的安装包
                    // The $default call with mask 1 makes ThrottleUtils use its own default for
                    // the first argument instead of 0L; the report fires only when this key was
                    // not seen recently.
                    if (!ThrottleUtils.isRecentCall$default(ThrottleUtils.INSTANCE, 0L, intent.getAction() + packageName, 1, null)) {
                        GameSdkEventReporter.INSTANCE.reportDownloadCancel();
                    } else {
                        GCLog.Companion.d(tag, "onReceive() isFastExecute");
                    }
                } else {
                    GCLog.Companion.d(tag, "onReceive() not contains BASE_APK");
                }
            } else {
                GCLog.Companion.i(tag, "onReceive()  intent.data is null");
            }
        }
    }
}
