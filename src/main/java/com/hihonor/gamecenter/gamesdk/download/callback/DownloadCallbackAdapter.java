/*
 * Default DownloadObserver whose callbacks only record each event through SDKLog. A subclass
 * overrides just the callbacks it reacts to and inherits the logging for the rest. The two failure
 * callbacks log at error level with the code and message. The other callbacks log at info level,
 * mostly with the package name. None of them writes taskId.
 */
package com.hihonor.gamecenter.gamesdk.download.callback;

import com.hihonor.dlinstall.DownloadObserver;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class DownloadCallbackAdapter implements DownloadObserver {
    /**
     * Taken from DownloadCallbackAdapter.class rather than getClass(), so subclasses log under
     * this same tag unless they override the methods.
     */
    private final String TAG = DownloadCallbackAdapter.class.getSimpleName();

    @Override // com.hihonor.dlinstall.DownloadObserver
    public void onDownloadSuccess(int taskId, @NotNull String pkgName) {
        // Throws before any logging if a null package name is delivered.
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        String tag = this.TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        // Logged at info level like the other non-failure events. A subclass that overrides this
        // without calling super loses the line.
        SDKLog.INSTANCE.i(tag, Intrinsics.stringPlus("onDownloadSuccess -> ", pkgName));
    }

    @Override // com.hihonor.dlinstall.DownloadObserver
    public void onDownloadFail(int taskId, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        String tag = this.TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        // The failure line carries only the error code and message, not pkgName or taskId.
        SDKLog.INSTANCE.e(tag, "onDownloadFail -> errorCode:" + errorCode + ',' + "errorMsg:" + errorMsg);
    }

    @Override // com.hihonor.dlinstall.DownloadObserver
    public void onDownloadWaiting(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        String tag = this.TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        SDKLog.INSTANCE.i(tag, Intrinsics.stringPlus("onDownloadWaiting -> ", pkgName));
    }

    @Override // com.hihonor.dlinstall.DownloadObserver
    public void onDownloadStart(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        String tag = this.TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        SDKLog.INSTANCE.i(tag, Intrinsics.stringPlus("onDownloadStart -> ", pkgName));
    }

    @Override // com.hihonor.dlinstall.DownloadObserver
    public void onDownloadProgress(int taskId, @NotNull String pkgName, long speed, long downloadSize, float progress) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        String tag = this.TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        // Only the package name is logged; speed, downloadSize and progress are dropped. A
        // subclass has to override this callback to use the progress values.
        SDKLog.INSTANCE.i(tag, Intrinsics.stringPlus("onDownloadProgress -> ", pkgName));
    }

    @Override // com.hihonor.dlinstall.DownloadObserver
    public void onDownloadPause(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        String tag = this.TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        SDKLog.INSTANCE.i(tag, Intrinsics.stringPlus("onDownloadPause -> ", pkgName));
    }

    @Override // com.hihonor.dlinstall.DownloadObserver
    public void onInstallStart(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        String tag = this.TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        SDKLog.INSTANCE.i(tag, Intrinsics.stringPlus("onInstallStart -> ", pkgName));
    }

    @Override // com.hihonor.dlinstall.DownloadObserver
    public void onInstallFail(int taskId, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        String tag = this.TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        // Uses the same format as onDownloadFail, filled with the install error code and message.
        SDKLog.INSTANCE.e(tag, "onInstallFail -> errorCode:" + errorCode + ',' + "errorMsg:" + errorMsg);
    }

    @Override // com.hihonor.dlinstall.DownloadObserver
    public void onInstallSuccess(int taskId, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        String tag = this.TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        SDKLog.INSTANCE.i(tag, Intrinsics.stringPlus("onInstallSuccess -> ", pkgName));
    }

    @Override // com.hihonor.dlinstall.DownloadObserver
    public void onServiceShutdown() {
        String tag = this.TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        // The callback takes no arguments, so only the event name is logged.
        SDKLog.INSTANCE.i(tag, "onServiceShutdown");
    }
}
