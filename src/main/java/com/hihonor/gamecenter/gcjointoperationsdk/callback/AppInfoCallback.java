package com.hihonor.gamecenter.gcjointoperationsdk.callback;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.SimpleAppInfoResp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Answer of an app detail query: the app info, null when it has no download URL, or the failure.
 */
public interface AppInfoCallback {
    /**
     * A null appInfo is still a success, not an error.
     */
    void onSuccess(@Nullable SimpleAppInfoResp appInfo);

    void onError(int code, @NotNull String message);
}
