/*
 * Singleton cancel handler for ApiManager.noticePayFinish; it only writes a debug line, so the
 * caller gets no sign that the payment notice was cancelled.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoticePayFinishCanceledCallback extends Lambda implements Function0 {
    public static final NoticePayFinishCanceledCallback INSTANCE = new NoticePayFinishCanceledCallback();

    NoticePayFinishCanceledCallback() {
        super(0);
    }

    /**
     * Returns Unit.INSTANCE after logging, as Function0 requires.
     */
    @Override
    public Object invoke() {
        onCanceled();
        return Unit.INSTANCE;
    }

    public final void onCanceled() {
        SDKLog.INSTANCE.d(ApiManager.TAG, "noticePayFinish is canceled");
    }
}
