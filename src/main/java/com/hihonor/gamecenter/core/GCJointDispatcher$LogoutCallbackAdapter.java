/*
 * Connects account module events to an APICallback for logout, and passes event ids on as
 * failures.
 */
package com.hihonor.gamecenter.core;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.module.account.IAccountEventListener;

import org.jetbrains.annotations.NotNull;

public final class GCJointDispatcher$LogoutCallbackAdapter implements IAccountEventListener {
    final APICallback callback;
    GCJointDispatcher$LogoutCallbackAdapter(APICallback callback) {
        this.callback = callback;
    }
    @Override
    public void onMessage(@NotNull String message) {
        // The module's message is dropped, so success always reports an empty string.
        this.callback.onSuccess("");
    }

    @Override
    public void onEvent(int eventId, @NotNull String message) {
        this.callback.onFailure(eventId, message);
    }
}
