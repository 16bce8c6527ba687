/*
 * Adapts a DownloadListener to OnDownloadListener for UpdateManager's download-error dialog. Only
 * onError is forwarded, as the listener's no-argument error(). Success and cancel are ignored, and
 * a null listener turns every call into a no-op.
 */
package com.hihonor.update;

import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.OnDownloadListener;

import org.jetbrains.annotations.NotNull;

/**
 * 下载失败时转发给外部下载监听
 */
public final class FallbackDownloadCallback implements OnDownloadListener {
    final DownloadListener listener;

    FallbackDownloadCallback(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, @NotNull String message) {
        if (listener != null) {
            listener.error();
        }
    }

    @Override
    public void onSuccess() {}

    @Override
    public void onCancel(int code, @NotNull String message) {}
}
