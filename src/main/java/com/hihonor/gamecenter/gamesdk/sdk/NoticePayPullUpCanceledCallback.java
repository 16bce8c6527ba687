/*
 * Singleton cancel handler for ApiManager.noticePayPullUp; it writes one debug line and tells no
 * caller about the cancel.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoticePayPullUpCanceledCallback extends Lambda implements Function0 {
    public static final NoticePayPullUpCanceledCallback INSTANCE = new NoticePayPullUpCanceledCallback();

    NoticePayPullUpCanceledCallback() {
        super(0);
    }

    /**
     * Returns Unit.INSTANCE after logging, for Function0.
     */
    @Override
    public Object invoke() {
        onCanceled();
        return Unit.INSTANCE;
    }

    public final void onCanceled() {
        SDKLog.INSTANCE.d(ApiManager.TAG, "noticePayPullUp is canceled");
    }
}
