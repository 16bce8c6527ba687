/*
 * Handles an account login request. It reads the app id from the request's bean, runs
 * LoginManager's login, stores the returned open id in encrypted form in SdkSettings, and answers
 * through the LoginCallback with the open id, authorization value and login type. Errors from the
 * login service are forwarded with their code and message. A request without a readable bean is
 * answered at once with error 1000. The open id is handed to SdkSettings before the success
 * response is sent.
 */
package com.hihonor.gamecenter.gamesdk.sdk.login;

import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HonorLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.account.LoginManager;
import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallback;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.AesGcmCipher;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;
import com.hihonor.gamecenter.gamesdk.sdk.handler.AbstractLoginHandler;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HonorAccountLoginHandler extends AbstractLoginHandler {
    private final String TAG = HonorAccountLoginHandler.class.getSimpleName();

    @Override
    public void processRequest(@NotNull Request request, @NotNull AbstractLoginHandler.LoginCallback loginCallback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(loginCallback, "callback");
        // Needed before getParcelable so the bundle can rebuild the bean's class.
        request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        if (!(parcelable instanceof GetLoginResultBean)) {
            parcelable = null;
        }
        GetLoginResultBean getLoginResultBean = (GetLoginResultBean) parcelable;
        if (getLoginResultBean != null) {
            new LoginManager().login(getLoginResultBean.getAppid(), new ServiceCallback() {
                @Override
                public void onResult(@NotNull String openid, @NotNull String author, @NotNull String loginType) {
                    // Only whether the open id is empty is logged, not the id itself.
                    SDKLog.INSTANCE.i(TAG, Intrinsics.stringPlus("LoginHonorAccountHandler asyncHandle onSuccess -> ", Boolean.valueOf(TextUtils.isEmpty(openid))));
                    // The open id is stored only in encrypted form
                    SdkSettings.INSTANCE.setEncryptedOpenId(AesGcmCipher.INSTANCE.encrypt(openid));
                    // If encryption fails, encrypt returns an empty string and that is what gets
                    // stored, while this response still carries the plain open id.
                    loginCallback.onResponse(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new HonorLoginResultBean(openid, author, loginType), null, 8, (DefaultConstructorMarker) null));
                }

                @Override
                public void onError(int code, @Nullable String message) {
                    SDKLog.INSTANCE.e(TAG, "onFail code:" + code + " =message:" + message);
                    // Errors carry a true boolean body in place of a login result.
                    loginCallback.onResponse(new Response(request, ApiException.Companion.generateApiException(code, message), new MessageBooleanBean(true), null, 8, (DefaultConstructorMarker) null));
                }
            });
            return;
        }
        // A body that is missing or of another type ends here with error 1000, without calling
        // LoginManager.
        loginCallback.onResponse(new Response(request, ApiException.Companion.generateApiException(1000, "appid is empty"), new MessageBooleanBean(true), null, 8, (DefaultConstructorMarker) null));
    }
}
