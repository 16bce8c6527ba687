/*
 * Cancel handler for ApiManager.startInit, built per call around the caller's onFailure. A
 * cancelled init is reported as a failure carrying an ApiException made from code 2; then the
 * retry count and guest mode are reset, as on the other init failure paths.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StartInitCanceledCallback extends Lambda implements Function0 {
    final Function1<ApiException, Unit> $onFailure;

    StartInitCanceledCallback(Function1<? super ApiException, Unit> onFailure) {
        super(0);
        this.$onFailure = (Function1<ApiException, Unit>) onFailure;
    }

    @Override
    public Object invoke() {
        onCanceled();
        return Unit.INSTANCE;
    }

    public final void onCanceled() {
        // onFailure runs before the log and the resets, so code inside it still sees the previous
        // retry count and guest mode.
        this.$onFailure.invoke(ApiException.Companion.generateApiException(2));
        SDKLog.INSTANCE.d(ApiManager.TAG, "startInit is canceled");
        // Resets to 0 and false; only a successful init result sets these from the server reply.
        SdkSettings.INSTANCE.setRetryCount(0);
        SdkSettings.INSTANCE.setGuestMode(false);
    }
}
