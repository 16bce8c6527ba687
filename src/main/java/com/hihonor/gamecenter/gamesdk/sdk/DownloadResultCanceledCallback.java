/*
 * Singleton cancel handler for ApiManager.updateDownloadResult; it writes one debug line, and
 * nothing in it retries the report.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DownloadResultCanceledCallback extends Lambda implements Function0 {
    public static final DownloadResultCanceledCallback INSTANCE = new DownloadResultCanceledCallback();

    DownloadResultCanceledCallback() {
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
        SDKLog.INSTANCE.d(ApiManager.TAG, "downLoadResultUpdate is canceled");
    }
}
