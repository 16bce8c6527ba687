/*
 * Looks up a game's download link from the game-union backend and opens it with an ACTION_VIEW
 * intent. The class also acts as a DownloadObserver whose callbacks only log. startDownload calls
 * fetchAppInfo, which builds and sends the request on an IO task. Its callback passes the
 * response, or null when the link is empty, on to openUrl. buildDownloadTask separately creates a
 * silent download task for a package name. The singleton holds no state of its own.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.dlinstall.DownloadObserver;
import com.hihonor.dlinstall.DownloadTask;
import com.hihonor.dlinstall.DownloadTaskFactory;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetAppDetailReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SimpleAppInfoResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.callback.AppInfoCallback;
import com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ToastUtils;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.google.gson.Gson;
import com.hihonor.net.rest.Call;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>description：下载器，辅助参与链接跳转以及下载。
 */
public final class MarketDownloader implements DownloadObserver {

    /**
     * Sole instance; the constructor is private, so every caller and observer registration shares
     * this object.
     */
    @NotNull
    public static final MarketDownloader INSTANCE = new MarketDownloader();

    private MarketDownloader() {
    }

    public final void startDownload(@NotNull Context context, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        // Nothing is returned here, because the outcome arrives later through the callback. A
        // failed lookup is only logged, so the caller gets no signal that nothing was opened.
        fetchAppInfo(pkgName, new AppInfoCallback() {
            @Override
            public void onSuccess(@Nullable SimpleAppInfoResp appInfo) {
                // fetchAppInfo reports an empty download URL as success with null, so openUrl can
                // receive null here and must cope with it.
                openUrl(context, appInfo != null ? appInfo.getDownUrl() : null);
            }

            @Override
            public void onError(int errorCode, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                GCLog.Companion.e(Intrinsics.stringPlus("get appInfo error ", message));
            }
        });
    }

    /**
     * Each callback below writes an info log tagged DownloadByGcOrMarket with the package name.
     * taskId, sizes, progress and error details are not used, except in onInstallFail.
     */
    @Override
    public void onDownloadFail(int taskId, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        GCLog.Companion.i("DownloadByGcOrMarket", Intrinsics.stringPlus("onDownloadFail -> ", pkgName));
    }

    @Override
    public void onDownloadPause(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i("DownloadByGcOrMarket", Intrinsics.stringPlus("onDownloadPause -> ", pkgName));
    }

    @Override
    public void onDownloadProgress(int taskId, @NotNull String pkgName, long downloadedSize, long totalSize, float progress) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i("DownloadByGcOrMarket", Intrinsics.stringPlus("onDownloadProgress -> ", pkgName));
    }

    @Override
    public void onDownloadStart(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i("DownloadByGcOrMarket", Intrinsics.stringPlus("onDownloadStart -> ", pkgName));
    }

    @Override
    public void onDownloadSuccess(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i("DownloadByGcOrMarket", Intrinsics.stringPlus("onDownloadSuccess -> ", pkgName));
    }

    @Override
    public void onDownloadWaiting(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i("DownloadByGcOrMarket", Intrinsics.stringPlus("onDownloadWaiting -> ", pkgName));
    }

    @Override
    public void onInstallFail(int taskId, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        GCLog.Companion.i("DownloadByGcOrMarket", Intrinsics.stringPlus("onInstallFail -> ", pkgName));
        // This is the only callback with a user-visible effect, and it shows the raw installer
        // text and code. For example, errorMsg "x" with errorCode 3 gives "market update
        // errorMsg->x,errorCode->3".
        ToastUtils.INSTANCE.showToast("market update errorMsg->" + errorMsg + ",errorCode->" + errorCode);
    }

    @Override
    public void onInstallStart(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i("DownloadByGcOrMarket", Intrinsics.stringPlus("onInstallStart -> ", pkgName));
    }

    @Override
    public void onInstallSuccess(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i("DownloadByGcOrMarket", Intrinsics.stringPlus("onInstallSuccess -> ", pkgName));
    }

    @Override
    public void onServiceShutdown() {
        GCLog.Companion.i("DownloadByGcOrMarket", "onServiceShutdown");
    }

    @Nullable
    public final DownloadTask buildDownloadTask(@NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        // An empty package name yields null instead of a task, so callers must null-check the
        // result.
        if (pkgName.length() == 0) {
            return null;
        }
        // The task is bound to the application context rather than any caller's Activity, and it
        // is marked silent before it is built.
        return DownloadTaskFactory.INSTANCE.create(AppTraces.INSTANCE.getApplication(), pkgName)
                .setSilent(true)
                .build();
    }

    public final void openUrl(@NotNull Context context, @Nullable String downloadUrl) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // Only an Activity context leads to a launch; any other context logs an error and
            // opens nothing.
            if (context instanceof Activity) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 没有可处理该 Intent 的 Activity 时抛出异常，由下方 catch 记录
                Intrinsics.checkNotNullExpressionValue(intent.resolveActivity(AppTraces.INSTANCE.getApplication().getPackageManager()),
                        "intent.resolveActivity(A…plication.packageManager)");

                // This is reached only after the handler check above succeeded. Any Throwable from
                // parsing, resolving or starting falls to the catch below and is logged, never
                // rethrown.
                context.startActivity(intent);
            } else {
                GCLog.Companion.e("open browser error! context is not Activity");
            }
        } catch (Throwable e) {
            GCLog.Companion.e(Intrinsics.stringPlus("open browser error! ", e.getMessage()));
        }
    }

    public final void fetchAppInfo(@NotNull String pkgName, @NotNull AppInfoCallback listener) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The request is built and enqueued on an IO executor thread, so this method returns at
        // once. Terminal info is also generated on that thread.
        MultipleExecutor2.INSTANCE.executeIOTask(() -> {
            final GetAppDetailReq req = new GetAppDetailReq();
            req.setPackageName(pkgName);
            req.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
            // The request body is the request bean serialized by Gson into a JSON string.
            Call call = GameUnionApi.Companion.getApi().getAppBaseDetail(new Gson().toJson(req));
            new CallHandler<SimpleAppInfoResp>(call).enqueue(new CallHandler.Callback<SimpleAppInfoResp>() {
                @Override
                public void onSuccess(@NotNull SimpleAppInfoResp t) {
                    Intrinsics.checkNotNullParameter(t, "t");
                    // A null or empty download URL counts as success with a null payload, not as
                    // an error. The listener's onError is reached only through CallHandler's
                    // onFailure.
                    if (TextUtils.isEmpty(t.getDownUrl())) {
                        listener.onSuccess(null);
                    } else {
                        listener.onSuccess(t);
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
}
