package com.hihonor.gamecenter.gcjointoperationsdk.listener;

/**
 * Registered with the account module to follow account operations.
 */
public interface OperationListener {

    /**
     * Whether the account operation is available (true) or not.
     */
    void onResult(boolean success);
}
