/*
 * Starts a prepared app-market download task from whichever activity is visible when
 * JointOperationService runs it. openAppMarketDownload builds the task. If no app package name was
 * available the task is null, and checkNotNull then throws a NullPointerException before
 * startDownload.
 */
package com.hihonor.update;

import android.app.Activity;

import com.hihonor.dlinstall.DownloadInstaller;
import com.hihonor.dlinstall.DownloadTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 在可见页面上启动下载任务
 */
final class StartDownloadTaskAction implements Function1<Activity, Unit> {
    final DownloadTask task;

    StartDownloadTaskAction(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public Unit invoke(@NotNull Activity activity) {
        DownloadInstaller installer = DownloadInstaller.INSTANCE;
        DownloadTask downloadTask = this.task;
        Intrinsics.checkNotNull(downloadTask);
        installer.startDownload(activity, downloadTask, 0);
        return Unit.INSTANCE;
    }
}
