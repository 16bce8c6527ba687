package com.hihonor.gamecenter.gcjointoperationsdk.listener;

/**
 * Registered with the account module to follow account operations.
 */
public interface OperationListener {

}
