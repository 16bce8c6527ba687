/*
 * Stores exit-dialog data sent in a request. handle reads a MessageStringBean from the bundle's
 * msg_body_data entry and saves its string into SdkSettings as the exit dialog data. It then logs
 * that value with the current login state and answers with the success result. When the entry is
 * absent or of another type, it answers with a message-body parse error and changes no settings.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ExitDialogInitDataHandler implements RequestHandler {
    @Override // com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // The bundle must carry a class loader that can see the SDK's Parcelable classes before
        // getParcelable runs, or it may be unable to rebuild a MessageStringBean.
        request.getMessage().getBundle().setClassLoader(MessageUtil.class.getClassLoader());
        MessageStringBean messageStringBean = null;
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        if (parcelable instanceof MessageStringBean) {
            messageStringBean = (MessageStringBean) parcelable;
        }
        // A missing entry and an entry of the wrong type both end up here, because instanceof is
        // false for null.
        if (messageStringBean == null) {
            ApiException generateApiException = ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY);
            MessageStringBean messageStringBean2 = new MessageStringBean("exit game dialog init data");
            return new Response(request, generateApiException, messageStringBean2, null, 8, null);
        }
        SdkSettings.INSTANCE.setExitDialogData(messageStringBean.getMessage());
        SDKLog.INSTANCE.d(ExitDialogInitDataHandler.class.getSimpleName(), "exitDialogData=" + ((Object) SdkSettings.INSTANCE.getExitDialogData()) + ",isLogin=" + SdkSettings.INSTANCE.isLoggedIn());
        ApiException success_result = ApiException.Companion.getSUCCESS_RESULT();
        MessageStringBean messageStringBean3 = new MessageStringBean("exit game data");
        return new Response(request, success_result, messageStringBean3, null, 8, null);
    }
}
