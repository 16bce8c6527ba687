/*
 * Shows a toast described by a request. handle unpacks a ToastBean from msg_body_data and posts
 * showToast to the UI thread through MultipleExecutor, then returns success at once without
 * waiting for the toast. showToast picks how to display it from the bean's toast type: remote
 * views go to a CustomToast built on the application context, and plain text goes to ToastUtil. A
 * missing or wrongly typed body returns a parse error and nothing is posted.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.os.Parcelable;
import android.widget.RemoteViews;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.CustomToast;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.ToastUtil;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ShowToastHandler implements RequestHandler {
    @Override // com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // Without this class loader the bundle cannot rebuild ToastBean, which is an SDK class.
        request.getMessage().getBundle().setClassLoader(MessageUtil.class.getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        ToastBean toastBean = parcelable instanceof ToastBean ? (ToastBean) parcelable : null;
        if (toastBean == null) {
            ApiException generateApiException = ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY);
            MessageStringBean messageStringBean = new MessageStringBean("Failed showToast");
            return new Response(request, generateApiException, messageStringBean, null, 8, null);
        }
        // The toast work is posted to the UI thread rather than run on the calling thread;
        // anything that goes wrong inside showToast cannot change the response already returned.
        MultipleExecutor.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ShowToastHandler.showToast(toastBean);
            }
        });
        ApiException success_result = ApiException.Companion.getSUCCESS_RESULT();
        MessageStringBean messageStringBean2 = new MessageStringBean("Success showToast");
        return new Response(request, success_result, messageStringBean2, null, 8, null);
    }

    // Type 1 shows the bean's remote views, type 0 its text content
    private static final void showToast(ToastBean bean) {
        Intrinsics.checkNotNullParameter(bean, "$bean");
        // A type other than 0 or 1 shows nothing, and a null remote view or null content is
        // skipped without a message, so success is still reported when no toast appears.
        if (bean.getToastType() == 1) {
            RemoteViews remoteView = bean.getRemoteView();
            if (remoteView != null) {
                new CustomToast(AppContextHolder.INSTANCE.getAppContext()).showRemoteViews(remoteView);
            }
        } else if (bean.getToastType() == 0) {
            String content = bean.getContent();
            if (content != null) {
                ToastUtil.INSTANCE.showToast(content);
            }
        }
    }
}
