/*
 * Handles the ResultBean of server_init, which carries its own ApiException: the flags and token
 * in the bean are stored first, then that exception's code chooses between failure and success. On
 * failure it repeats what StartInitFailureCallback does; on success it stores the refresh token,
 * retry count, guest mode and game version, posts the countdown and frequency setup to the UI
 * thread, marks the user logged in and passes the message to onSuccess. ApiManager.buildRequest
 * reads the values written here for every later request.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.countdown.CountDownManager;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.AesGcmCipher;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;
import com.hihonor.gamecenter.gamesdk.sdk.session.DurationCollector;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class StartInitResultCallback extends Lambda implements Function1 {
    /**
     * The caller's callbacks; each result calls exactly one of them.
     */
    final Function1<ApiException, Unit> $onFailure;
    final Function1<String, Unit> $onSuccess;

    StartInitResultCallback(Function1<? super ApiException, Unit> onFailure, Function1<? super String, Unit> onSuccess) {
        super(1);
        this.$onFailure = (Function1<ApiException, Unit>) onFailure;
        this.$onSuccess = (Function1<String, Unit>) onSuccess;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ResultBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ResultBean it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // These four flags are written before the error check, so even a failed init overwrites
        // them; the setters take bean fields with other names, e.g. isFirstInit drives the
        // float-window flag.
        SdkSettings.INSTANCE.setAutoLogin(it.getWelComeHasFinished());
        SdkSettings.INSTANCE.setFloatWindowVisible(it.isFirstInit());
        SdkSettings.INSTANCE.setRealNameRequired(it.getHasNotifyFinished());
        SdkSettings.INSTANCE.setAntiAddiction(it.isGameUpdateCanceled());
        // Example: a token "abc" is encrypted and stored, while a null or empty token clears both
        // the stored token and the open id.
        CharSequence token = it.getToken();
        boolean hasToken = true;
        if (token == null || token.length() == 0) {
            hasToken = false;
        }
        if (hasToken) {
            // Only the token is renewed here; the stored open id keeps whatever value it had.
            SdkSettings.INSTANCE.setEncryptedUnionToken(AesGcmCipher.INSTANCE.encrypt(String.valueOf(it.getToken())));
        } else {
            SdkSettings.INSTANCE.setEncryptedUnionToken("");
            SdkSettings.INSTANCE.setEncryptedOpenId("");
        }
        // A non-zero code in the embedded ApiException means failure even though this handler was
        // called as the task's result; 0 means success.
        if (it.getApiException().getErrorCode() != 0) {
            SDKLog.INSTANCE.d(ApiManager.TAG, it + "startInit is onFailure");
            this.$onFailure.invoke(it.getApiException());
            // The same reset and bind-error report as StartInitFailureCallback, applied after
            // onFailure and keyed on the embedded code.
            SdkSettings.INSTANCE.setRetryCount(0);
            SdkSettings.INSTANCE.setGuestMode(false);
            if (it.getApiException().getErrorCode() == ApiException.SERVICE_ERROR_BIND_SERVICE) {
                ReportManager.INSTANCE.reportError(it.getApiException().getErrorCode(), it.getApiException().getMessage());
            }
        } else {
            SdkSettings.INSTANCE.setRefreshToken(it.getExtendedJsonDataBean());
            // Retry count and guest mode take the result fields getCloudRealNameAuthMode and
            // getMode2IsRealName as named.
            SdkSettings.INSTANCE.setRetryCount(it.getCloudRealNameAuthMode());
            SdkSettings.INSTANCE.setGuestMode(it.getMode2IsRealName());
            String unionId = it.getUnionId();
            // A null unionId leaves the previous game version in place.
            if (unionId != null) {
                SdkSettings.INSTANCE.setGameVersion(unionId);
            }
            // Posted rather than run here, and nothing waits for it, so onSuccess should not count
            // on the countdown having started.
            MultipleExecutor.runOnUiThread(() -> applyInitResult(it));
            // The logged-in flag is set before onSuccess, so code called from onSuccess sees it
            // set.
            SdkSettings.INSTANCE.setLoggedIn(true);
            this.$onSuccess.invoke(it.getMessage());
            SDKLog.INSTANCE.d(ApiManager.TAG, Intrinsics.stringPlus(it.getMessage(), "startInit is onSuccess"));
        }
    }

    // Runs on the UI thread: starts the countdown, stores the frequency and notifies the duration collector.
    private static final void applyInitResult(ResultBean $it) {
        // A null remainSeconds counts as 0: for example 120 starts a countdown of 120, while null,
        // 0 or a negative value starts none.
        Intrinsics.checkParameterIsNotNull($it, "$it");
        Long remainSeconds = $it.getRemainSeconds();
        if ((remainSeconds == null ? 0L : remainSeconds.longValue()) > 0L) {
            Long remaining = $it.getRemainSeconds();
            if (remaining != null) {
                long longValue = remaining.longValue();
                CountDownManager.INSTANCE.startCountDown(longValue);
            }
        }
        // A positive frequency is stored as the timeout unchanged (30 becomes 30); 0 or less keeps
        // the old value.
        if ($it.getFrequency() > 0) {
            SdkSettings.INSTANCE.setTimeoutMs($it.getFrequency());
        }
        // Called on every successful init, whether or not a countdown started.
        DurationCollector.Companion.getInstance().onLogin();
    }
}
