/*
 * Singleton cancel handler for ApiManager.sdkInitiate; its only effect is one debug line.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SdkInitiateCanceledCallback extends Lambda implements Function0 {
    public static final SdkInitiateCanceledCallback INSTANCE = new SdkInitiateCanceledCallback();

    SdkInitiateCanceledCallback() {
        super(0);
    }

    /**
     * Runs onCanceled, then returns Unit.INSTANCE for Function0.
     */
    @Override
    public Object invoke() {
        onCanceled();
        return Unit.INSTANCE;
    }

    public final void onCanceled() {
        SDKLog.INSTANCE.d(ApiManager.TAG, "sdk sdkInitiate  is canceled");
    }
}
