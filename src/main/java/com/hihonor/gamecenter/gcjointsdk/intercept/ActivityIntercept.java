/*
 * Runs as one step of an init interceptor chain: it lets the rest of the chain proceed first, then
 * decides whether to ask the registered DialogHandler for a coupon dialog. The dialog is requested
 * only when isCanShowActivity passes and either the auto-update preference is on or the second
 * union token is empty. The auto-update flag is then cleared, so later runs depend on the token
 * alone. Dialog finish or failure is reported with the time elapsed since intercept started, and
 * cancelling reports REMOVE_ACCOUNT and marks a pending check in SdkPreferences.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.FloatDialogListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.common.dialog.DialogHandler;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityIntercept extends Interceptor2 {
    @NotNull
    private final APICallback callback;

    public ActivityIntercept(@NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public void intercept(@Nullable Next chain) throws IOException {
        super.intercept(chain);
        GCLog.Companion.i("sdkInit", "ActivityIntercept intercept");
        // Captured before proceed() so the elapsed time reported from the dialog callbacks counts
        // from the start of this step, e.g. a start of 1000 and onFinish at 4500 reports 3500 ms.
        final long currentTimeMillis = System.currentTimeMillis();
        if (chain != null) {
            // Downstream steps are started before the dialog check, so the dialog decision does
            // not gate the chain.
            chain.proceed();
        }
        if (!isCanShowActivity()) {
            GCLog.Companion.i("sdkInit", "ActivityIntercept intercept is not can show activity");
        } else if (SdkPreferences.INSTANCE.isAutoUpdateEnabled() || SdkPreferences.INSTANCE.getUnionToken2().length() <= 0) {
            // If no DialogHandler is registered nothing is shown, but the auto-update flag below
            // is still cleared.
            DialogHandler dialogHandler = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
            if (dialogHandler != null) {
                dialogHandler.showCouponDialog(new FloatDialogListener() {
                    @Override
                    public final void onNeedShowDialog(boolean isShow) {
                        GCLog.Companion.i("sdkInit", "ActivityIntercept showActivitiesDialog onNeedShowDialog isShow=" + isShow);
                    }

                    @Override
                    public final void onFinish() {
                        GCLog.Companion.i("sdkInit", "ActivityIntercept showActivitiesDialog onFinish ");
                        GameSdkEventReporter.reportSdkInitTime$default(GameSdkEventReporter.INSTANCE, "1", "9", System.currentTimeMillis() - currentTimeMillis, 0, null, 24, null);
                    }

                    @Override
                    public final void onFail(int code, @Nullable String message) {
                        GCLog.Companion.i("sdkInit", "ActivityIntercept showActivitiesDialog onFail code -> " + code + ",message -> " + message);
                        // Unlike onFinish, the failure report carries the dialog's own code and
                        // message.
                        GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "9", System.currentTimeMillis() - currentTimeMillis, code, message);
                    }
                });
            }
            SdkPreferences.INSTANCE.setAutoUpdateEnabled(false);
        }
    }

    @Override
    public final void cancel() {
        GCLog.Companion.i("sdkInit", "ActivityIntercept cancel");
        this.callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        SdkPreferences.INSTANCE.setPendingCheck(true);
    }

    /**
     * Returns false only for update strategy 1 combined with the force-update flag; strategy 0, 2
     * and any other value all return true.
     */
    private final boolean isCanShowActivity() {
        GCLog.Companion.i("sdkInit", "isCanShowActivity cloudRealNameAuthMode -> " + SdkPreferences.INSTANCE.getUpdateStrategy() + ",cpIsChild -> " + SdkPreferences.INSTANCE.isForceUpdateFlag());
        if (SdkPreferences.INSTANCE.getUpdateStrategy() == 0) {
            return true;
        }
        if (SdkPreferences.INSTANCE.getUpdateStrategy() == 1) {
            if (SdkPreferences.INSTANCE.isForceUpdateFlag()) {
                return false;
            }
            return true;
        } else if (SdkPreferences.INSTANCE.getUpdateStrategy() != 2) {
            return true;
        } else {
            return true;
        }
    }
}
