/*
 * Singleton success handler for the payment-finished notice; unlike several other success handlers
 * here, it logs a fixed line and ignores the message in the reply.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NoticePayFinishSuccessCallback extends Lambda implements Function1 {
    public static final NoticePayFinishSuccessCallback INSTANCE = new NoticePayFinishSuccessCallback();

    NoticePayFinishSuccessCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((MessageStringBean) o);
        return Unit.INSTANCE;
    }

    /**
     * Apart from the null check, the bean is not read.
     */
    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        SDKLog.INSTANCE.d(ApiManager.TAG, "noticePayFinish is onSuccess");
    }
}
