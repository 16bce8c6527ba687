/*
 * Connects an app to a game center download service over Binder, sends it download commands and
 * passes its status events on. init sends a content provider a bundle holding an encrypted
 * handshake value, the caller's package name and external JSON, and gets back the service binder.
 * A RemoteTransferCallback is then registered with the service, and its events go to whichever
 * listener setCallBack last stored. handleDownload records the target package, turns AUTO into a
 * concrete command from the task's current state, and sends resume, pause or stop with a request
 * from buildTaskParams. The shared service field is null until binding succeeds and becomes null
 * again when the binder dies, at which point init runs again.
 */
package com.hihonor.gamecenter.download.internal;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.hihonor.gamecenter.download.model.DownloadInfo2;
import com.hihonor.gamecenter.download.model.ExDownloadRequest;
import com.hihonor.gamecenter.download.callback.DownloadApi;
import com.hihonor.gamecenter.download.callback.DownloadListener2;
import com.hihonor.gamecenter.download.callback.RemoteTransferCallback;
import com.hihonor.gamecenter.crypto.AesEncryptor;
import com.hihonor.gamecenter.crypto.DownloadCommand;
import com.hihonor.gamecenter.crypto.DownloadLog;
import com.hihonor.gamecenter.crypto.TaskStatus;
import com.hihonor.gamecenter.crypto.DownloadStatusUtil;

import gc.download.install.service.IDownloadService;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * External Download Client
 */
public final class ExternalDownloadClient implements DownloadApi {

    private static final String TAG = "ExDownloadClient";
    private static final String GC_BINDER_NAME = "gcdownloadinstallservice_binder";

    /**
     * Remote download service proxy; every remote call checks it for null first, and isServiceDead
     * reports exactly that null state.
     */
    private IDownloadService service;
    /**
     * Set by init; buildTaskParams and startGcDeeplink read it, so init must run before
     * handleDownload, queryDownloadInfo or any failure callback.
     */
    private Application mContext;
    private RemoteTransferCallback downloadCallback;
    private DownloadListener2 listener;
    /**
     * Last package passed to handleDownload, used for per-package callback registration and for
     * the deeplink; empty until then.
     */
    private String targetPkg = "";

    /**
     * Whether the download service binder is unavailable
     */
    public final boolean isServiceDead() {
        return service == null;
    }

    /**
     * external registers DownloadListener callback
     */
    @Override
    public void setCallBack(@NotNull DownloadListener2 callback) {
        listener = callback;
        // Per-package registration does nothing until init has bound the service and created downloadCallback.
        if (downloadCallback != null) {
            downloadCallback.registerCallBack(targetPkg, callback);
        }
    }

