/*
 * Turns a request that carries a dialog activity bean into an ActivityLauncher call, then answers
 * at once with either a success or a parse-error response. Both responses carry the same starting
 * activity message.
 */
package com.hihonor.gamecenter.gamesdk.sdk.launch;

import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DialogActivityBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StartActivityHandler implements RequestHandler {
    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Reading a custom Parcelable from a Bundle needs a class loader that can find its class,
        // so the loader is set before getParcelable.
        request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        // A missing entry and one of another type both become null and take the parse-error path.
        if (!(parcelable instanceof DialogActivityBean)) {
            parcelable = null;
        }
        DialogActivityBean dialogActivityBean = (DialogActivityBean) parcelable;
        if (dialogActivityBean == null) {
            return new Response(request, ApiException.Companion.generateApiException((int) ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("starting activity"), null, 8, (DefaultConstructorMarker) null);
        }
        new ActivityLauncher(dialogActivityBean.getPackageName(), dialogActivityBean.getActivityName(), dialogActivityBean.getTaskQueueKey()).launch();
        // Success here means only that the bean was parsed and launch was called.
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("starting activity"), null, 8, (DefaultConstructorMarker) null);
    }
}
