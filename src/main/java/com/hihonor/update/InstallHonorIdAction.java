/*
 * Delays opening the account app install screen until an activity is visible. UpdateManager passes
 * it to JointOperationService.runOnVisible, and invoke forwards the stored version code, listener,
 * file path and service flag, along with that activity, to InstallHonorIdActivity.launch. The
 * version code may be null when the server data had none.
 */
package com.hihonor.update;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.OnDownloadListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * 下载成功后启动账号应用的安装页
 */
final class InstallHonorIdAction implements Function1<Activity, Unit> {
    final Long versionCode;
    final OnDownloadListener onDownLoadListener;
    final String filePath;
    final boolean isHonorService;

    InstallHonorIdAction(Long versionCode, OnDownloadListener onDownLoadListener, String filePath, boolean isHonorService) {
        this.versionCode = versionCode;
        this.onDownLoadListener = onDownLoadListener;
        this.filePath = filePath;
        this.isHonorService = isHonorService;
    }

    @Override
    public Unit invoke(@NotNull Activity activity) {
        InstallHonorIdActivity.Companion.launch(this.versionCode, this.onDownLoadListener, activity, this.filePath, this.isHonorService);
        return Unit.INSTANCE;
    }
}