    /**
     * Fetches the download service binder from the provider and registers the callbacks
     */
    private void checkServiceBinder(Context context, Bundle request, String externalJson) throws Throwable {
        // The request bundle built in init travels with the provider call; a null reply or a reply
        // without the binder is only logged, and service stays as it was.
        Bundle bundle = context.getContentResolver().call(
                Uri.parse("content://com.hihonor.gamecenter.gcdownloadinstallservice.aidl.provider"),
                "get_gcdownloadinstallservice_binder", null, request);
        if (null != bundle) {
            IBinder binder = androidx.core.app.BundleCompat.getBinder(bundle, GC_BINDER_NAME);
            if (null != binder) {
                // On binder death the proxy is cleared and init runs again with the same
                // externalJson, so the client rebinds without the caller's help.
                binder.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public final void binderDied() {
                        DownloadLog.INSTANCE.error(TAG, "ensureIServiceManager binderDied");
                        service = null;
                        init(mContext, externalJson);
                    }
                }, 0);
                service = IDownloadService.Stub.asInterface(binder);
                // A fresh callback object is created on each bind and registered under this app's
                // own package name.
                downloadCallback = new RemoteTransferCallback();
                if (null != service) {
                    service.register(mContext.getPackageName(), downloadCallback);
                }
                if (null != downloadCallback) {
                    downloadCallback.setCallBack(new DownloadListener2() {
                        @Override
                        public void onFail(@Nullable String reason, int code) {
                            // The listener is read when the event arrives, not when binding
                            // happens, so a listener set later through setCallBack still gets
                            // events.
                            DownloadListener2 mListener = listener;
                            if (null != mListener) {
                                mListener.onFail(reason, code);
                            }
                            // this failure code opens the game center page instead
                            if (code == 3001) {
                                startGcDeeplink();
                            }
                        }

                        @Override
                        public void onPublish(@NotNull DownloadInfo2 downloadInfoBean) {
                            DownloadListener2 mListener = listener;
                            if (null != mListener) {
                                mListener.onPublish(downloadInfoBean);
                            }
                        }
                    });
                }
            } else {
                DownloadLog.INSTANCE.error(TAG, "Service Manager is null [getBinder].");
            }
        } else {
            DownloadLog.INSTANCE.error(TAG, "Service Manager is null [Bundle].");
        }
    }

    /**
     * init external downloader
     */
    public final void init(@NotNull Application context, @NotNull String externalJson) {
        DownloadLog.INSTANCE.info(TAG, "init");
        Object result;

        try {
            mContext = context;
            Bundle bundle = new Bundle();
            // Handshake value the provider receives with the caller's package id and JSON.
            bundle.putString("externalHandSecret", AesEncryptor.INSTANCE.encrypt("gamecenterexdownload", mContext));
            bundle.putString("externalId", context.getPackageName());
            bundle.putString("externalJson", externalJson);
            checkServiceBinder(context, bundle, externalJson);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // Same shape as Kotlin runCatching: any exception from the provider call, binder
            // linking or service registration is only logged, never thrown to the caller.
            result = ResultKt.createFailure(th);
        }

        Throwable th = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (th != null) {
            DownloadLog.INSTANCE.error(TAG, "IBinder Exception:" + th);
        }

    }

    /**
     * deeplink gc
     */
    private void startGcDeeplink() {
        Object result;
        try {
            // The width-one %1s pads only an empty package to a single space, which the next line
            // strips; for example, an empty targetPkg gives apkname= and thirdsourceid= with no
            // value.
            String url = java.lang.String.format("gamecenter://contents?pageid=1002&apkname=%1s&thirdsourceid=%2s&autodownload=1", targetPkg, targetPkg);
            url = url.replace(" ", "");
            DownloadLog.INSTANCE.error(TAG, "deeplinkGC uri=" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }

        Throwable th = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (th != null) {
            DownloadLog.INSTANCE.error(TAG, "deeplinkGC onFailure:" + th);
        }
    }

    /**
     * by pkgName find downloadInfoBean
     */
    @Nullable
    public DownloadInfo2 queryDownloadInfo(@NotNull String pkgName) {
        try {
            // Null covers three cases: the service is unbound, the remote call threw, or the
            // service itself returned null.
            return service != null ? service.queryDownloadInfo(buildTaskParams(pkgName)) : null;
        } catch (Throwable th) {
            Throwable th2 = th;
            if (th2 != null) {
                DownloadLog.INSTANCE.error(TAG, "findDownloadInfo Exception: " + th2);
            }
            return null;
        }
    }

    /**
     * handle a download command
     *
     * @param pkgName application package
     * @param command download command
     * @param controlJson control JSON, may be empty
     * @param reportJson report JSON, may be empty
     */
    @NotNull
    public DownloadApi handleDownload(@NotNull String pkgName, @NotNull DownloadCommand command,
                                      @NotNull String controlJson, @NotNull String reportJson) {
        DownloadLog.INSTANCE.info(TAG, "handDownload: " + pkgName + " ,command: " + command);
        DownloadCommand finalCommand = command;
        // Stored before the service check, so even an unbound call changes the package used by a
        // later deeplink or callback registration.
        targetPkg = pkgName;
        if (null == service) {
            DownloadLog.INSTANCE.error(TAG, "binder is died");
            return this;
        }

        // AUTO toggles the task. No record becomes CONTINUE, a stopped task becomes CONTINUE, and
        // a waiting, started or downloading task becomes PAUSE.
        if (finalCommand == DownloadCommand.AUTO) {
            DownloadInfo2 info = queryDownloadInfo(pkgName);
            if (info != null) {
                if (DownloadStatusUtil.isStoppedStatus(info.getState())) {
                    finalCommand = DownloadCommand.CONTINUE;
                }
                int state = info.getState();
                // This check runs after the stopped check, so a state that matches both ends as
                // PAUSE. A state that matches neither leaves AUTO, which the switch treats as
                // resume.
                if (state == TaskStatus.WAITING.getStatus()
                        || state == TaskStatus.START.getStatus()
                        || state == TaskStatus.DOWNLOADING.getStatus()) {
                    finalCommand = DownloadCommand.PAUSE;
                }
            } else {
                finalCommand = DownloadCommand.CONTINUE;
            }
        }

        ExDownloadRequest taskParams = buildTaskParams(pkgName);
        Object result;

        try {
            JSONObject obj = new JSONObject();
            // An empty string is stored as an empty string value rather than parsed. For example,
            // controlJson "" with reportJson {"a":1} gives
            // {"controlJson":"","reportJson":{"a":1}}. Text that is not valid JSON throws, and the
            // exception is caught below, so no command is sent.
            Object o1 = controlJson.length() > 0 ? new JSONObject(controlJson) : "";
            obj.put("controlJson", o1);
            Object o2 = reportJson.length() > 0 ? new JSONObject(reportJson) : "";
            obj.put("reportJson", o2);
            String ext = obj.toString();
            taskParams.setExternalJson(ext);
            switch (finalCommand) {
                case AUTO:
                case CONTINUE:
                    if (service != null) {
                        service.resume(taskParams);
                    }
                    break;
                case PAUSE:
                    if (service != null) {
                        service.pause(taskParams);
                    }
                    break;
                case STOP:
                    if (service != null) {
                        service.stop(taskParams);
                    }
                    break;
                default:
                    // Reached only by a DownloadCommand constant other than the four handled; the
                    // exception is caught and logged like any other failure.
                    throw new NoWhenBranchMatchedException();
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }

        Throwable th = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (th != null) {
            DownloadLog.INSTANCE.error(TAG, "externalJson onFailure: " + th);
        }
        // Always returns this, whether or not a command reached the service, so calls can be
        // chained.
        return this;
    }

    private ExDownloadRequest buildTaskParams(String pkgName) {
        // Every request carries the target package, this app's package as external id, and
        // forceUpdate set to true; handleDownload adds the JSON afterwards.
        ExDownloadRequest taskParams = new ExDownloadRequest();
        taskParams.setPkgName(pkgName);
        taskParams.setExternalId(mContext.getPackageName().toString());
        taskParams.setForceUpdate(true);
        return taskParams;
    }
}
