/*
 * Singleton Kotlin function object that takes an Activity and starts a download of the game-center
 * package. It uses DownloadInstaller with a task built by UpdateManager when the DeviceUtils check
 * passes, and UpdateManager.downloadByPackageName otherwise.
 */
package com.hihonor.update;

import android.app.Activity;

import com.hihonor.dlinstall.DownloadInstaller;
import com.hihonor.dlinstall.DownloadTask;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class GameCenterLauncher extends Lambda implements Function1 {

    public static final GameCenterLauncher INSTANCE = new GameCenterLauncher();

    GameCenterLauncher() {
        super(1);
    }

    @Override // Function1
    public Object invoke(Object activity) {
        invoke((Activity) activity);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (DeviceUtils.INSTANCE.isAppMarketInstalled()) {
            DownloadTask task = UpdateManager.INSTANCE.buildDownloadTask("com.hihonor.gamecenter");
            DownloadInstaller installer = DownloadInstaller.INSTANCE;
            // Throws if buildDownloadTask returned null, so startDownload never gets a null task.
            Intrinsics.checkNotNull(task);
            installer.startDownload(it, task, 0);
        } else {
            UpdateManager.INSTANCE.downloadByPackageName(it, "com.hihonor.gamecenter");
        }
    }
}
