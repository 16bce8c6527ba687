/*
 * Wraps the game's callback in reportUserGameInfo when a dispatcher is loaded, so the caller sees
 * results on the main thread whatever thread the dispatcher answers on.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import org.jetbrains.annotations.Nullable;

// Delivers the results to the wrapped callback on the main thread
public final class MainThreadApiCallback implements APICallback {

    final APICallback callback;

    MainThreadApiCallback(APICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable final String result) {
        // The post is asynchronous: onSuccess returns before the wrapped callback runs, with the
        // result held in a final captured local.
        MultipleExecutor2.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void onFailure(final int errorCode, @Nullable final String errorMsg) {
        MultipleExecutor2.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }
}
