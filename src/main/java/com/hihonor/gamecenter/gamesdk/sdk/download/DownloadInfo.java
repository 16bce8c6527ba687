package com.hihonor.gamecenter.gamesdk.sdk.download;

import org.jetbrains.annotations.Nullable;

/**
 * One file to download: its URL and the package it belongs to, which tags the task.
 */
public class DownloadInfo {
    /**
     * Both fields stay null until set, so either getter can return null.
     */
    @Nullable
    private String url;

    @Nullable
    private String packageName;

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

    @Nullable
    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(@Nullable String packageName) {
        this.packageName = packageName;
    }
}
