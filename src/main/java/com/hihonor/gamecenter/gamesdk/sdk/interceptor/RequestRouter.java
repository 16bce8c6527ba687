/*
 * Routes a request to a handler chosen by its message action and returns whatever that handler
 * produces. It never calls chain.proceed, so it ends the chain. A null request returns
 * SERVICE_ERROR_SERVICE_DISABLED with "Request is null" and no request attached. An unknown
 * action, or a handler that returns null, yields the same code with "Not handler", and the request
 * is attached. Each lookup builds a new handler instance, so handler objects are not reused
 * between requests.
 */
package com.hihonor.gamecenter.gamesdk.sdk.interceptor;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.handler.ExitDialogInitDataHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.ExitGameDataHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.GameOverHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.GetSpHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.IntentStartActivityHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.PutSpHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.SdkVersionHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.ShowToastHandler;
import com.hihonor.gamecenter.gamesdk.sdk.launch.StartActivityHandler;
import com.hihonor.gamecenter.gamesdk.sdk.login.AuthCodeLoginHandler;
import com.hihonor.gamecenter.gamesdk.sdk.login.HonorAccountLoginHandler;
import com.hihonor.gamecenter.gamesdk.sdk.market.action.InstallPackageHandler;
import com.hihonor.gamecenter.gamesdk.sdk.market.action.JumpMarketHandler;
import com.hihonor.gamecenter.gamesdk.sdk.market.action.StartDownloadHandler;
import com.hihonor.gamecenter.gamesdk.sdk.visible.RunOnVisibleHandler;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RequestRouter implements Interceptor {
    // Maps a message action to the handler that serves it
    @Nullable
    private final RequestHandler findHandler(String str) {
        // The action must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (str) {
            case "client_start_download":
                return new StartDownloadHandler();
            case "client_intent_start_activity":
                return new IntentStartActivityHandler();
            case "client_show_toast":
                return new ShowToastHandler();
            case "client_get_tracking_info":
                return new ExitGameDataHandler();
            case "client_open_honor_account":
                return new AuthCodeLoginHandler();
            case "client_get_sp":
                return new GetSpHandler();
            case "client_get_version":
                return new SdkVersionHandler();
            case "client_put_sp":
                return new PutSpHandler();
            case "client_run_on_visible":
                return new RunOnVisibleHandler();
            case "client_install_package_normal":
                return new InstallPackageHandler();
            case "client_start_dialog_activity":
                return new StartActivityHandler();
            case "client_app_market_detail_jump":
                return new JumpMarketHandler();
            case "client_kill_process":
                return new GameOverHandler();
            case "client_login_honor_account":
                return new HonorAccountLoginHandler();
            case "client_save_exit_dialog_data":
                return new ExitDialogInitDataHandler();
            // Any action not listed here leaves the method and returns null.
            default:
                break;
        }
        return null;
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.getRequest();
        if (request == null) {
            return new Response(null, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_SERVICE_DISABLED, "Request is null"), null, null, 12, null);
        }
        // The handler is created fresh for this single request and then discarded.
        RequestHandler findHandler = findHandler(request.getMessage().getAction());
        // A null handler short-circuits to a null response, so both failure paths meet in the next
        // line.
        Response handle = findHandler == null ? null : findHandler.handle(request);
        // For example, action "client_unknown" gives no handler, then a null response, then the
        // "Not handler" error that carries the original request.
        return handle == null ? new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_SERVICE_DISABLED, "Not handler"), null, null, 12, null) : handle;
    }
}
