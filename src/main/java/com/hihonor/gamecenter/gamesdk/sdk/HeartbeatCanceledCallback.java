/*
 * Singleton cancel handler for ApiManager.sendHeartbeat; it only logs, leaving the stored login
 * flag and tokens as they were.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HeartbeatCanceledCallback extends Lambda implements Function0 {
    public static final HeartbeatCanceledCallback INSTANCE = new HeartbeatCanceledCallback();

    HeartbeatCanceledCallback() {
        super(0);
    }

    /**
     * Adapts onCanceled to Function0 by returning Unit.INSTANCE.
     */
    @Override
    public Object invoke() {
        onCanceled();
        return Unit.INSTANCE;
    }

    public final void onCanceled() {
        SDKLog.INSTANCE.d(ApiManager.TAG, "toGetHeartbeat is canceled");
    }
}
