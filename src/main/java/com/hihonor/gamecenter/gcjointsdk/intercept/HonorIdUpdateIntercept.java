/*
 * Gates the SDK init chain on an update check of the Honor ID service. When auto-update is off and
 * a union token is already stored, intercept passes straight on; otherwise it asks the update
 * module for update info and resumes the chain only from the listener callbacks. Those callbacks
 * share the clicked flag, and the pendingCheck preference set by cancel makes later callbacks stop
 * without proceeding. A failed check still continues when Honor ID is installed at a high enough
 * version; otherwise the failure goes to the callback.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import android.content.pm.PackageInfo;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.NewApkInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ApkDownloadListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.PackageUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.module.update.IUpdateModule;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HonorIdUpdateIntercept extends Interceptor2 {
    /**
     * Becomes true once the listener reports a download start or a check result, and is read only
     * by onError for code 2; nothing here resets it, so a second intercept on the same instance
     * sees the old value.
     */
    private boolean clicked;
    @NotNull
    private final APICallback callback;


    public HonorIdUpdateIntercept(@NotNull final APICallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void intercept(@Nullable Interceptor2.Next next) throws IOException {
        super.intercept(next);
        GCLog.Companion.i("sdkInit", "HonorIdUpdateIntercept intercept");
        // Captured so that onCheckResult and onError can both report the elapsed init time since
        // this call.
        final long startTime = System.currentTimeMillis();
        // Fast path: with auto-update off and a non-empty union token, no update check is made and
        // no timing is reported.
        if (!SdkPreferences.INSTANCE.isAutoUpdateEnabled() && SdkPreferences.INSTANCE.getUnionToken2().length() > 0) {
            if (next != null) {
                next.proceed();
            }
            return;
        }
        // next.proceed is called only from this listener's callbacks, so intercept returns before
        // the outcome is known.
        ModuleRegistry.INSTANCE.getService(IUpdateModule.class).onUpdateInfo(new ApkDownloadListener() {
            @Override
            public void onDownloadStart() {
                // Set by both onDownloadStart and onCheckResult. A later failure with code 2 uses it
                // to decide whether to continue.
                HonorIdUpdateIntercept.this.clicked = true;
                GCLog.Companion.i("sdkInit", "HonorIdUpdateIntercept onFinish" + HonorIdUpdateIntercept.this.clicked);
            }

            @Override
            public void onCheckResult(boolean success, @Nullable ApkDownloadInfoBean resp) {
                HonorIdUpdateIntercept.this.clicked = true;
                // Reports the timing with code 0 and a null message before pendingCheck is tested,
                // so a cancelled init still gets a timing report.
                GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "4", System.currentTimeMillis() - startTime, 0, (String) null);
                // Null-safe walk down to the version name, which is used only in the log line.
                String versionName = null;
                if (resp != null) {
                    NewApkInfoBean data = resp.getData();
                    if (data != null) {
                        versionName = data.getVersionName();
                    }
                }
                GCLog.Companion.i("sdkInit", "updateHonorService is onSuccess->" + versionName);
                // Once cancel has set pendingCheck, the chain is not resumed, because cancel has
                // already reported the failure.
                if (SdkPreferences.INSTANCE.isPendingCheck()) {
                    return;
                }

                if (next != null) {
                    next.proceed();
                }
            }

            @Override
            public void onError(int code, @NotNull String message) {
                // Unlike onCheckResult, a cancelled check returns here before logging or reporting
                // the timing.
                if (SdkPreferences.INSTANCE.isPendingCheck()) {
                    return;
                }

                GCLog.Companion.i("sdkInit", "updateHonorService is onFail->code:" + code + ",message:" + message);
                GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "4", System.currentTimeMillis() - startTime, code, message);
                final PackageInfo packageInfo = PackageUtils.INSTANCE.getPackageInfo(AppTraces.INSTANCE.getApplication(), "com.hihonor.id");
                // For code 2, init continues only if neither onDownloadStart nor onCheckResult has
                // run. If one has, the chain neither proceeds nor fails.
                if (code == 2) {
                    GCLog.Companion.i("sdkInit", "updateHonorService is onFail->isClickState:" + HonorIdUpdateIntercept.this.clicked);
                    if (!HonorIdUpdateIntercept.this.clicked) {
                        if (next != null) {
                            next.proceed();
                        }
                    }
                    return;
                }
                // A sufficiently recent Honor ID installation lets init continue despite the failed update
                if (packageInfo != null && packageInfo.versionCode >= 80300351) {
                    if (next != null) {
                        next.proceed();
                    }
                } else {
                    // Reached when Honor ID is not installed (packageInfo null) or its versionCode
                    // is 80300350 or lower; the raw code and message are passed through unchanged.
                    HonorIdUpdateIntercept.this.callback.onFailure(code, message);
                }
            }
        });
    }

    @Override
    public void cancel() {
        GCLog.Companion.i("sdkInit", "HonorIdUpdateIntercept cancel");
        // Fails the whole init with REMOVE_ACCOUNT first, then sets pendingCheck so that any
        // listener callback still in flight returns without proceeding.
        this.callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        SdkPreferences.INSTANCE.setPendingCheck(true);
    }
}
