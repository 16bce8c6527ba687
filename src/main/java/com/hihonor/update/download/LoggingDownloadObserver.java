/*
 * Logs every download and install callback of the observer interface, so a subclass gets a logging
 * default for each event and overrides only the ones it acts on. Each callback that takes strings
 * first runs the Kotlin runtime's non-null checks on them, then writes one line under a tag built
 * from this class's simple name. Failures are logged at error level with their code and message,
 * and other events at info level with the package name. The tag is the only state kept.
 */
package com.hihonor.update.download;

import com.hihonor.dlinstall.DownloadObserver;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class LoggingDownloadObserver implements DownloadObserver{
    /**
     * Built from this class literal rather than getClass(), so every subclass logs under the same
     * tag instead of its own name.
     */
    private final String tag = LoggingDownloadObserver.class.getSimpleName();
    public final String getTag(){
        return this.tag;
    }

    @Override
    public void onDownloadFail(int i, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        // Throws before anything is logged if a Java caller passes null for a parameter declared
        // non-null.
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
        String str = this.tag;
        // getSimpleName never returns null, so this check on the stored tag, reported under the
        // name "TAG", passes.
        Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
        // For example, errorCode 5 and errorMsg "x" produce "onDownloadFail ->
        // errorCode:5,errorMsg:x" at error level.
        GCLog.Companion.e(str, "onDownloadFail -> " + ("errorCode:" + errorCode + ",errorMsg:" + errorMsg));
    }

    @Override
    public void onDownloadPause(int i, @NotNull String pkgName) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        String str = this.tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
        GCLog.Companion.i(str, Intrinsics.stringPlus("onDownloadPause -> ", pkgName));
    }

    @Override
    public void onDownloadProgress(int i, @NotNull String pkgName, long downloaded, long total, float progress) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        String str = this.tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
        // Only the package name is written, so each progress update adds one identical-looking
        // line regardless of the byte counts or fraction.
        GCLog.Companion.i(str, Intrinsics.stringPlus("onDownloadProgress -> ", pkgName));
    }


    @Override
    public void onDownloadStart(int i, @NotNull String pkgName) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        String str = this.tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
        GCLog.Companion.i(str, Intrinsics.stringPlus("onDownloadStart -> ", pkgName));
    }

    @Override
    public void onDownloadSuccess(int i, @NotNull String pkgName) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        String str = this.tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
        GCLog.Companion.i(str, Intrinsics.stringPlus("onDownloadSuccess -> ", pkgName));
    }

    @Override
    public void onDownloadWaiting(int i, @NotNull String pkgName) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        String str = this.tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
        GCLog.Companion.i(str, Intrinsics.stringPlus("onDownloadWaiting -> ", pkgName));
    }

    @Override
    public void onInstallFail(int i, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
        String str = this.tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
        // Uses the same message layout as onDownloadFail, so the two are told apart only by the
        // prefix.
        GCLog.Companion.e(str, "onInstallFail -> " + ("errorCode:" + errorCode + ",errorMsg:" + errorMsg));
    }

    @Override
    public void onInstallStart(int i, @NotNull String pkgName) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        String str = this.tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
        GCLog.Companion.i(str, Intrinsics.stringPlus("onInstallStart -> ", pkgName));
    }

    @Override
    public void onInstallSuccess(int i, @NotNull String pkgName) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        String str = this.tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
        GCLog.Companion.i(str, Intrinsics.stringPlus("onInstallSuccess -> ", pkgName));
    }

    @Override
    public void onServiceShutdown() {
        // With no parameters, the tag is the only value checked here.
        String str = this.tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
        GCLog.Companion.i(str, "onServiceShutdown");
    }
}
