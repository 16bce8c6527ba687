/*
 * Singleton success handler for the sdkInitiate request; the reply's message is written to the log
 * and not kept anywhere.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SdkInitiateSuccessCallback extends Lambda implements Function1 {
    public static final SdkInitiateSuccessCallback INSTANCE = new SdkInitiateSuccessCallback();

    SdkInitiateSuccessCallback() {
        super(1);
    }

    /**
     * Casts the result to MessageStringBean; any other type throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        invoke((MessageStringBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The message comes directly before the label, and a null message prints as "null".
        SDKLog.INSTANCE.d(ApiManager.TAG, Intrinsics.stringPlus(it.getMessage(), "sdk sdkInitiate  is onSuccess"));
    }
}
