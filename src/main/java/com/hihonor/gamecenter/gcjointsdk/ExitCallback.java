package com.hihonor.gamecenter.gcjointsdk;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * 退出游戏回调
 */
@Keep
public interface ExitCallback {
    /**
     * Receives the exit result code.
     */
    @Keep
    void onExit(int code);
}
