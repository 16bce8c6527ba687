/*
 * Starts an activity from an Intent sent in a request. handle pulls the Intent out of
 * msg_body_data, hands a StartActivityAction holding it to ActivityDispatcher, then replies with
 * success. The start itself happens only when the dispatcher runs the action, so the reply does
 * not say whether the activity started. A missing body, or a body that is not an Intent, yields a
 * parse error and nothing is dispatched.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.content.Intent;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityDispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class IntentStartActivityHandler implements RequestHandler {
    @NotNull
    private final String tag = "IntentStartActivityHandler";

    // Lets StartActivityAction read the log tag
    public static final String getTag(IntentStartActivityHandler handler) {
        return handler.tag;
    }

    @Override // com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // The class loader is set first so the bundle can unparcel its contents with the SDK's
        // classes visible.
        request.getMessage().getBundle().setClassLoader(MessageUtil.class.getClassLoader());
        Intent intent = null;
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        if (parcelable instanceof Intent) {
            intent = (Intent) parcelable;
        }
        if (intent == null) {
            ApiException generateApiException = ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY);
            MessageStringBean messageStringBean = new MessageStringBean("Failed intent start activity ");
            return new Response(request, generateApiException, messageStringBean, null, 8, null);
        }
        SDKLog.INSTANCE.d(this.tag, Intrinsics.stringPlus("startActivity bean =", intent));
        // The handler itself is passed in so the action can log under this handler's tag through
        // the static getTag accessor.
        ActivityDispatcher.Companion.getInstance().dispatch(new StartActivityAction(intent, this));
        ApiException success_result = ApiException.Companion.getSUCCESS_RESULT();
        MessageStringBean messageStringBean2 = new MessageStringBean("Success intent start activity");
        return new Response(request, success_result, messageStringBean2, null, 8, null);
    }
}
