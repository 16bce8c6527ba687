package com.u8.sdk.websocket;

/**
 * Holds the default WebSocketManager.
 */
public class WebSocketHandler {
    private static WebSocketManager defaultManager;

    /**
     * Destroys the previous default manager, then connects a new one with the setting and makes it
     * the default.
     */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        // Destroying first stops the old manager from reconnecting or dispatching. Its listeners
        // are cleared, not carried over to the new manager.
        if (defaultManager != null) {
            defaultManager.destroy();
        }
        defaultManager = new WebSocketManager(setting);
        defaultManager.start();
        return defaultManager;
    }

    public static synchronized WebSocketManager getDefault() {
        // Null until the first init.
        return defaultManager;
    }
}
