package com.hihonor.gamecenter.gcjointoperationsdk.listener;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.ApkDownloadInfoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Progress of the service APK update: the result of the check (whether an update is to be taken,
 * with its download info), failures, and the optional steps a listener may follow.
 */
public interface ApkDownloadListener {
    /**
     * bean is nullable, so check it before use.
     */
    void onCheckResult(boolean isUpdate, @Nullable ApkDownloadInfoBean bean);

    void onError(int code, @NotNull String message);

    /**
     * The optional steps have empty defaults, so a listener overrides only those it needs.
     */
    default void onDownloadStart() {
    }

    default void onCancel() {
    }

    default void onFinish() {
    }
}
