/*
 * One-method hook receiving an int code, stored as AppParams.exitCallback.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * 退出游戏回调
 */
@Keep
public interface ExitCallback {

    @Keep
    void onExit(int code);
}
