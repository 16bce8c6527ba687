/*
 * A single shared entry point for downloads that forwards every call to one ExternalDownloadClient
 * held in a static field. init creates that worker on first use and initializes it only when the
 * worker reports its service dead, so init must run before startDownload or setCallBack; until
 * then those two calls do nothing. Each builder-style method returns the singleton so calls can be
 * chained.
 */
package com.hihonor.gamecenter.download;

import android.app.Application;

import com.hihonor.gamecenter.download.callback.DownloadApi;
import com.hihonor.gamecenter.download.callback.DownloadListener2;
import com.hihonor.gamecenter.crypto.DownloadCommand;
import com.hihonor.gamecenter.crypto.DownloadLog;
import com.hihonor.gamecenter.download.internal.ExternalDownloadClient;

import org.jetbrains.annotations.NotNull;

public final class DownloadClient implements DownloadApi {
    /**
     * Static, so the worker is shared by every caller of INSTANCE and outlives any one Activity.
     */
    private static ExternalDownloadClient worker;
    @NotNull
    public static final DownloadClient INSTANCE = new DownloadClient();

    private DownloadClient() {
    }

    @NotNull
    public final DownloadClient init(@NotNull Application application, @NotNull String externalJson) {
        if (worker == null) {
            worker = new ExternalDownloadClient();
        }
        ExternalDownloadClient client = worker;
        if (client != null) {
            // A live service skips re-initialization, so a second init call with different
            // externalJson is ignored and only logged.
            if (client.isServiceDead()) {
                client.init(application, externalJson);
            } else {
                DownloadLog.INSTANCE.info("ExDownload", "client, init already");
            }
        }

        return this;
    }

    @NotNull
    public final DownloadApi startDownload(
        @NotNull String pkgName,
        @NotNull DownloadCommand command,
        @NotNull String reportJson,
        boolean showNotification) {
        // Notification is requested only through this JSON flag; with showNotification false the
        // worker gets an empty string, not a JSON object.
        String extraJson = showNotification ? "{\"isShowNotification\": true}" : "";
        ExternalDownloadClient client = worker;
        // A null worker means init never ran, and the request is dropped without error.
        if (client != null) {
            client.handleDownload(pkgName, command, extraJson, reportJson);
        }

        return this;
    }

    @Override
    public void setCallBack(@NotNull DownloadListener2 callback) {
        ExternalDownloadClient client = worker;
        if (client != null) {
            client.setCallBack(callback);
        }
    }
}
