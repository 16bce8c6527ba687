/*
 * Holds one shared instance that opens a WebSocket to a given URL and keeps sending one stored
 * text message over it. wsInit stores the message and context, builds the connection settings and
 * registers the listener. The listener sends the message on connect, ping and pong, and resends it
 * once after a send error until the next connect. onDestory detaches the listener and shuts the
 * manager down.
 */
package com.u8.sdk;

import android.content.Context;
import android.util.Log;

import com.u8.sdk.websocket.SimpleListener;
import com.u8.sdk.websocket.WebSocketHandler;
import com.u8.sdk.websocket.WebSocketManager;
import com.u8.sdk.websocket.WebSocketSetting;
import com.u8.sdk.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;

import org.java_websocket.framing.Framedata;

public class WebSocketUtil {
    private static String TAG = "U8SDK";
    private static WebSocketUtil instance;
    private WebSocketManager manager;
    private String sendMsg;
    private boolean resentAfterError;
    private Context mContext;

    /**
     * Creates the instance on the first call and returns that same one on each later call; there
     * is no locking around the null check.
     */
    public static WebSocketUtil getInstance(){
        if (instance == null) {
            instance = new WebSocketUtil();
        }
        return instance;
    }

    /**
     * Must run before any connection event, because the listener calls manager.send. Calling it
     * again replaces the stored message and manager, and calls addListener once more.
     */
    public void wsInit(Context context, String url, String msg) {
        mContext = context;
        sendMsg = msg;
        WebSocketSetting webSocketSetting = new WebSocketSetting();
        webSocketSetting.setConnectUrl(url);
        webSocketSetting.setConnectTimeout(10 * 1000);
        webSocketSetting.setConnectionLostTimeout(60);
        webSocketSetting.setReconnectFrequency(5);
        webSocketSetting.setProcessDataOnBackground(true);
        webSocketSetting.setReconnectWithNetworkChanged(true);
        // manager is assigned before the listener is added, so callbacks that reach the listener
        // find it already set.
        manager = WebSocketHandler.init(webSocketSetting);
        WebSocketHandler.getDefault().addListener(simpleListener);
    }

    public void onDestory() {
        if (manager != null) {
            // Any Exception from removing the listener or from destroying is caught and dropped,
            // so a teardown failure does not reach the caller.
            try {
                manager.removeListener(simpleListener);
                manager.destroy();
            } catch (Exception e) {

            }
        }
    }

    private SimpleListener simpleListener = new SimpleListener() {
        @Override
        public void onConnected() {
            Log.e(TAG, "===onConnected===" + sendMsg);
            // Clearing the flag lets the next send error on this connection trigger one more
            // resend.
            resentAfterError = false;
            manager.send(sendMsg);
        }

        @Override
        public void onConnectFailed(Throwable e) {
            Log.e(TAG, "===onConnectFailed===");
        }

        @Override
        public void onDisconnect() {
            Log.e(TAG, "===onDisconnect===");
        }

        @Override
        public void onSendDataError(ErrorResponse errorResponse) {
            Log.e(TAG, "===onSendDataError===");

            errorResponse.release();

            // Resends the same message once after a failed send; further failures wait for the
            // next connect, which sends it again.
            if (!resentAfterError) {
                resentAfterError = true;
                manager.send(sendMsg);
            }
        }

        @Override
        public <T> void onMessage(String message, T data) {
            Log.e(TAG, "===onMessage==message=");
        }

        @Override
        public <T> void onMessage(ByteBuffer bytes, T data) {
            Log.e(TAG, "===onMessage===");
        }

        @Override
        public void onPing(Framedata framedata) {
            // Each ping and each pong sends the stored message again, so it repeats for as long as
            // the link keeps exchanging control frames.
            Log.e(TAG, "===onPing===");
            manager.send(sendMsg);
        }

        @Override
        public void onPong(Framedata framedata) {
            Log.e(TAG, "===onPong===");
            manager.send(sendMsg);
        }
    };

}
