/*
 * Update service contract, which ModuleRegistry resolves to an AppUpdateManager instance. It
 * starts an update check, takes a self-check listener, and accepts download listeners, once with a
 * response code and once as a nullable value. It also registers app-info callbacks under a string
 * key.
 */
package com.hihonor.gamecenter.module.update;

import com.hihonor.gamecenter.gcjointoperationsdk.callback.AppInfoCallback;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ApkDownloadListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SelfCheckListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IUpdateModule {
    void checkUpdate() ;

    public void onUpdateResult(int responseCode, @NotNull ApkDownloadListener param);

    void setUpdateListener(@NotNull SelfCheckListener listener) ;

    void onUpdateInfo(@Nullable ApkDownloadListener obj);

    void registerUpdateCallback(@NotNull String key, @NotNull AppInfoCallback callback);

}
