/*
 * Listener type for interstitial video ads. It declares no callbacks.
 */
package com.u8.sdk.ad;

public interface InterstitialVideoAdListener {
}
