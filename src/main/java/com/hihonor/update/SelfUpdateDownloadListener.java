/*
 * Maps the outcomes of the self-update APK download onto the self-check listener: success
 * completes with false, cancel cancels, and error reports code 502 with a fixed message.
 */
package com.hihonor.update;

import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SelfCheckListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SelfUpdateDownloadListener extends DownloadListener {
    final SelfCheckListener listener;

    SelfUpdateDownloadListener(SelfCheckListener selfCheckListener) {
        this.listener = selfCheckListener;
    }

    @Override
    public void success(@NotNull String filePath) {
        // The path is checked for null but not passed on; the listener learns only that the
        // download finished.
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        this.listener.onComplete(false);
    }

    @Override
    public void cancel() {
        this.listener.onCancel();
    }

    @Override
    public void error() {
        SelfCheckListener selfCheckListener = this.listener;
        selfCheckListener.onError(502, "Download error");
    }
}
