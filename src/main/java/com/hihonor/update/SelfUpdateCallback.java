/*
 * Handles the result of the self-update check that AppUpdateManager.setUpdateListener starts. It
 * adds the check's elapsed time to a stored total, then either shows the update dialog or reports
 * completion to the self-check listener. The dialog's events go to UpdateDialogCallback, which
 * gets the same manager, listener and bean.
 */
package com.hihonor.update;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SelfCheckListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SelfUpdateListener;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DateHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelfUpdateCallback implements SelfUpdateListener {
    final long startTime;
    final AppUpdateManager appUpdateManager;
    final SelfCheckListener listener;

    SelfUpdateCallback(long l, AppUpdateManager appUpdateManager, SelfCheckListener selfCheckListener) {
        this.startTime = l;
        this.appUpdateManager = appUpdateManager;
        this.listener = selfCheckListener;
    }

    @Override
    public void onResult(@Nullable AppInfoBtoBean bean) {
        SdkPreferences preferences = SdkPreferences.instance;
        long j = this.startTime;
        // Adds this check's duration to the stored total: with a start at 1000 ms, an end at 1500
        // ms and a stored 200, the new total is 700.
        preferences.setInitSuccessTime(preferences.getInitSuccessTime() + (System.currentTimeMillis() - j));

        // A forced update always passes; a non-forced one passes only when the day count since the
        // last recorded show is not 0.
        if (bean != null && (bean.getForceUpdate() || DateHelper.instance.getDaysSince(preferences.getForceUpdateShowTime()) != 0)) {
            GCLog.Companion.i(AppUpdateManager.getTag(this.appUpdateManager), "updateCPSelf have NewVersion");

            // Only non-forced updates record the show time, so a forced update is never held back
            // by the day check.
            boolean z = !bean.getForceUpdate();
            if (z) {
                preferences.setForceUpdateShowTime(System.currentTimeMillis());
            }

            // While a check is pending, the method returns with no dialog and no listener call.
            if (preferences.isPendingCheck()) {
                return;
            } else {
                ((DialogHandler) ModuleRegistry.INSTANCE.getService(DialogHandler.class)).showAppInfo(bean, new UpdateDialogCallback(this.appUpdateManager, this.listener, bean));
                return;
            }
        } else {
            this.listener.onComplete(false);
            GCLog.Companion.i(AppUpdateManager.getTag(this.appUpdateManager), "updateCPSelf haveNot NewVersion");
        }
    }

    @Override
    public void onError(int code, @NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        GCLog.Companion.i(AppUpdateManager.getTag(this.appUpdateManager), Intrinsics.stringPlus("updateCPSelf onFail message :", message));
        this.listener.onError(code, message);
    }
}
