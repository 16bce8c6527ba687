package com.hihonor.update;

import android.app.Activity;

import com.hihonor.dlinstall.DownloadInstaller;
import com.hihonor.dlinstall.DownloadObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 在可见页面上启动下载任务
 */
final class StartDownloadTaskAction implements Function1<Activity, Unit> {
    final DownloadObserver $task;

    StartDownloadTaskAction(DownloadObserver downloadObserver) {
        this.$task = downloadObserver;
    }

    @Override
    public Unit invoke(@NotNull Activity activity) {
        DownloadInstaller installer = DownloadInstaller.INSTANCE;
        DownloadObserver downloadObserver = this.$task;
        Intrinsics.checkNotNull(downloadObserver);
        installer.startDownload(activity, downloadObserver, 0);
        return Unit.INSTANCE;
    }
}
