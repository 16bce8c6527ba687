/*
 * Implements the update module by sending update queries to the game union API and turning the
 * replies into listener callbacks. Each request method builds a request bean, adds terminal info,
 * serializes it with Gson and enqueues the call through CallHandler inside an IO task on
 * MultipleExecutor2, so the caller returns before any reply arrives. setUpdateListener looks up
 * the installed SDK package and, when online, passes it to checkSelfUpdate with a
 * SelfUpdateCallback, which then drives the dialog and download steps. The private tag is read by
 * the helper classes through the static getTag.
 */
package com.hihonor.update;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.ApkInfoReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetAppDetailReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetAppsUpdateResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.NewApkInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SelfUpdateReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SimpleAppInfoResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ApkDownloadListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SelfCheckListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SelfUpdateListener;
import com.hihonor.gamecenter.gcjointoperationsdk.callback.AppInfoCallback;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.NetworkUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.PackageUtils;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;
import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.module.update.IUpdateModule;
import com.hihonor.net.rest.Call;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppUpdateManager implements IUpdateModule {

    @NotNull
    private final String tag = "UpdateModule";

    /**
     * Static accessor for the private log tag; SelfUpdateCallback reads it here so its log lines
     * carry the same tag as this module.
     */
    public static final String getTag(AppUpdateManager manager) {
        return manager.tag;
    }

    @Override
    public void registerUpdateCallback(@NotNull final String pkgName, @NotNull final AppInfoCallback listener) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(listener, "listener");
        MultipleExecutor2.INSTANCE.executeIOTask(() -> {
            // Every field starts at its default value.
            GetAppDetailReq getAppDetailReq = new GetAppDetailReq();
            getAppDetailReq.setPackageName(pkgName);
            getAppDetailReq.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
            // The API takes the request as a JSON string, so the bean and its terminal info are
            // serialized before the call is built.
            final Call<SimpleAppInfoResp> appBaseDetail = GameUnionApi.Companion.getApi().getAppBaseDetail(new Gson().toJson(getAppDetailReq));
            new CallHandler<>(appBaseDetail).enqueue(new CallHandler.Callback<SimpleAppInfoResp>() {
                @Override
                public void onSuccess(@NotNull SimpleAppInfoResp t) {
                    Intrinsics.checkNotNullParameter(t, "t");
                    if (!TextUtils.isEmpty(t.getDownUrl())) {
                        listener.onSuccess(t);
                    } else {
                        listener.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(int code, @NotNull String message) {
                    Intrinsics.checkNotNullParameter(message, "message");
                    listener.onError(code, message);
                }
            });
        });
    }

    @Override
    public void onUpdateInfo(@Nullable ApkDownloadListener listener) {
        // The listener may be null; the wrapper checks it on each callback, so the update check
        // runs even with nowhere to report.
        UpdateManager.INSTANCE.checkForUpdate(new DelegatingInstallListener(listener));
    }

    @Override
    public void setUpdateListener(@NotNull SelfCheckListener onAutoSelfCheckListener) {
        Intrinsics.checkNotNullParameter(onAutoSelfCheckListener, "onAutoSelfCheckListener");
        // 记录检测开始时间，用于统计自检耗时
        long currentTimeMillis = System.currentTimeMillis();
        String packageName = PackageUtils.INSTANCE.getSdkPackageName();
        // 查询已安装的游戏SDK
        PackageInfo packageInfo = PackageUtils.INSTANCE.getPackageInfo(AppTraces.INSTANCE.getApplication(), packageName);
        if (packageInfo != null) {
            // Offline path: it starts the market download with no listener, reports 404 with a
            // localized hint and shows the download tip when a DialogHandler is registered. The
            // return skips checkSelfUpdate while offline.
            if (!NetworkUtils.instance.isNetworkConnected()) {
                UpdateManager.INSTANCE.openAppMarketDownload(null);
                String string = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_download_apk_net_error_hint"));
                Intrinsics.checkNotNullExpressionValue(string, "AppTraces.resources.getS\u2026oad_apk_net_error_hint\"))");
                onAutoSelfCheckListener.onError(404, string);
                DialogHandler dialogHandler = (DialogHandler) ModuleRegistry.INSTANCE.getService(DialogHandler.class);
                if (dialogHandler != null) {
                    dialogHandler.showDownloadTip();
                }
                return;
            }
            // The start time was taken before the package lookup, so the elapsed time the callback
            // records spans the lookup, the request and the reply.
            checkSelfUpdate(packageInfo, new SelfUpdateCallback(currentTimeMillis, this, onAutoSelfCheckListener));
        }
    }

    @Override
    public void checkUpdate() {
        // Hands the GameCenterLauncher singleton to runOnVisible; the launcher expects an Activity
        // as its argument and starts the game-center download from it.
        JointOperationService.INSTANCE.runOnVisible(GameCenterLauncher.INSTANCE);
    }


    @Override
    public void onUpdateResult(final int versionCode, @NotNull final ApkDownloadListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        MultipleExecutor2.INSTANCE.executeIOTask(() -> {
            String countryCode = DeviceUtils.INSTANCE.getLocaleCountryCode();
            // Locale.ROOT keeps the result independent of the default locale: "in" becomes "IN"
            // even where the default is Turkish, whose rules would give a dotted capital I.
            String upperCase = countryCode.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");

            ApkInfoReq apkInfoReq = new ApkInfoReq(versionCode, upperCase);
            apkInfoReq.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
            final Call<ApkDownloadInfoBean> accountUpgradeInfo = GameUnionApi.Companion.getApi().getAccountUpgradeInfo(new Gson().toJson(apkInfoReq));
            new CallHandler<>(accountUpgradeInfo).enqueue(new CallHandler.Callback<ApkDownloadInfoBean>() {
                @Override
                public void onSuccess(@NotNull ApkDownloadInfoBean t) {
                    Intrinsics.checkNotNullParameter(t, "t");
                    NewApkInfoBean data = t.getData();
                    String downloadUrl;

                    // True only when data is non-null and its download URL is non-null and
                    // non-empty; data whose URL is "" gives false.
                    boolean canDownload = data != null && (downloadUrl = data.getDownloadUrl()) != null && downloadUrl.length() > 0;

                    listener.onCheckResult(canDownload, t);
                }

                @Override
                public void onFailure(int code, @NotNull String message) {
                    Intrinsics.checkNotNullParameter(message, "message");
                    // 599 时展示无服务提示
                    if (code == 599) {
                        listener.onError(code, AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_no_service_tips")));
                    } else {
                        GCLog.Companion.e("query service apk failed.");
                        listener.onError(code, message);
                    }
                }
            });
        });


    }

    /**
     * 服务升级检测
     */
    public void checkSelfUpdate(@NotNull final PackageInfo appInfo, @NotNull final SelfUpdateListener listener) {
        Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        Intrinsics.checkNotNullParameter(listener, "listener");
        MultipleExecutor2.INSTANCE.executeIOTask(() -> {
            SelfUpdateReq selfUpdateReq = new SelfUpdateReq();
            selfUpdateReq.setPackageName(appInfo.packageName);
            selfUpdateReq.setVersionCode(appInfo.versionCode);
            selfUpdateReq.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
            final Call<GetAppsUpdateResp> checkAppsUpdate = GameUnionApi.Companion.getApi().checkAppsUpdate(new Gson().toJson(selfUpdateReq));
            new CallHandler<>(checkAppsUpdate).enqueue(new CallHandler.Callback<GetAppsUpdateResp>() {
                @Override
                public void onSuccess(@NotNull GetAppsUpdateResp t) {
                    Intrinsics.checkNotNullParameter(t, "t");
                    if (t.getData() != null && !TextUtils.isEmpty(t.getData().getApkUrl())) {
                        listener.onResult(t.getData());
                    } else {
                        listener.onResult(null);
                    }
                }

                @Override
                public void onFailure(int code, @NotNull String message) {
                    Intrinsics.checkNotNullParameter(message, "message");
                    // 599 时展示无服务提示
                    if (code == 599) {
                        listener.onError(code, AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_no_service_tips")));
                        DialogHandler dialogHandler = (DialogHandler) ModuleRegistry.INSTANCE.getService(DialogHandler.class);
                        if (dialogHandler != null) {
                            dialogHandler.showDownloadTip();
                        }
                    } else {
                        listener.onError(code, message);
                    }
                }
            });
        });
    }

    @NotNull
    public final String getStoreType() {
        PackageInfo mineMarketPackageInfo = PackageUtils.INSTANCE.getPackageInfo(AppTraces.INSTANCE.getApplication(), "com.hihonor.gamecenter");
        PackageInfo appMarketPackageInfo = PackageUtils.INSTANCE.getPackageInfo(AppTraces.INSTANCE.getApplication(), "com.hihonor.appmarket");
        return mineMarketPackageInfo != null ? "1" : appMarketPackageInfo != null ? "2" : "3";
    }
}
