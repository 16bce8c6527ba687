/*
 * Operation listener installed by AccountReceiver on logout. On a failed result it cancels the
 * captured init interceptor, resets the notify and session preferences, and asks the receiver to
 * start login once an activity is visible.
 */
package com.hihonor.gamecenter.gcjointsdk.account.receiver;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.OperationListener;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;

public final class LogoutCallback implements OperationListener {
    final Interceptor2 interceptor;
    final AccountReceiver receiver;

    LogoutCallback(
            Interceptor2 interceptor,
            AccountReceiver receiver) {
        this.interceptor = interceptor;
        this.receiver = receiver;
    }

    @Override
    public void onResult(boolean success) {
        // A successful result leaves the interceptor and preferences untouched.
        if (!success) {
            interceptor.cancel();
            SdkPreferences.INSTANCE.setNotifyEnabled(true);
            SdkPreferences.INSTANCE.setSessionActive(false);
            AccountReceiver.access$showLogoutOnVisible(receiver);
        }
    }
}
