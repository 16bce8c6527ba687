/*
 * Wraps one Java-WebSocket client and sends its events to a list of listeners, either on the
 * thread that raised them or posted to the main thread. The client's callbacks, one daemon worker
 * thread and the caller share three pieces of state: connected, destroyed and the reconnect count.
 * Together they decide whether a close brings a retry and whether send writes to the socket or
 * turns into an error event. The constructor only builds the client; start opens it, and destroy
 * ends the whole cycle.
 */
package com.u8.sdk.websocket;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.websocket.response.ErrorResponse;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

/**
 * One WebSocket connection over Java-WebSocket. After the connection is lost it reconnects, up to
 * the setting's reconnect frequency times in a row, one second apart, and, when the setting asks
 * for it, once more each time a network comes up; a message sent while it is not connected is
 * reported to the listeners as a send error; after destroy nothing is sent.
 */
public class WebSocketManager {
    private static final String TAG = "WebSocketManager";
    private static final long RECONNECT_DELAY_MS = 1000;

    private final WebSocketSetting setting;
    private final List<SimpleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Reconnects, network-up work and send errors run here one after another. Because the thread
     * is a daemon, it never keeps the process alive.
     */
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WebSocketManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WebSocketClient client;
    /**
     * Written on the client's thread and read by callers and the worker; volatile makes each write
     * visible across those threads.
     */
    private volatile boolean connected;
    private volatile boolean destroyed;
    /**
     * Counts reconnects since the last successful open. It is reset to zero by onOpen and by a
     * network coming up.
     */
    private int reconnectCount;
    private ConnectivityManager connectivity;
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // Only a connection that has closed is reconnected, with a fresh count of attempts.
            worker.execute(() -> {
                if (!destroyed && client.isClosed()) {
                    reconnectCount = 0;
                    client.reconnect();
                }
            });
        }
    };

    WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
        // The connect timeout from the setting goes straight to the client, with no extra
        // handshake headers.
        this.client = new WebSocketClient(URI.create(setting.getConnectUrl()), new Draft_6455(),
                null, setting.getConnectTimeout()) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                connected = true;
                reconnectCount = 0;
                dispatch(SimpleListener::onConnected);
            }

            @Override
            public void onMessage(String message) {
                // The same text is passed as both arguments of onMessage; the binary handler below
                // does the same with the buffer.
                dispatch(listener -> listener.onMessage(message, message));
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                dispatch(listener -> listener.onMessage(bytes, bytes));
            }

            @Override
            public void onWebsocketPing(WebSocket conn, Framedata f) {
                // Calling super keeps the library's own pong reply to the server, so listeners
                // only observe the ping.
                super.onWebsocketPing(conn, f);
                dispatch(listener -> listener.onPing(f));
            }

            @Override
            public void onWebsocketPong(WebSocket conn, Framedata f) {
                dispatch(listener -> listener.onPong(f));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // onDisconnect only follows a connection that had opened. A failed connect attempt
                // also lands here and still schedules a reconnect.
                boolean wasConnected = connected;
                connected = false;
                if (wasConnected) {
                    dispatch(SimpleListener::onDisconnect);
                }
                scheduleReconnect();
            }

            @Override
            public void onError(Exception ex) {
                Log.e(TAG, "socket error", ex);
                // Before the socket opens, an error is reported as a failed connect; after that it
                // is only logged.
                if (!connected) {
                    dispatch(listener -> listener.onConnectFailed(ex));
                }
            }
        };
        // This value is in seconds. The library pings at this interval and drops a connection that
        // stays silent, and a value of zero or less turns the check off.
        client.setConnectionLostTimeout(setting.getConnectionLostTimeout());
    }

    void start() {
        Application application = U8SDK.getInstance().getApplication();
        // Without this option, or without an application, connectivity stays null; destroy checks
        // for that before unregistering.
        if (setting.isReconnectWithNetworkChanged() && application != null) {
            connectivity = application.getSystemService(ConnectivityManager.class);
            connectivity.registerDefaultNetworkCallback(networkCallback);
        }
        client.connect();
    }

    private void scheduleReconnect() {
        // With a frequency of 3 and the server down, closes raise the count to 1, 2 and 3; the
        // fourth close returns here. That gives three retries after the first attempt, and a
        // frequency of 0 gives none.
        if (destroyed || reconnectCount >= setting.getReconnectFrequency()) {
            return;
        }
        reconnectCount++;
        // The one-second delay keeps a server that refuses at once from being hit in a tight loop.
        worker.schedule(() -> {
            // A network that came up in the meantime may have reconnected it already.
            if (!destroyed && client.isClosed()) {
                client.reconnect();
            }
        }, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private interface Event {
        void on(SimpleListener listener);
    }

    private void dispatch(Event event) {
        for (SimpleListener listener : listeners) {
            // In background mode each listener runs on the calling thread: the client's thread, or
            // the worker for send errors. Otherwise calls are posted to the main looper in order.
            if (setting.isProcessDataOnBackground()) {
                event.on(listener);
            } else {
                mainHandler.post(() -> event.on(listener));
            }
        }
    }

    /**
     * A listener added once the connection is open hears onConnected at once.
     */
    public void addListener(SimpleListener listener) {
        listeners.add(listener);
        if (connected) {
            if (setting.isProcessDataOnBackground()) {
                worker.execute(listener::onConnected);
            } else {
                mainHandler.post(listener::onConnected);
            }
        }
    }

    public void removeListener(SimpleListener listener) {
        listeners.remove(listener);
    }

    public void send(String text) {
        if (destroyed) {
            return;
        }
        if (connected) {
            client.send(text);
        } else {
            // The error is raised from the worker, so send never calls listeners on the caller's
            // own thread.
            worker.execute(() -> dispatch(listener -> listener.onSendDataError(
                    new ErrorResponse(text, new IllegalStateException("not connected")))));
        }
    }

    /**
     * Closes the connection for good: no reconnect, no more events.
     */
    public void destroy() {
        // This flag is set first, so the close below schedules no reconnect, and any reconnect
        // already queued sees it and skips.
        destroyed = true;
        if (connectivity != null) {
            connectivity.unregisterNetworkCallback(networkCallback);
        }
        // Clearing listeners before closing means no onDisconnect reaches them for this close.
        listeners.clear();
        client.close();
        // By default a scheduled executor still runs delayed tasks queued before shutdown, which
        // is why each task checks destroyed again.
        worker.shutdown();
    }
}
