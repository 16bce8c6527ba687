/*
 * Singleton entry point through which the joint SDK reaches the game SDK and in-app purchase
 * services. initApplication registers InitCallbackImpl once per main process, and initSdk then
 * starts init with values from AppParams and the stored SdkSettings. Purchase queries each wrap a
 * fixed message key and a request in an IAPApiTask. Quick pay first checks canPay and reports a
 * pull-up event, then wraps the caller's callback so that every success or failure is reported
 * through dispatchPayFinish before the caller hears of it. The static initialized flag and
 * SdkSettings are the only shared state read here.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.GameSdkInitializer;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.ClickThrottle;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.util.ProcessNameHelper;
import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.framework.utils.JsonUtil;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.s_c_67hnr;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JointSdkDispatcher {
    @NotNull
    private static final String TAG = "GCJointDispatcherClient";

    @NotNull
    public static final JointSdkDispatcher INSTANCE = new JointSdkDispatcher();
    /**
     * Process-wide guard set by initApplication, so later calls in the same process skip
     * GameSdkInitializer.init.
     */
    private static boolean initialized;

    private JointSdkDispatcher() {
    }

    public final void initApplication(@NotNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // only initialise once, and only in the main process
        if (!application.getPackageName().equals(ProcessNameHelper.INSTANCE.getProcessName(application))) {
            return;
        }
        if (initialized) {
            return;
        }
        // The flag is set before init runs, so it stays set even if GameSdkInitializer.init
        // throws.
        initialized = true;
        GameSdkInitializer.Companion.init(application, new InitCallbackImpl());
    }

    public final void initSdk(@NotNull AppParams params, int clientPlatform, boolean isRetry,
                              @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        SDKLog.INSTANCE.i(TAG, "SDK version:2.0.9.301 ");
        // Null appId and sanBoxToken become empty strings. The stored openId and union token are
        // decrypted with AesGcmCipher before being placed in the bean. Init failure goes to
        // FailureCallbackLambda and success to SuccessCallbackLambda, and both lead to the same
        // callback.
        ApiManager.INSTANCE.startInit(AppContextHolder.Companion.getAppContext(), new InitParamsBean(
            params.enableLog,
            params.appId != null ? params.appId : "",
            params.sanBoxToken != null ? params.sanBoxToken : "",
            false,
            20009301, com.hihonor.gamecenter.gamesdk.sdk.crypto.AesGcmCipher.INSTANCE.decrypt(SdkSettings.Companion.getEncryptedOpenId()),
            com.hihonor.gamecenter.gamesdk.sdk.crypto.AesGcmCipher.INSTANCE.decrypt(SdkSettings.Companion.getEncryptedUnionToken()),
            SdkSettings.Companion.isAutoLogin(),
            SdkSettings.Companion.isFloatWindowVisible(),
            SdkSettings.Companion.isRealNameRequired(),
            SdkSettings.Companion.isAntiAddiction(),
            clientPlatform,isRetry,
                params.isNeedProfile
        ), new FailureCallbackLambda(callback), new SuccessCallbackLambda(callback));
    }

    public final void exit(@NotNull Activity activity, @NotNull ExitCallback exitCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(exitCallback, "exitCallback");
        // Missing exit dialog data is passed as an empty string, so the exit dialog is still
        // requested.
        String exitDialogData = SdkSettings.Companion.getExitDialogData();
        // ExitCallbackLambda carries the int result of the exit dialog back to
        // exitCallback.onExit.
        ApiManager.INSTANCE.startShowExitDialog(exitDialogData == null ? "" : exitDialogData, activity, new ExitCallbackLambda(exitCallback));
    }

    public final void reportUserGameInfo(@NotNull UserGameInfoParam userGameInfoParam,
                                         @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(userGameInfoParam, "userGameInfoParam");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The logged-in check runs first, so ClickThrottle is consulted only for logged-in sessions.
        if (!SdkSettings.Companion.isLoggedIn()) {
            callback.onFailure(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), ErrorCode.GAME_STATE_NOT_LOGIN.getMessage());
            return;
        }

        // A throttled request fails with GAME_STATE_FAILED and the text "Request not allowed", so
        // no serialization or network call happens.
        if (!ClickThrottle.Companion.allowClick()) {
            callback.onFailure(ErrorCode.GAME_STATE_FAILED.getCode(), "Request not allowed");
            return;
        }
        // The parameter is turned into JSON with the IAP JsonUtil and later parsed back with the
        // game SDK JsonUtil into UserGameInfoBean. Fields therefore reach ApiManager only through
        // their JSON names.
        String params = JsonUtil.toJson(userGameInfoParam);
        Intrinsics.checkNotNullExpressionValue(params, "params");
        byte[] utf8Bytes = params.getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(utf8Bytes, "this as java.lang.String).getBytes(charset)");
        // The size is counted in whole KiB by integer division. For example, 1,053,695 bytes gives
        // 1028 and passes, while 1,053,696 bytes gives 1029 and is rejected.
        int length = utf8Bytes.length / 1024;
        if (length > 1028) {
            callback.onFailure(ErrorCode.GAME_STATE_FAILED.getCode(), "Reported data exceeds size");
        } else {
            UserGameInfoBean bean = com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.parse(params, UserGameInfoBean.class);
            if (bean != null) {
                ApiManager.INSTANCE.reportGameInfo(bean, callback);
            }
        }
    }

    /**
     * Static bridge that lets QuickPayCallbackWithIntent and QuickPayCallbackWithPrice reach the
     * private reportPayFinish. Here price becomes the purchase argument, payMoney becomes
     * realPurchaseAmount and purchaseInfo becomes purchaseProductInfo.
     */
    public static final void dispatchPayFinish(JointSdkDispatcher dispatcher, String result,
                                  String orderId, Boolean isSandBox,
                                  String price, String payMoney,
                                  long purchaseTime, String purchaseInfo) {
        dispatcher.reportPayFinish(
                result,
                orderId,
                isSandBox,
                price,
                payMoney,
                purchaseTime,
                purchaseInfo
        );
    }

    private final void reportPayFinish(String result, String orderId, Boolean isSandBox, String purchase, String realPurchaseAmount, long purchaseTime, String purchaseProductInfo) {
        // All seven values go unchanged into NoticePayFinishBean, and ApiManager.noticePayFinish
        // sends it with the application context.
        NoticePayFinishBean bean = new NoticePayFinishBean(result, orderId, isSandBox, purchase, realPurchaseAmount, purchaseTime, purchaseProductInfo);
        ApiManager.INSTANCE.noticePayFinish(AppContextHolder.Companion.getAppContext(), bean);

    }

    private final void reportPayPullUp(String errCode, String flag, String params, String extraJson) {
        // Called from both quick pay paths. They put the serialized request in different slots:
        // launchQuickPay uses params and launchQuickPayWithPrice uses extraJson.
        PayPullUpBean bean = new PayPullUpBean(errCode, flag, params, extraJson);
        ApiManager.INSTANCE.noticePayPullUp(AppContextHolder.Companion.getAppContext(), bean);

    }

    @Nullable
    public final Task<ConsumeResult> consume(@Nullable ConsumeReq consumeReq) {
        // Unlike the query methods below, this IAPApiTask is built with the AppContextHolder
        // context and not AppTraces.getApplication().
        s_c_67hnr taskClient = s_c_67hnr.a();
        IAPApiTask apiTask = new IAPApiTask(AppContextHolder.Companion.getAppContext(),
                new IapMessage("msg_consume_product", com.hihonor.iap.sdk.s_c_306gmc.a(AppContextHolder.Companion.getAppContext()), com.hihonor.iap.sdk.s_c_306gmc.a(consumeReq)));
        return taskClient.a(apiTask);
    }

    @Nullable
    public final Task<OwnedPurchasesResult> queryOwnedPurchases(@Nullable OwnedPurchasesReq request) {
        s_c_67hnr taskClient = s_c_67hnr.a();
        // Each query method repeats this pattern and changes only the message key string and the
        // request object.
        IAPApiTask apiTask = new IAPApiTask(AppTraces.INSTANCE.getApplication(),
                new IapMessage("msg_get_owned_purchased", com.hihonor.iap.sdk.s_c_306gmc.a(AppContextHolder.Companion.getAppContext()), com.hihonor.iap.sdk.s_c_306gmc.a(request)));
        return taskClient.a(apiTask);
    }

    @Nullable
    public final Task<OwnedPurchasesResult> queryPurchaseRecords(@Nullable OwnedPurchasesReq ownedPurchasesReq) {
        s_c_67hnr taskClient = s_c_67hnr.a();
        IAPApiTask apiTask = new IAPApiTask(AppTraces.INSTANCE.getApplication(),
                new IapMessage("msg_get_owned_purchase_record", com.hihonor.iap.sdk.s_c_306gmc.a(AppContextHolder.Companion.getAppContext()), com.hihonor.iap.sdk.s_c_306gmc.a(ownedPurchasesReq)));
        return taskClient.a(apiTask);
    }

    @Nullable
    public final Task<ProductInfoResult> queryProductInfo(@Nullable ProductInfoReq productInfoReq) {
        s_c_67hnr taskClient = s_c_67hnr.a();
        IAPApiTask apiTask = new IAPApiTask(AppTraces.INSTANCE.getApplication(),
                new IapMessage("msg_get_product_info", com.hihonor.iap.sdk.s_c_306gmc.a(AppContextHolder.Companion.getAppContext()), com.hihonor.iap.sdk.s_c_306gmc.a(productInfoReq)));
        return taskClient.a(apiTask);
    }

    @Nullable
    public final Task<IsEnvReadyResult> checkEnvReady() {
        s_c_67hnr taskClient = s_c_67hnr.a();
        // No request object exists for this check, so an empty Bundle fills the third IapMessage
        // slot.
        IAPApiTask apiTask = new IAPApiTask(AppTraces.INSTANCE.getApplication(),
                new IapMessage("msg_check_env_ready", com.hihonor.iap.sdk.s_c_306gmc.a(AppContextHolder.Companion.getAppContext()), new Bundle()));
        return taskClient.a(apiTask);
    }

    @Nullable
    public final Task<Object> cancelSubscription(@Nullable CancelSubscriptionResultReq request) {
        s_c_67hnr taskClient = s_c_67hnr.a();
        IAPApiTask apiTask = new IAPApiTask(AppTraces.INSTANCE.getApplication(),
                new IapMessage("msg_cancel_subscription_product", com.hihonor.iap.sdk.s_c_306gmc.a(AppContextHolder.Companion.getAppContext()), com.hihonor.iap.sdk.s_c_306gmc.a(request)));
        return taskClient.a(apiTask);
    }

    public final void launchQuickPay(@Nullable Activity activity, @Nullable ProductOrderIntentReq request,
                                     @Nullable IapClient.QuickPayCallback quickPayCallback) {
        // The request is serialized before canPay runs, so the pull-up report carries it whether
        // or not payment is allowed.
        String params = com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.toJson(request);
        if (canPay()) {
            com.hihonor.iap.sdk.s_c_306gmc payClient = new com.hihonor.iap.sdk.s_c_306gmc(AppContextHolder.Companion.getAppContext());
            // The pull-up with code "0" is reported before the payment flow starts. The caller's
            // callback is wrapped so that payment finish is reported first.
            JointSdkDispatcher.INSTANCE.reportPayPullUp("0", "0", params, "");
            payClient.launchPayFlow(activity, request, new QuickPayCallbackWithIntent(quickPayCallback));
        } else {
            // When payment is refused, only the pull-up with code "80015" is reported.
            // launchPayFlow is not called, so quickPayCallback is never invoked.
            reportPayPullUp("80015", "0", params, "");
            SDKLog.INSTANCE.i(TAG,"unionToken is null");
        }

    }

    public final void launchQuickPayWithPrice(@Nullable Activity activity,
                                              @Nullable ProductOrderIntentWithPriceReq request,
                                              @Nullable IapClient.QuickPayCallback callback) {
        String params = com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.toJson(request);
        if (canPay()) {
            com.hihonor.iap.sdk.s_c_306gmc payClient = new com.hihonor.iap.sdk.s_c_306gmc(AppContextHolder.Companion.getAppContext());
            // The same steps as launchQuickPay, but the JSON goes in the extraJson slot and the
            // callback is wrapped in QuickPayCallbackWithPrice.
            JointSdkDispatcher.INSTANCE.reportPayPullUp("0", "0", "", params);
            payClient.launchPayFlow(activity, request, new QuickPayCallbackWithPrice(callback));
        } else {
            // Refusal reports the fixed code with the JSON in extraJson, and the caller's callback
            // is never invoked.
            reportPayPullUp("80015", "0", "", params);
            SDKLog.INSTANCE.i(TAG,"unionToken is null");

        }
    }

    // mode 1 never allows paying, mode 2 depends on the real-name state, otherwise a union token is required
    private boolean canPay() {
        // Logs the three inputs of the decision below before any branch, so the log shows why a
        // payment was refused.
        SDKLog.INSTANCE.i(TAG,"isLoginState cloudRealNameAuthMode -> " + SdkSettings.Companion.getRetryCount() + ",is not empty -> " + (SdkSettings.Companion.getEncryptedUnionToken().length() > 0) + ",mode2IsRealName -> " + SdkSettings.Companion.isGuestMode());
        // Values are checked in order: 1 refuses, 2 defers to isGuestMode, and any other value
        // falls through to the token check.
        if (SdkSettings.Companion.getRetryCount() == 1) {
            return false;
        }
        if (SdkSettings.Companion.getRetryCount() == 2) {
            return SdkSettings.Companion.isGuestMode();
        }
        // For example, a retry count of 0 with an empty encrypted union token returns false, so
        // quick pay reports "80015" and does not launch.
        return SdkSettings.Companion.getEncryptedUnionToken().length() > 0;
    }
}
