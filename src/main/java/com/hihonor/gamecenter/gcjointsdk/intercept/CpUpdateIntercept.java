/*
 * Gates the init chain on a self-update check. intercept stops outright while the shared
 * pending-check flag is set. It proceeds at once when the static updateChecked flag is true, or
 * when auto-update is off and a union token is stored. Otherwise it registers an update listener
 * on the main thread through checkUpdate. The listener's callbacks then proceed and report step
 * "3" of init timing. The per-instance updateDone flag keeps complete and cancel from proceeding
 * twice. cancel reports REMOVE_ACCOUNT and sets the pending-check flag.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.SelfCheckListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.module.update.IUpdateModule;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CpUpdateIntercept extends Interceptor2 {

    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    private final APICallback callback;

    /**
     * onComplete and onCancel set this after they proceed, so a later complete or cancel on the
     * same instance returns without proceeding again.
     */
    private boolean updateDone;
    /**
     * This flag is static, so a true value lets every instance skip the update check.
     */
    private static boolean updateChecked;

    public CpUpdateIntercept(@NotNull APICallback callback) {
        this.callback = callback;
    }

    @Override
    public void intercept(@Nullable final Interceptor2.Next next) throws IOException {
        super.intercept(next);
        GCLog.Companion.i("sdkInit", "CPUpdateIntercept intercept");
        // Returns without proceeding and without a callback. The chain stays halted while a cancel
        // in this or a sibling interceptor has left the flag true.
        if (SdkPreferences.instance.isPendingCheck()) {
            return;
        }
        if (updateChecked) {
            if (next != null) {
                next.proceed();
            }
        } else {
            // Captured before the listener is registered, so the reported duration covers the wait
            // for the update result.
            final long currentTimeMillis = System.currentTimeMillis();
            // The check is skipped only when auto-update is disabled and getUnionToken2 is
            // non-empty. For example, auto-update off with an empty token still runs the check.
            if (!SdkPreferences.instance.isAutoUpdateEnabled() && SdkPreferences.instance.getUnionToken2().length() > 0) {
                if (next != null) {
                    next.proceed();
                }
            } else {
                // The instance is captured so the static checkUpdate can read and set its
                // updateDone flag.
                final CpUpdateIntercept self = this;
                // Registration is posted to the main thread, so intercept returns before it runs.
                MultipleExecutor2.runOnMainThread(new Runnable() {
                    @Override
                    public final void run() {
                        checkUpdate(self, next, currentTimeMillis);
                    }
                });

            }
        }
    }


        /**
         * Complete and cancel honour pending check and updateDone; onError does neither and proceeds
         * every time it is called.
         */
        private static final void checkUpdate(final CpUpdateIntercept updateIntercept, final Interceptor2.Next next, final long currentTimeMillis) {
        ModuleRegistry.INSTANCE.getService(IUpdateModule.class).setUpdateListener(new SelfCheckListener() {
            @Override
            public void onComplete(boolean isNewVersion) {
                GCLog.Companion.i("sdkInit", "CPUpdateIntercept onSuccess isNewVersion->" + isNewVersion);
                if (SdkPreferences.instance.isPendingCheck()) {
                    return;
                }
                // When a new version is found, the chain stays paused here. Only a no-update
                // result proceeds.
                if (isNewVersion) {
                    return;
                }
                if (updateIntercept.updateDone) {
                    return;
                }
                Interceptor2.Next next2 = next;
                if (next2 != null) {
                    next2.proceed();
                }
                // mask 24: code and message take their default values
                GameSdkEventReporter.reportSdkInitTime$default(GameSdkEventReporter.INSTANCE, "1", "3", System.currentTimeMillis() - currentTimeMillis, 0, null, 24, null);
                updateIntercept.updateDone = true;
            }

            @Override
            public void onCancel() {
                GCLog.Companion.i("sdkInit", "CPUpdateIntercept onCancel");
                if (SdkPreferences.instance.isPendingCheck()) {
                    return;
                }
                if (updateIntercept.updateDone) {
                    return;
                }
                Interceptor2.Next next2 = next;
                if (next2 != null) {
                    next2.proceed();
                }
                // Reports the same step "3" as onComplete, so a cancelled update and a no-update
                // result look alike in the timing data.
                GameSdkEventReporter.reportSdkInitTime$default(GameSdkEventReporter.INSTANCE, "1", "3", System.currentTimeMillis() - currentTimeMillis, 0, null, 24, null);
                updateIntercept.updateDone = true;
            }

            @Override
            public void onError(int code, @NotNull final String message) {
                GCLog.Companion.i("sdkInit", "CPUpdateIntercept is onFail->code:" + code + ",message:" + message);
                Interceptor2.Next next2 = next;
                if (next2 != null) {
                    next2.proceed();
                }
                // Unlike the other two callbacks, this one puts the real error code and message
                // into the report.
                GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "3", System.currentTimeMillis() - currentTimeMillis, code, message);
            }
        });
    }

    @Override
    public void cancel() {
        GCLog.Companion.i("sdkInit", "CPUpdateIntercept cancel");
        this.callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        // Once this is set, the next intercept call here returns early, and so does any pending
        // complete or cancel result.
        SdkPreferences.instance.setPendingCheck(true);
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
