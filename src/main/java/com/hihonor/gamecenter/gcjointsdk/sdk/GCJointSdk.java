/*
 * Public static entry point that sends each game request either to the service-backed
 * JointSdkDispatcher or to FallbackDispatcherManager. The choice rests on whether package
 * com.hihonor.id exposes a GameService service. That probe runs once and is cached in static flags
 * until the next init resets them. For init, user-info reporting and exit, a bind failure on the
 * service path retries the same request on the fallback path, so the caller's callback receives
 * the outcome of whichever path finished. Pay flows fall back only when the service is absent, and
 * the purchase Task methods always use the service dispatcher.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.FallbackDispatcherManager;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.AntiAddictionCallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.iap.sdk.Iap;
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
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.Task;

import java.util.List;

@Keep
public class GCJointSdk {
    private static final String TAG = GCJointSdk.class.getSimpleName();
    /**
     * Cached probe result, meaningful only while hasChecked is true.
     */
    private static boolean isMMSInstalled;
    /**
     * Reset by init, so each init call probes for the service again and later calls reuse that
     * result.
     */
    private static boolean hasChecked;

    /**
     * Example: the first call after init runs hasGameService and stores, say, false. Later calls
     * return false without querying the package manager until init clears hasChecked.
     */
    private static boolean checkMMSInstalled() {
        // 检测结果会被缓存，只检测一次
        if (hasChecked) {
            return isMMSInstalled;
        }
        isMMSInstalled = hasGameService(AppContextHolder.appContext);
        hasChecked = true;
        return isMMSInstalled;
    }

    /**
     * 检查是否有游戏服务
     */
    private static boolean hasGameService(Context context) {
        // Returns false at once when DeviceUtils does not set the package on the intent, so no
        // service query happens in that case.
        Intent intent = new Intent();
        if (!DeviceUtils.INSTANCE.setIntentPackage(intent, "com.hihonor.id")) {
            GCLog.i(TAG, "has not GameService");
            return false;
        }
        // The explicit component means only that exact service class in that package counts. A
        // matching package without it yields an empty list.
        intent.setClassName("com.hihonor.id",
                "com.hihonor.gamecenter.gamesdk.core.service.GameService");
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentServices(intent, 0);
        // A null result and an empty result both count as the service being absent.
        boolean result = resolveInfoList != null && resolveInfoList.size() > 0;
        SDKLog.INSTANCE.d(TAG, "check service in com.hihonor.id," + result);
        return result;
    }

    @Keep
    public static void setApplication(Application app) {
        // Both dispatchers receive the Application here, before any request can be routed to
        // either of them.
        JointSdkDispatcher.INSTANCE.initApplication(app);
        FallbackDispatcherManager.INSTANCE.init(app);
    }

    @Keep
    public static void init(AppParams appParams, APICallback callback) {
        // Delegates to the deprecated overload with initType 0 and isChild false.
        init(appParams, 0, false ,callback);
    }

    @Deprecated
    @Keep
    public static void init(@NonNull AppParams appParams, int initType, boolean isChild ,APICallback callback) {
        // Clearing the cache before the check lets every init see the current installed state, for
        // instance after the service package was installed or removed.
        hasChecked = false;
        // These are set before routing, so the IAP layer sees the caller's appId and cpId on both
        // paths.
        Iap.sAppId = appParams.appId;
        Iap.sCpId = appParams.cpId;
        if (checkMMSInstalled()) {
            JointSdkDispatcher.INSTANCE.initSdk(appParams, initType, isChild,new APICallback() {
                @Override
                public void onSuccess(String result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // Only a bind failure switches to the fallback, tagged "3". Any other error
                    // code reaches the caller unchanged and no fallback is tried.
                    if (errorCode == ApiException.SERVICE_ERROR_BIND_SERVICE) {
                        initFallback(appParams, initType, isChild, "3",callback);
                    } else {
                        callback.onFailure(errorCode, message);
                    }
                }
            });
        } else {
            // When the service is absent, the fallback is tagged "2", distinct from the
            // bind-failure tag "3".
            initFallback(appParams, initType, isChild,"2" ,callback);
        }

    }

    /**
     * Translates this package's AppParams into the fallback package's AppParams and starts
     * fallback initialisation. The hasGlobal parameter receives the isChild flag from init.
     */
    private static void initFallback(AppParams appParams, int initType, boolean hasGlobal, String step, APICallback callback) {
        SDKLog.INSTANCE.d(TAG, "init fallback");
        // These wrappers read appParams' callbacks only when the fallback fires them, adapting the
        // fallback callback types to the ones the caller supplied.
        ExitCallback exitCallback = new ExitCallback() {
            @Override
            public void onExit(int exitCode) {
                appParams.exitCallback.onExit(exitCode);
            }
        };
        AntiAddictionCallback antiAddictionCallback = new AntiAddictionCallback() {
            @Override
            public void onExit() {
                appParams.antiAddictionCallback.onExit();
            }
        };
        com.hihonor.gamecenter.gcjointsdk.sdk.fallback.AppParams.Builder builder =  new com.hihonor.gamecenter.gcjointsdk.sdk.fallback.AppParams.Builder();
        builder.setAppId(appParams.appId);
        builder.setCpId(appParams.cpId);
        builder.setCpCloudUrl(appParams.cpCloudUrl);
        builder.setDialogStyle(appParams.dialogStyle);
        builder.setExitCallback(exitCallback);
        builder.setAntiAddictionCallback(antiAddictionCallback);
        builder.setSanBoxToken(appParams.sanBoxToken);
        builder.setEnableLog(appParams.enableLog);
        builder.setNeedProfile(appParams.isNeedProfile);
        com.hihonor.gamecenter.gcjointsdk.sdk.fallback.AppParams params = builder.build();
        // Forwards both outcomes unchanged to the caller's callback.
        APICallback fallbackCallback = new APICallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onFailure(errorCode,message);
            }
        };
        FallbackDispatcherManager.INSTANCE.startInitSdk(params, initType, hasGlobal,step, fallbackCallback);
    }

    @Keep
    public static void reportUserGameInfoData(UserGameInfoParam userGameInfoParam, APICallback callback) {
        // Uses the same routing as init: the service first when present, and the fallback when it
        // is absent or binding fails. The cache is not reset here, so the latest probe result is
        // reused.
        if (checkMMSInstalled()) {
            JointSdkDispatcher.INSTANCE.reportUserGameInfo(userGameInfoParam, new APICallback() {
                @Override
                public void onSuccess(String result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    if (errorCode == ApiException.SERVICE_ERROR_BIND_SERVICE) {
                        reportUserGameInfoDataFallback(userGameInfoParam, callback);
                    } else {
                        callback.onFailure(errorCode, message);
                    }
                }
            });
        } else {
            reportUserGameInfoDataFallback(userGameInfoParam, callback);
        }
    }

    /**
     * Wraps the caller's callback and sends the report to the fallback dispatcher, passing results
     * through unchanged.
     */
    private static void reportUserGameInfoDataFallback(UserGameInfoParam userGameInfoParam, APICallback callback) {
        SDKLog.INSTANCE.d(TAG, "reportUserGameInfoDataFallback");
        APICallback fallbackCallback = new APICallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onFailure(errorCode,message);
            }
        };

        FallbackDispatcherManager.INSTANCE.reportUserGameInfo(userGameInfoParam,fallbackCallback);
       
    }

    /**
     * exit How to use
     *
     * @param activity current activity
     * @param exitCallback   game callback {@link com.hihonor.gamecenter.gcjointsdk.ExitCallback}
     */
    @Deprecated
    @Keep
    public static void onExit(Activity activity, com.hihonor.gamecenter.gcjointsdk.ExitCallback exitCallback) {
        if (checkMMSInstalled()) {
            JointSdkDispatcher.INSTANCE.exit(activity, new com.hihonor.gamecenter.gcjointsdk.ExitCallback() {
                @Override
                public void onExit(int status) {
                    // The service path signals a bind failure through the exit status itself. A
                    // status equal to SERVICE_ERROR_BIND_SERVICE is therefore never passed to the
                    // caller and triggers the fallback exit instead.
                    if (status == ApiException.SERVICE_ERROR_BIND_SERVICE) {
                        onExitFallback(activity, exitCallback);
                    } else {
                        exitCallback.onExit(status);
                    }
                }
            });
        } else {
            onExitFallback(activity, exitCallback);
        }
    }

    private static void onExitFallback(Activity activity, com.hihonor.gamecenter.gcjointsdk.ExitCallback exitCallback) {
        SDKLog.INSTANCE.d(TAG, "onExitFallback");
        com.hihonor.gamecenter.gcjointsdk.ExitCallback fallbackCallback = new com.hihonor.gamecenter.gcjointsdk.ExitCallback() {
            @Override
            public void onExit(int status) {
                exitCallback.onExit(status);
            }
        };
        // The wrapper forwards every status unchanged, including any status equal to the
        // bind-failure code.
        FallbackDispatcherManager.INSTANCE.exit(activity, fallbackCallback);
    }

    @Keep
    public static void exit(Activity activity, com.hihonor.gamecenter.gcjointsdk.ExitCallback exitCallback) {
        // Behaves exactly like onExit, including the fallback when the service is missing or
        // binding fails.
        onExit(activity, exitCallback);
    }

    @Keep
    public static Task<ConsumeResult> consumeProduct(ConsumeReq consumeReq) {
        // This method and the purchase Task methods below go straight to JointSdkDispatcher
        // without checking for the service.
        return JointSdkDispatcher.INSTANCE.consume(consumeReq);
    }

    @Keep
    public static Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq ownedPurchasesReq) {
        return JointSdkDispatcher.INSTANCE.queryOwnedPurchases(ownedPurchasesReq);
    }

    @Keep
    public static Task<OwnedPurchasesResult> obtainOwnedPurchaseRecord(OwnedPurchasesReq ownedPurchasesReq) {
        return JointSdkDispatcher.INSTANCE.queryPurchaseRecords(ownedPurchasesReq);
    }

    @Keep
    public static Task<ProductInfoResult> getProductInfo(ProductInfoReq productInfoReq) {
        return JointSdkDispatcher.INSTANCE.queryProductInfo(productInfoReq);
    }

    /**
     *
     * @deprecated 弃用
     */
    @Deprecated
    @Keep
    public static Task<IsEnvReadyResult> checkEnvReady() {
        return JointSdkDispatcher.INSTANCE.checkEnvReady();
    }

    @Keep
    public static Task<Object> cancelSubscriptionProduct(CancelSubscriptionResultReq cancelSubscriptionResultReq) {
        return JointSdkDispatcher.INSTANCE.cancelSubscription(cancelSubscriptionResultReq);
    }

    @Keep
    public static void launchPayFlow(Activity activity,ProductOrderIntentReq productOrderIntentReq,IapClient.QuickPayCallback quickPayCallback) {
        // Unlike init and exit, any failure reported by the service path, bind errors included,
        // goes to onFail with no fallback attempt.
        if (checkMMSInstalled()) {
            JointSdkDispatcher.INSTANCE.launchQuickPay(activity, productOrderIntentReq,  new IapClient.QuickPayCallback() {
                @Override
                public void onSuccess(PurchaseResultInfo purchaseResultInfo, PurchaseProductInfo purchaseProductInfo) {
                    quickPayCallback.onSuccess(purchaseResultInfo,purchaseProductInfo);
                }

                @Override
                public void onFail(com.hihonor.iap.framework.data.ApiException e) {
                    quickPayCallback.onFail(e);
                }
            });
        } else {
            // The fallback receives the caller's callback directly, without a wrapper.
            launchPayFlowFallback(activity, productOrderIntentReq, quickPayCallback);
        }

    }

    private static void launchPayFlowFallback(Activity activity, ProductOrderIntentReq productOrderIntentReq, IapClient.QuickPayCallback quickPayCallback) {
        SDKLog.INSTANCE.d(TAG, "launchPayFlowFallback2");
        FallbackDispatcherManager.INSTANCE.launchQuickPay(activity,productOrderIntentReq,quickPayCallback);
    }

    @Keep
    public static void launchPayFlow(Activity activity, ProductOrderIntentWithPriceReq orderIntentWithPriceReq, IapClient.QuickPayCallback quickPayCallback) {
        // Routes the same way as the other launchPayFlow, but uses the request that carries a
        // price.
        if (checkMMSInstalled()) {
            JointSdkDispatcher.INSTANCE.launchQuickPayWithPrice(activity, orderIntentWithPriceReq,  new IapClient.QuickPayCallback() {
                @Override
                public void onSuccess(PurchaseResultInfo purchaseResultInfo, PurchaseProductInfo purchaseProductInfo) {
                    quickPayCallback.onSuccess(purchaseResultInfo,purchaseProductInfo);
                }

                @Override
                public void onFail(com.hihonor.iap.framework.data.ApiException e) {
                    quickPayCallback.onFail(e);
                }
            });
        } else {
            launchPayFlowFallback(activity, orderIntentWithPriceReq, quickPayCallback);
        }
    }

    /**
     * The overload is chosen at compile time by the request type, and this one calls the price
     * variant of the fallback dispatcher.
     */
    private static void launchPayFlowFallback(Activity activity, ProductOrderIntentWithPriceReq orderIntentWithPriceReq, IapClient.QuickPayCallback quickPayCallback) {
        SDKLog.INSTANCE.d(TAG, "launchPayFlowFallback");
        FallbackDispatcherManager.INSTANCE.launchQuickPayWithPrice(activity,orderIntentWithPriceReq,quickPayCallback);
    }
}
