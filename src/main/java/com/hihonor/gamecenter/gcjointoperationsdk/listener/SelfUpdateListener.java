package com.hihonor.gamecenter.gcjointoperationsdk.listener;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.AppInfoBtoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Answer of the app update query: the app info of the update, null when there is none, or the failure.
 */
public interface SelfUpdateListener {
    /**
     * A null bean means there is no update, not a failure. Failures come through onError.
     */
    void onResult(@Nullable AppInfoBtoBean bean);

    void onError(int code, @NotNull String message);
}
