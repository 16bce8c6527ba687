/*
 * Runs a Java-WebSocket server on a free loopback port and checks the client layer from outside:
 * which text arrives, when new connections open, and whether anything arrives after destroy.
 * Server callbacks push each opened connection and each text message into blocking queues. Tests
 * therefore wait with poll timeouts instead of sleeping, and a null from poll means nothing came
 * within that window.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.u8.sdk.websocket.WebSocketHandler;
import com.u8.sdk.websocket.WebSocketSetting;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** WebSocketUtil against a WebSocket server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketUtilTest {
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final BlockingQueue<WebSocket> connections = new LinkedBlockingQueue<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private WebSocketServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; getPort gives the real one once the server
        // has started.
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                connections.add(conn);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                received.add(message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.start();
        // Waits for onStart so the port is bound before tests build URLs from it; the await's
        // result is not checked.
        started.await(5, TimeUnit.SECONDS);
    }

    @After
    public void stopServer() throws Exception {
        server.stop(1000);
    }

    @Test
    public void sendsItsMessageOnConnectAndPingThenReconnectsUntilDestroyed() throws Exception {
        // The same text is expected three times: once on connect, again after a server ping, and
        // again after a reconnect.
        WebSocketUtil.getInstance().wsInit(RuntimeEnvironment.getApplication(), "ws://127.0.0.1:" + server.getPort(), "hello");
        WebSocket first = connections.poll(5, TimeUnit.SECONDS);
        assertEquals("hello", received.poll(5, TimeUnit.SECONDS));

        first.sendPing();
        assertEquals("hello", received.poll(5, TimeUnit.SECONDS));

        // A close from the server side is expected to bring a new connection within five seconds.
        first.close();
        assertNotNull(connections.poll(5, TimeUnit.SECONDS));
        assertEquals("hello", received.poll(5, TimeUnit.SECONDS));

        // Clearing after destroy means only traffic that arrives later counts. The 2.5 s wait is
        // longer than the one-second reconnect delay.
        WebSocketUtil.getInstance().onDestory();
        received.clear();
        assertNull(connections.poll(2500, TimeUnit.MILLISECONDS));
        assertNull(received.poll(100, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aNetworkThatComesUpReconnectsAClosedConnection() throws Exception {
        WebSocketSetting setting = new WebSocketSetting();
        setting.setConnectUrl("ws://127.0.0.1:" + server.getPort());
        // The connect timeout is in milliseconds. reconnectFrequency is left at zero, so no timed
        // reconnect should follow the close, which the 1.5 s wait checks.
        setting.setConnectTimeout(10 * 1000);
        setting.setReconnectWithNetworkChanged(true);
        WebSocketHandler.init(setting);
        connections.poll(5, TimeUnit.SECONDS).close();
        assertNull(connections.poll(1500, TimeUnit.MILLISECONDS));

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        WebSocket again = null;
        // The reconnect happens on a worker thread, so every registered callback is fired each
        // round for up to 50 rounds of 100 ms, until a connection shows up.
        for (int round = 0; round < 50 && again == null; round++) {
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
            again = connections.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(again);
        WebSocketHandler.getDefault().destroy();
    }
}
