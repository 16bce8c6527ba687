package com.hihonor.gamecenter.gcjointoperationsdk.bridge;

/**
 * A web view that carries the page bridge; its client tells it when a page has loaded so the
 * bridge script can be put into the page.
 */
public interface WebViewBridgeHost {
    /**
     * Called from onPageFinished, once for each page that finishes loading.
     */
    void onBridgePageLoaded();
}
