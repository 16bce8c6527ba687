package com.hihonor.gamecenter.gcjointoperationsdk.bridge;

/**
 * Handles one named bridge call from the page; data is what the page sent, null when nothing.
 */
public interface BridgeHandler {
    /**
     * Runs on the main thread and may answer later through callback.
     */
    void handle(String data, BridgeCallback callback);
}
