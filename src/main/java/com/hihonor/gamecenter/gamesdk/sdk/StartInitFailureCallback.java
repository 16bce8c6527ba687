/*
 * Failure handler for the server_init task, built per call. It forwards the ApiException to the
 * caller's onFailure, resets the retry count and guest mode in SdkSettings, and sends an error
 * report only when the code equals ApiException.SERVICE_ERROR_BIND_SERVICE.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;
import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class StartInitFailureCallback extends Lambda implements Function1 {
    final Function1<ApiException, Unit> $onFailure;

    StartInitFailureCallback(Function1<? super ApiException, Unit> onFailure) {
        super(1);
        this.$onFailure = (Function1<ApiException, Unit>) onFailure;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The caller is told first and the resets follow, so onFailure still sees the settings as
        // they were.
        this.$onFailure.invoke(it);
        SdkSettings.INSTANCE.setRetryCount(0);
        SdkSettings.INSTANCE.setGuestMode(false);
        // Other error codes are not sent through ReportManager; they reach only onFailure.
        if (it.getErrorCode() == ApiException.SERVICE_ERROR_BIND_SERVICE) {
            ReportManager.INSTANCE.reportError(it.getErrorCode(), it.getMessage());
        }
    }
}
