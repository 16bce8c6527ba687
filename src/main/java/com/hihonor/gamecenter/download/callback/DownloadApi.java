/*
 * Contract for a component that is given one DownloadListener2 to receive download updates and
 * failures.
 */
package com.hihonor.gamecenter.download.callback;

import org.jetbrains.annotations.NotNull;

public interface DownloadApi {
    void setCallBack(@NotNull DownloadListener2 callback);
}
