/*
 * Handles a login request that asks for an authorization code. It reads the app id from the
 * request's bean, asks LoginManager for an open id and code, and reports the outcome through the
 * LoginCallback as a Response. Success returns a login result with an empty third field, while
 * errors carry the login service's code and message with a true boolean body. A request without a
 * readable bean is answered at once with error 1000.
 */
package com.hihonor.gamecenter.gamesdk.sdk.login;

import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HonorLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.account.LoginManager;
import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallbackLite;
import com.hihonor.gamecenter.gamesdk.sdk.handler.AbstractLoginHandler;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AuthCodeLoginHandler extends AbstractLoginHandler {
    private final String TAG = AuthCodeLoginHandler.class.getSimpleName();

    @Override
    public void processRequest(@NotNull Request request, @NotNull AbstractLoginHandler.LoginCallback loginCallback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(loginCallback, "callback");
        // The class loader must be set before getParcelable so the bean class can be rebuilt from
        // the bundle.
        request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        if (!(parcelable instanceof GetLoginResultBean)) {
            parcelable = null;
        }
        GetLoginResultBean getLoginResultBean = (GetLoginResultBean) parcelable;
        if (getLoginResultBean != null) {
            new LoginManager().loginForAuthCode(getLoginResultBean.getAppid(), new ServiceCallbackLite() {
                @Override
                public void onSuccess(@NotNull String openId, @NotNull String authorizationCode) {
                    // The third field of the result is left empty, unlike the account login
                    // handler, which fills it with the login type.
                    loginCallback.onResponse(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new HonorLoginResultBean(openId, authorizationCode, ""), null, 8, (DefaultConstructorMarker) null));
                }

                @Override
                public void onError(int code, @Nullable String message) {
                    SDKLog.INSTANCE.e(TAG, "onFail code:" + code + " =message:" + message);
                    // The service's error code and message are passed through unchanged rather
                    // than mapped to a local code.
                    loginCallback.onResponse(new Response(request, ApiException.Companion.generateApiException(code, message), new MessageBooleanBean(true), null, 8, (DefaultConstructorMarker) null));
                }
            });
            return;
        }
        // Reached when the body is absent or not a GetLoginResultBean; the error message says the
        // app id is empty in both cases.
        loginCallback.onResponse(new Response(request, ApiException.Companion.generateApiException(1000, "appid is empty"), new MessageBooleanBean(true), null, 8, (DefaultConstructorMarker) null));
    }
}
