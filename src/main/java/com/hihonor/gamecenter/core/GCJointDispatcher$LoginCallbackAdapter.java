/*
 * Connects account module events to an APICallback for login. A plain message becomes onSuccess
 * with that same message, and an event id with a message becomes onFailure.
 */
package com.hihonor.gamecenter.core;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.module.account.IAccountEventListener;

import org.jetbrains.annotations.NotNull;

public final class GCJointDispatcher$LoginCallbackAdapter implements IAccountEventListener {
    final APICallback callback;
    GCJointDispatcher$LoginCallbackAdapter(APICallback callback) {
        this.callback = callback;
    }
    @Override
    public void onMessage(@NotNull String message) {
        this.callback.onSuccess(message);
    }

    @Override
    public void onEvent(int eventId, @NotNull String message) {
        // The event id is passed on unchanged as the failure code.
        this.callback.onFailure(eventId, message);
    }
}
