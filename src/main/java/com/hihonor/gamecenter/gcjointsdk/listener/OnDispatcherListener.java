package com.hihonor.gamecenter.gcjointsdk.listener;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * Events the dispatcher sends back to its owner.
 */
@Keep
public interface OnDispatcherListener {
    /**
     * The anti-addiction rule asks the game to exit.
     */
    @Keep
    void onAntiAddiction();
}
