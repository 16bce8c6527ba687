package com.hihonor.gamecenter.gcjointoperationsdk.listener;

/**
 * Answer of a login-state check: true when the sign-in service can be used.
 */
public interface AccountStatusListener {
    /**
     * There is no separate error callback; false covers every failure.
     */
    void onResult(boolean result);
}
