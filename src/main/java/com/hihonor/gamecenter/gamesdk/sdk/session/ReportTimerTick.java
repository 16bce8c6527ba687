/*
 * Tick listener for ReportTimer's countdown. It sends a heartbeat of type 1 on every tick and
 * ignores the remaining-time argument, while ReportTimer.stop sends type 2.
 */
package com.hihonor.gamecenter.gamesdk.sdk.session;

import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.CountdownBuilder;

public final class ReportTimerTick implements CountdownBuilder.TickListener {
    ReportTimerTick() {
    }

    @Override // com.hihonor.gamecenter.gamesdk.sdk.crypto.CountdownBuilder.TickListener
    public void onTimerTick(long j) {
        ApiManager.INSTANCE.sendHeartbeat(AppContextHolder.instance.getAppContext(), 1);
    }
}
