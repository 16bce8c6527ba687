package com.hihonor.gamecenter.common.callback;

/**
 * Simple callback
 */
public interface SimpleCallback {
    /**
     * Complete notification
     */
    void onComplete();

    /**
     * Error notification
     */
    void onError();
}
