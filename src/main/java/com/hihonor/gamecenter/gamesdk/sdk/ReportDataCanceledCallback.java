/*
 * Singleton cancel handler for ApiManager.reportData; one debug line is its only effect, so a
 * cancelled event is neither retried nor passed on.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReportDataCanceledCallback extends Lambda implements Function0 {
    public static final ReportDataCanceledCallback INSTANCE = new ReportDataCanceledCallback();

    ReportDataCanceledCallback() {
        super(0);
    }

    /**
     * Runs onCanceled and returns Unit.INSTANCE for Function0.
     */
    @Override
    public Object invoke() {
        onCanceled();
        return Unit.INSTANCE;
    }

    public final void onCanceled() {
        SDKLog.INSTANCE.d(ApiManager.TAG, "reportData is canceled");
    }
}
