/*
 * Initialises GRS once the host activity is visible and only then continues the chain. The work is
 * deferred through JointOperationService.runOnVisible. Inside that callback initGrs runs; success
 * proceeds to the next step, while any Throwable stops the chain by reporting GRS_INIT_FAILED with
 * the exception's message to the callback. Cancelling reports REMOVE_ACCOUNT and sets the
 * pending-check preference.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.GCJointHelper;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GRSIntercept extends Interceptor2 {
    @NotNull
    private final APICallback callback;

    public GRSIntercept(@NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public void intercept(@Nullable Next chain) throws IOException {
        super.intercept(chain);
        GCLog.Companion.i("sdkInit", "GRSIntercept intercept");
        // The Activity passed in is not used; the callback serves only to wait for visibility
        // before touching GRS.
        JointOperationService.INSTANCE.runOnVisible(new Function1<Activity, Unit>() {
            @Override
            public Unit invoke(@NotNull Activity it) {
                // The chain only continues once GRS has been initialised.
                Throwable failure = null;
                try {
                    GCJointHelper.INSTANCE.initGrs();
                } catch (Throwable e) {
                    failure = e;
                }
                if (failure == null) {
                    GCLog.Companion.i("sdkInit", "grs init success");
                    if (chain != null) {
                        chain.proceed();
                    }
                } else {
                    GCLog.Companion.i("sdkInit", "grs init failure -> " + failure.getMessage());
                    // The chain is not proceeded on this path, so later steps do not run; the
                    // message is null if the throwable carried none.
                    callback.onFailure(ErrorCode.GRS_INIT_FAILED.getCode(), failure.getMessage());
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public final void cancel() {
        GCLog.Companion.i("sdkInit", "GRSIntercept cancel");
        this.callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        SdkPreferences.INSTANCE.setPendingCheck(true);
    }
}
