/*
 * Receives each push message as a plain string through one callback.
 */
package com.u8.sdk.ad;

/**
 * FCM消息
 */
public interface FcmListener {
    void onReceiveFcmListener(String msg);
}
