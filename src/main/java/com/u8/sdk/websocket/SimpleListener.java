package com.u8.sdk.websocket;

import com.u8.sdk.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;

import org.java_websocket.framing.Framedata;

/**
 * Listener of a WebSocketManager; every event does nothing until overridden.
 */
public abstract class SimpleListener {

    public void onConnected() {
    }

    public void onConnectFailed(Throwable e) {
    }

    public void onDisconnect() {
    }

    /**
     * Also called when send runs while the connection is not open; each listener gets its own
     * ErrorResponse.
     */
    public void onSendDataError(ErrorResponse errorResponse) {
    }

    /**
     * data is the received payload as the listener gets it.
     */
    public <T> void onMessage(String message, T data) {
    }

    /**
     * For binary frames. The manager passes the same ByteBuffer as both arguments, so reading one
     * moves the other's position.
     */
    public <T> void onMessage(ByteBuffer bytes, T data) {
    }

    public void onPing(Framedata framedata) {
    }

    public void onPong(Framedata framedata) {
    }
}
