/*
 * Start and finish notifications for the app-info task run by DialogHandler.showAppInfo.
 */
package com.hihonor.gamecenter.common.dialog;

public interface TaskListener {
    void onStart();

    void onFinish();
}
