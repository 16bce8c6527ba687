/*
 * Handles the end of a game session. handle unpacks a MessageStringBean from msg_body_data and may
 * clear the stored encrypted credentials. It then tells DurationCollector the game went to the
 * background and has ActivityTracker exit the game before answering with success. A missing or
 * wrongly typed body returns a parse error before any of these steps, so no state is touched in
 * that case.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.session.DurationCollector;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GameOverHandler implements RequestHandler {
    @NotNull
    private final String tag = GameOverHandler.class.getSimpleName();

    @Override // com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        SDKLog.INSTANCE.i(this.tag, "GameOverHandler handle");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // Set before getParcelable so the bundle can rebuild the SDK's own Parcelable class.
        request.getMessage().getBundle().setClassLoader(MessageUtil.class.getClassLoader());
        MessageStringBean messageStringBean = null;
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        if (parcelable instanceof MessageStringBean) {
            messageStringBean = (MessageStringBean) parcelable;
        }
        if (messageStringBean == null) {
            ApiException generateApiException = ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY);
            MessageStringBean messageStringBean2 = new MessageStringBean("install package normal");
            return new Response(request, generateApiException, messageStringBean2, null, 8, null);
        }
        // Only the exact string "1" clears the encrypted open id and union token by replacing them
        // with empty strings; any other value, including null, leaves them as they were.
        if (Intrinsics.areEqual(messageStringBean.getMessage(), "1")) {
            SdkSettings.INSTANCE.setEncryptedOpenId("");
            SdkSettings.INSTANCE.setEncryptedUnionToken("");
        }
        // Runs whichever way the check above went, and after the credentials are cleared.
        DurationCollector.Companion.getInstance().onBackground(2);
        ActivityTracker.INSTANCE.exitGame();
        ApiException success_result = ApiException.Companion.getSUCCESS_RESULT();
        MessageStringBean messageStringBean3 = new MessageStringBean("game over");
        return new Response(request, success_result, messageStringBean3, null, 8, null);
    }
}
