/*
 * Guards incoming requests by caller, then either handles the "client_disconnect" action itself or
 * passes the request on through chain.proceed. A null request, or a calling uid that does not map
 * to the com.hihonor.id package, gets an error response without calling proceed. For a disconnect,
 * the interceptor reads a DisconnectBean from the message bundle. A timeout flag makes it call
 * onTimeout straight away. Without that flag it disconnects only when the shared ClientConnection
 * reports zero pending tasks, and otherwise refuses.
 */
package com.hihonor.gamecenter.gamesdk.sdk.interceptor;

import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DisconnectBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.coreclient.ClientConnection;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DisconnectInterceptor implements Interceptor {
    @NotNull
    private final ClientConnection clientConnection;

    public DisconnectInterceptor(@NotNull ClientConnection clientConnection) {
        Intrinsics.checkNotNullParameter(clientConnection, "clientConnection");
        this.clientConnection = clientConnection;
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) {
        // Holds the downstream response; it is set only for actions other than client_disconnect.
        Response jumpMarketHandler;
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.getRequest();
        if (request == null) {
            // No request exists to attach, so the error response carries null in the request slot.
            return new Response(null, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_INTERNAL_ERROR, "request is null"), null, null, 12, null);
        } else if (isHonorCaller(request.getCallingUid())) {
            if (Intrinsics.areEqual(request.getMessage().getAction(), "client_disconnect")) {
                // The bundle needs a class loader that can find DisconnectBean before
                // getParcelable can unmarshal it.
                request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
                Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
                // A missing or differently typed body becomes null, which counts as "no timeout"
                // and falls through to the pending-task check.
                if (!(parcelable instanceof DisconnectBean)) {
                    parcelable = null;
                }
                DisconnectBean disconnectBean = (DisconnectBean) parcelable;
                // A timeout takes priority: onTimeout runs and success is returned even if tasks
                // are still pending.
                if (disconnectBean != null && disconnectBean.getTimeout()) {
                    this.clientConnection.onTimeout();
                    return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("unbind service"), null, 8, null);
                } else if (this.clientConnection.getPendingTaskCount() == 0) {
                    this.clientConnection.disconnect();
                    return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("unbind service"), null, 8, null);
                } else {
                    String str = "task size > 0,cannot disconnect";
                    return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_INTERNAL_ERROR, str), new MessageStringBean(str), null, 8, null);
                }
            } else {
                jumpMarketHandler = chain.proceed(request);
            }
            return jumpMarketHandler;
        } else {
            return new Response(null, ApiException.Companion.generateApiException(2, "the calling process is not honor service"), null, null, 12, null);
        }
    }

    // Accepts only callers whose uid belongs to the com.hihonor.id package
    private final boolean isHonorCaller(int i) {
        // Android may return null for an unknown uid, and several packages can share one uid; the
        // caller is accepted if any one of them matches.
        String[] packagesForUid = AppContextHolder.Companion.getAppContext().getPackageManager().getPackagesForUid(i);
        if (packagesForUid == null) {
            return false;
        }
        for (String str : packagesForUid) {
            if (!TextUtils.isEmpty(str) && Intrinsics.areEqual(str, "com.hihonor.id")) {
                return true;
            }
        }
        return false;
    }
}
