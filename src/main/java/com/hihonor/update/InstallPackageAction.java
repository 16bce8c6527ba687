/*
 * Installs a downloaded package from the activity that is visible when JointOperationService runs
 * it. installApk's result is written into the shared BooleanRef that notifyDownloadSuccess
 * created.
 */
package com.hihonor.update;

import android.app.Activity;

import com.hihonor.gamecenter.gamesdk.sdk.crypto.ApkInstaller;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

/**
 * 更新包下载成功后的安装包执行
 */
final class InstallPackageAction implements Function1<Activity, Unit> {
    final Ref.BooleanRef isInstall;
    final String filePath;
    final boolean isHonorService;

    InstallPackageAction(Ref.BooleanRef isInstall, String filePath, boolean isHonorService) {
        this.isInstall = isInstall;
        this.filePath = filePath;
        this.isHonorService = isHonorService;
    }

    @Override
    public Unit invoke(@NotNull Activity activity) {
        // element keeps its default of false until this runs.
        isInstall.element = ApkInstaller.instance.installApk(activity, this.filePath, this.isHonorService);
        return Unit.INSTANCE;
    }
}
