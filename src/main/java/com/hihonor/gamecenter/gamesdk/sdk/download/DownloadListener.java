/*
 * Callback base for DownloadManager downloads. Subclasses must implement error and success, where
 * success receives the file's canonical path. cancel, whole-percent progress and taskStart do
 * nothing by default.
 */
package com.hihonor.gamecenter.gamesdk.sdk.download;

import com.hihonor.gamesdk.okdownload.DownloadTask;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class DownloadListener {
    public void cancel() {
    }

    public abstract void error();

    public void progress(@NotNull DownloadTask task, int percent) {
        Intrinsics.checkNotNullParameter(task, "task");
    }

    public abstract void success(@NotNull String filePath);

    public void taskStart(@NotNull DownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
    }
}
