/*
 * A two-state callback that switches the SDK between foreground and background.
 */
package com.hihonor.gamecenter.core;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

public interface GcSdkRunType {
    @Keep
    void forceGround();

    @Keep
    void backGround();
}
