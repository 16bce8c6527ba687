/*
 * Single no-argument onExit hook, stored as AppParams.antiAddictionCallback.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * 防沉迷回调
 */
@Keep
public interface AntiAddictionCallback {
    @Keep
    void onExit();
}
