/*
 * Stand-in for the app market's download-install client (com.hihonor.dlinstall, not served): one
 * package the market should download and install.
 */
package com.hihonor.dlinstall;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask {
    private static final AtomicInteger ID_SEQUENCE = new AtomicInteger(1);

    private final int taskId;
    private final String pkgName;
    private final boolean autoInstall;
    private final boolean silent;

    DownloadTask(String pkgName, boolean autoInstall, boolean silent) {
        this.taskId = ID_SEQUENCE.getAndIncrement();
        this.pkgName = pkgName;
        this.autoInstall = autoInstall;
        this.silent = silent;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public boolean isSilent() {
        return silent;
    }

    public static class Builder {
        private final String pkgName;
        private boolean autoInstall;
        private boolean silent;

        /** The context is the caller's; the market app needs only the package name. */
        Builder(Context context, String pkgName) {
            this.pkgName = pkgName;
        }

        public Builder setAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(pkgName, autoInstall, silent);
        }
    }
}
