/*
 * Lifecycle listener that JointSdkDispatcher.initApplication registers with GameSdkInitializer. It
 * turns game start and foreground or background changes into calls on the DurationCollector
 * singleton. Each state change is also forwarded to ApiManager as a RunInvisibleBean.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.session.DurationCollector;

public final class InitCallbackImpl implements ActivityTracker.StatusListener {
    InitCallbackImpl() {
    }

    @Override
    public void onGameStart() {
        // Only game start marks the foreground in DurationCollector; returning to the foreground
        // later goes through onGameStateChanged, which does not call onForeground.
        DurationCollector.Companion.getInstance().onForeground();
    }
    @Override
    public void onGameStateChanged(boolean isForeground) {
        // The background is recorded before runBackgroundInvisible is called. Going to the
        // foreground skips DurationCollector and only reaches ApiManager.
        if (!isForeground) {
            DurationCollector.Companion.getInstance().onBackground(1);
        }
        ApiManager.INSTANCE.runBackgroundInvisible(new RunInvisibleBean(isForeground));
    }

}
