/*
 * Asks the dialog service through updateCouponDialog whether a dialog must be shown before the
 * init chain continues, and reports how long that took. The chain proceeds in three cases: the
 * listener says no dialog is needed, the dialog finishes, or the dialog fails. Later runs skip the
 * request entirely because a static flag is already set. Every path reports the elapsed time
 * measured from the start of intercept().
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotifyInterceptor extends Interceptor2 {
    @NotNull
    public static final Companion Companion = new Companion();
    /**
     * Static, so it is shared by all instances. onNeedShowDialog sets it to true, and nothing in
     * this class sets it back to false.
     */
    private static boolean announcementShown;
    @NotNull
    private final APICallback callback;

    public NotifyInterceptor(@NotNull APICallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void intercept(@Nullable Next state) throws IOException {
        super.intercept(state);
        GCLog.Companion.i("sdkInit", "NotifyIntercept intercept -> " + announcementShown);
        long startTime = System.currentTimeMillis();
        if (announcementShown) {
            if (state != null) {
                state.proceed();
            }

            // Reported after proceed() returns, so the elapsed time also covers any work the rest
            // of the chain does synchronously inside proceed().
            GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "6", System.currentTimeMillis() - startTime, 0, (String)null);//时间差
        } else {
            // Clears the stored plugin login success time to 0 before asking for the dialog.
            SdkPreferences.instance.setPluginLoginSuccessTime(0L);
            ModuleRegistry.INSTANCE.getService(DialogHandler.class).updateCouponDialog((FloatDialogListener)(new FloatDialogListener() {
                @Override
                public void onNeedShowDialog(boolean isShow) {
                    GCLog.Companion.i("sdkInit", "showAnnouncementDialog is onNeedShowDialog isShow=" + isShow);
                    // The flag is set even when a dialog is about to be shown, so a run that
                    // starts meanwhile skips the request.
                    NotifyInterceptor.Companion.setAnnouncementShown(true);
                    // When isShow is true, nothing proceeds here; the chain waits for onFinish or
                    // onFail.
                    if (!isShow) {
                        Next next = state;
                        if (next != null) {
                            next.proceed();
                        }

                        GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "6", System.currentTimeMillis() - startTime, 0, (String)null);
                    }

                }

                @Override
                public void onFinish() {
                    GCLog.Companion.i("sdkInit", "showAnnouncementDialog is onFinish");
                    Next next = state;
                    if (next != null) {
                        next.proceed();
                    }

                    GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "6", System.currentTimeMillis() - startTime, 0, (String)null);
                }

                @Override
                public void onFail(int errorCode, @Nullable String message) {
                    GCLog.Companion.i("sdkInit", "showAnnouncementDialog is onFail");
                    Next next = state;
                    if (next != null) {
                        next.proceed();
                    }

                    // A failure still proceeds, so a dialog error never stops init. This is the
                    // only path that reports a nonzero errorCode and a message; the others report
                    // 0 and null. If onFail arrives without onNeedShowDialog, the static flag
                    // stays false.
                    GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "6", System.currentTimeMillis() - startTime, errorCode, message);
                }
            }));
        }

    }

    @Override
    public void cancel() {
        GCLog.Companion.i("sdkInit", "NotifyIntercept cancel");
        // Unlike the network step, there is no receiver to release here; the caller receives
        // REMOVE_ACCOUNT and a pending check is flagged.
        this.callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        SdkPreferences.instance.setPendingCheck(true);
    }

    public static final void setAnnouncementShown(boolean value) {
        announcementShown = value;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void setAnnouncementShown(boolean value) {
            NotifyInterceptor.setAnnouncementShown(value);
        }
    }
}
