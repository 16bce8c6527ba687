/*
 * Does no work of its own. intercept logs and proceeds straight to next. cancel reports
 * REMOVE_ACCOUNT to the callback and sets the shared pending-check flag, which CpUpdateIntercept
 * checks before it continues.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MockIntercept extends Interceptor2 {
    @NotNull
    private final APICallback callback;

    public MockIntercept(@NotNull APICallback callback) {
        this.callback = callback;
    }

    @Override
    public void intercept(@Nullable Interceptor2.Next next) throws IOException {
        super.intercept(next);
        GCLog.Companion.i("sdkInit", "MockIntercept intercept");
        // With a null next, the chain simply ends here.
        if (next != null) {
            next.proceed();
        }
    }

    @Override
    public void cancel() {
        GCLog.Companion.i("sdkInit", "MockIntercept cancel");
        this.callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        // Unlike the protocol interceptors, no refresh tip is shown.
        SdkPreferences.instance.setPendingCheck(true);
    }
}
