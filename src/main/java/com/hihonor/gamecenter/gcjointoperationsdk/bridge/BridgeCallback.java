package com.hihonor.gamecenter.gcjointoperationsdk.bridge;

/**
 * Answers the page's bridge call it was handed with; data is usually JSON text.
 */
public interface BridgeCallback {
    /**
     * May be called from any thread; XWebView posts the reply to the main thread.
     */
    void respond(String data);
}
