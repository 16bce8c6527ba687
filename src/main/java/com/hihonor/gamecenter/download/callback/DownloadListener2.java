/*
 * Receiver for download events: onPublish gets a DownloadInfo2, and onFail gets a package name
 * that may be null plus an error code.
 */
package com.hihonor.gamecenter.download.callback;

import com.hihonor.gamecenter.download.model.DownloadInfo2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DownloadListener2 {
    void onFail(@Nullable String pkgName, int errorCode);

    void onPublish(@NotNull DownloadInfo2 downloadInfo);
}
