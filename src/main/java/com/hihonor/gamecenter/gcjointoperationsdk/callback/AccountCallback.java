package com.hihonor.gamecenter.gcjointoperationsdk.callback;

/**
 * Result of a logout: false when the account could not be signed out.
 */
public interface AccountCallback {
    /**
     * Reported once per logout attempt; true means signed out.
     */
    void onLogoutResult(boolean success);
}
