/*
 * Forwards ApkDownloadListener callbacks to an optional delegate so that
 * AppUpdateManager.onUpdateInfo can accept a null listener. Each callback is dropped when the
 * delegate is null.
 */
package com.hihonor.update;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ApkDownloadListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DelegatingInstallListener implements ApkDownloadListener {
    /**
     * May be null; each method copies it into a local variable and calls it only after a null
     * check.
     */
    final com.hihonor.gamecenter.gcjointoperationsdk.listener.ApkDownloadListener delegate;

    DelegatingInstallListener(com.hihonor.gamecenter.gcjointoperationsdk.listener.ApkDownloadListener apkDownloadListener) {
        this.delegate = apkDownloadListener;
    }

    @Override
    public void onDownloadStart() {
        com.hihonor.gamecenter.gcjointoperationsdk.listener.ApkDownloadListener downloadListener = this.delegate;
        if (downloadListener != null) {
            downloadListener.onDownloadStart();
        }
    }

    @Override
    public void onCheckResult(boolean isExistsDownload, @Nullable ApkDownloadInfoBean bean) {
        com.hihonor.gamecenter.gcjointoperationsdk.listener.ApkDownloadListener downloadListener = this.delegate;
        if (downloadListener != null) {
            downloadListener.onCheckResult(isExistsDownload, bean);
        }
    }

    @Override
    public void onError(int code, @NotNull String message) {
        // The message check runs before the delegate check, so a null message throws even when
        // there is no delegate to receive it.
        Intrinsics.checkNotNullParameter(message, "message");
        com.hihonor.gamecenter.gcjointoperationsdk.listener.ApkDownloadListener downloadListener = this.delegate;
        if (downloadListener != null) {
            downloadListener.onError(code, message);
        }
    }
}
