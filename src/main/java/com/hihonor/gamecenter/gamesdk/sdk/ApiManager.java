/*
 * Sends the SDK's game-center requests through one shared ClientConnection. Each public method
 * checks its arguments, wraps an event name and a Parcelable payload into a Message2 via
 * buildRequest, and submits an ApiTask that carries failure, cancel and success callbacks.
 * buildRequest reads the current SdkSettings on each call, so values written by startInit and by
 * the result callbacks shape every later request. startInit writes its channel id and flags before
 * its own request is built. Most handlers only log; init, the exit dialog and the game-info report
 * pass results back to the caller, and the heartbeat reply updates the login state.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask;
import com.hihonor.gamecenter.gamesdk.common.framework.TaskCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatCallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.account.LoginManager;
import com.hihonor.gamecenter.gamesdk.sdk.coreclient.ClientConnection;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.AesGcmCipher;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;
import com.hihonor.gamecenter.gamesdk.sdk.download.OkDownloadHelper;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.mms.MmsBinder;
import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ApiManager {
    /**
     * Tag used by the callback classes of this package for their log lines.
     */
    static final String TAG = "ApiManager";
    /**
     * Single instance; the private constructor keeps callers on INSTANCE.
     */
    public static final ApiManager INSTANCE = new ApiManager();
    /**
     * Built when the class loads and used by every request; its TaskCallback only logs connection
     * success or failure and neither retries nor tells the game.
     */
    @NotNull
    private static final ClientConnection apiClient = new ClientConnection(new TaskCallback() {
        @Override
        public void onSuccess() {
            SDKLog.INSTANCE.d(ApiManager.TAG, "onConnected");
        }

        @Override
        public void onFailure(@NotNull ApiException apiException) {
            Intrinsics.checkParameterIsNotNull(apiException, "apiException");
            SDKLog.INSTANCE.d(ApiManager.TAG, Intrinsics.stringPlus("onConnectionFailed:", apiException));
        }
    });
    /**
     * Guards the one-time OkDownloadHelper setup; nothing resets it, so later startInit calls skip
     * that setup even when given another context.
     */
    private static boolean initialized;

    private ApiManager() {
    }

    /**
     * Every public call ends here; the order in which tasks complete is up to ClientConnection.
     */
    private final <Result> void execute(ApiTask<Result> apiTask) {
        apiClient.submit(apiTask);
    }

    /**
     * Starts SDK initialisation: one-time download setup, fresh settings, the service bind, a
     * report, then the server_init request, whose outcome comes back through the three StartInit
     * callbacks.
     */
    public final void startInit(@NotNull Context context, @NotNull InitParamsBean initParamsBean, @NotNull
            Function1<? super ApiException, Unit> onFailure, @NotNull Function1<? super String, Unit> onSuccess) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(initParamsBean, "initParamsBean");
        Intrinsics.checkParameterIsNotNull(onFailure, "onFailure");
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        // Only the first call while this class is loaded initialises the download helper.
        if (!initialized) {
            OkDownloadHelper.init(context);
            initialized = true;
        }
        // A new channel id from the current time in milliseconds is written on every call, before
        // buildRequest reads it, so each init request carries its own value.
        SdkSettings.INSTANCE.setChannelId(String.valueOf(System.currentTimeMillis()));
        MmsBinder.INSTANCE.bindMmsService();
        // These writes must stay before execute: buildRequest reads isPendingLogout as
        // needProfile, so the init request always sends true there.
        SdkSettings.INSTANCE.setPendingLogout(true);
        // Stores the bean's isNeedProfile flag through LoginManager's setLoggedIn as given.
        LoginManager.Companion.setLoggedIn(initParamsBean.isNeedProfile());
        ReportManager.INSTANCE.reportFrom("1");
        // A cancel goes to StartInitCanceledCallback, which turns it into an ApiException for the
        // same onFailure, so the caller hears of both failure and cancel through one function.
        execute(new ApiTask(buildRequest(context, "server_init", initParamsBean), new StartInitFailureCallback(onFailure), new StartInitCanceledCallback(onFailure), new StartInitResultCallback(onFailure, onSuccess)));
    }

    public final void updateDownloadResult(@NotNull Context context, @NotNull DownLoadResultBean downLoadResultBean) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(downLoadResultBean, "downLoadResultBean");
        // Report of a download result whose outcome goes only to the log through the shared
        // singletons.
        execute(new ApiTask(buildRequest(context, "server_download_manager", downLoadResultBean), DownloadResultFailureCallback.INSTANCE, DownloadResultCanceledCallback.INSTANCE, DownloadResultSuccessCallback.INSTANCE));
    }

    public final void showGameOverDialog(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The payload is an empty MessageStringBean; the event name is what sets this request
        // apart, and the results are only logged.
        execute(new ApiTask(buildRequest(context, "server_show_game_over_dialog", new MessageStringBean("")), AddictionDialogFailureCallback.INSTANCE, AddictionDialogCanceledCallback.INSTANCE, AddictionDialogSuccessCallback.INSTANCE));
    }

    public final void sendHeartbeat(@NotNull Context context, int type) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Wraps the type in a HeartBeatCallbackBean; HeartbeatSuccessCallback changes the login
        // state only when the reply's type is 1.
        execute(new ApiTask(buildRequest(context, "server_heartbeat", new HeartBeatCallbackBean(type)), HeartbeatFailureCallback.INSTANCE, HeartbeatCanceledCallback.INSTANCE, HeartbeatSuccessCallback.INSTANCE));
    }

    /**
     * Uses the application context from AppContextHolder rather than a caller context; both
     * outcomes reach callback on the UI thread.
     */
    public final void reportGameInfo(@NotNull UserGameInfoBean userGameInfoBean, @NotNull APICallback callback) {
        Intrinsics.checkParameterIsNotNull(userGameInfoBean, "userGameInfoBean");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // Unlike the other calls, this passes no cancel callback of its own, only failure and
        // success wired to callback, plus the extra arguments 4 and null as given.
        execute(new ApiTask(buildRequest(AppContextHolder.INSTANCE.getAppContext(), "server_report_game_info", userGameInfoBean), new ReportGameInfoFailureCallback(callback), null, new ReportGameInfoSuccessCallback(callback), 4, null));
    }

    /**
     * onExit always fires: it gets the result code on success, the bind error code when the service
     * cannot be bound (so GCJointSdk falls back), and 3 on any other failure or cancel.
     */
    public final void startShowExitDialog(@NotNull String exitGameDateResultBean, @NotNull Activity activity, @NotNull
            Function1<? super Integer, Unit> onExit) {
        Intrinsics.checkParameterIsNotNull(exitGameDateResultBean, "exitGameDateResultBean");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(onExit, "onExit");
        // The activity is the Context for buildRequest, and the date string travels as the
        // MessageStringBean payload.
        execute(new ApiTask(buildRequest(activity, "server_show_game_exit_dialog", new MessageStringBean(exitGameDateResultBean)), new StartExitDialogFailureCallback(onExit), new StartExitDialogCanceledCallback(onExit), new StartExitDialogSuccessCallback(onExit)));
    }

    public final void runBackgroundInvisible(@NotNull RunInvisibleBean runInvisibleBean) {
        Intrinsics.checkParameterIsNotNull(runInvisibleBean, "runInvisibleBean");
        // This log call passes no tag, unlike the other log calls in this class.
        SDKLog.INSTANCE.d(Intrinsics.stringPlus("sdkRunBackground2Invisible isFinishAll -> ", Boolean.valueOf(runInvisibleBean.isFinishAll())));
        // Takes its context from AppContextHolder, so the caller needs no activity; the results
        // are only logged.
        execute(new ApiTask(buildRequest(AppContextHolder.INSTANCE.getAppContext(), "server_run_background_invisible", runInvisibleBean), RunInvisibleFailureCallback.INSTANCE, RunInvisibleCanceledCallback.INSTANCE, RunInvisibleSuccessCallback.INSTANCE));
    }

    public final void reportData(@NotNull Context context, @NotNull EventBean eventBean) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(eventBean, "eventBean");
        // The event goes out as the payload; the shared singletons only log the outcome.
        execute(new ApiTask(buildRequest(context, "server_report_data", eventBean), ReportDataFailureCallback.INSTANCE, ReportDataCanceledCallback.INSTANCE, ReportDataSuccessCallback.INSTANCE));
    }

    public final void sdkInitiate() {
        // Takes no arguments: it uses the application context and an empty MessageStringBean.
        execute(new ApiTask(buildRequest(AppContextHolder.INSTANCE.getAppContext(), "server_sdk_initiate", new MessageStringBean("")), SdkInitiateFailureCallback.INSTANCE, SdkInitiateCanceledCallback.INSTANCE, SdkInitiateSuccessCallback.INSTANCE));
    }

    public final void noticePayFinish(@NotNull Context context, @NotNull NoticePayFinishBean noticePayFinishBean) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(noticePayFinishBean, "noticePayFinishBean");
        // Payment-finished notice; no result reaches the caller.
        execute(new ApiTask(buildRequest(context, "server_notice_pay_finish", noticePayFinishBean), NoticePayFinishFailureCallback.INSTANCE, NoticePayFinishCanceledCallback.INSTANCE, NoticePayFinishSuccessCallback.INSTANCE));
    }

    public final void noticePayPullUp(@NotNull Context context, @NotNull PayPullUpBean payPullUpBean) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(payPullUpBean, "payPullUpBean");
        // Same pattern as noticePayFinish, for the pull-up event.
        execute(new ApiTask(buildRequest(context, "server_notice_pay_pull_up", payPullUpBean), NoticePayPullUpFailureCallback.INSTANCE, NoticePayPullUpCanceledCallback.INSTANCE, NoticePayPullUpSuccessCallback.INSTANCE));
    }

    /**
     * Builds one request's Message2 from the event name, the payload and the SdkSettings values
     * read at this moment; because they are passed as strings and booleans, later settings changes
     * do not reach a message already built.
     */
    private final Message2 buildRequest(Context context, String eventName, Parcelable extrasBean) {
        MessageUtil util = MessageUtil.INSTANCE;
        // Credentials are kept encrypted and decrypted on every call; the stored open id becomes
        // sessionId and the union token becomes accessToken.
        String sessionId = AesGcmCipher.INSTANCE.decrypt(SdkSettings.INSTANCE.getEncryptedOpenId());
        String accessToken = AesGcmCipher.INSTANCE.decrypt(SdkSettings.INSTANCE.getEncryptedUnionToken());
        boolean autoLogin = SdkSettings.INSTANCE.isAutoLogin();
        boolean visibleFloat = SdkSettings.INSTANCE.isFloatWindowVisible();
        boolean realNameRequired = SdkSettings.INSTANCE.isRealNameRequired();
        // Local names differ from the settings they read (isAntiAddiction into cancelUpgrade,
        // isPendingLogout into needProfile, getGameVersion into versionName); what counts is the
        // argument order of createSDKMessage.
        boolean cancelUpgrade = SdkSettings.INSTANCE.isAntiAddiction();
        boolean needProfile = SdkSettings.INSTANCE.isPendingLogout();
        String channelId = SdkSettings.INSTANCE.getChannelId();
        String versionName = SdkSettings.INSTANCE.getGameVersion();
        String refreshToken = SdkSettings.INSTANCE.getRefreshToken();
        // A missing refresh token is sent as an empty string rather than null.
        if (refreshToken == null) {
            refreshToken = "";
        }
        // The two fixed literals between the credentials and the flags are the same for every
        // request.
        return util.createSDKMessage(context, eventName, extrasBean, sessionId, accessToken, "2.0.9.301", "20009301", autoLogin, visibleFloat, realNameRequired, cancelUpgrade, needProfile, channelId, versionName, refreshToken);
    }
}
