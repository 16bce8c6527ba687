package com.hihonor.gamecenter.gcjointoperationsdk;

import com.google.gson.JsonObject;
import com.hihonor.gamecenter.gcjointoperationsdk.country.HttpClientProvider;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import gameunion.server.GameUnionServer;
import kotlin.Lazy;

/**
 * Starts the game-union server stand-in for a test and points the SDK's shared HTTP client at it:
 * the client is built once per run, so one built before the server started is built again.
 */
public final class UnionServer {
    private UnionServer() {
    }

    /**
     * Clearing the server means assertions count only the bodies this test sends.
     */
    public static GameUnionServer start() throws Exception {
        GameUnionServer server = GameUnionServer.start();
        server.clearReceived();
        AppTraces.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        Field field = HttpClientProvider.class.getDeclaredField("clientLazy");
        field.setAccessible(true);
        Lazy<?> lazy = (Lazy<?>) field.get(null);
        // A Lazy that is not built yet will build on first use against the running server; only
        // one that is already built has to be replaced.
        if (lazy.isInitialized()) {
            Method build = HttpClientProvider.class.getDeclaredMethod("buildClient");
            build.setAccessible(true);
            // This writes the Lazy's private "_value" field directly. A Lazy class without that
            // field throws here.
            Field value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            value.set(lazy, build.invoke(HttpClientProvider.INSTANCE));
        }
        return server;
    }

    /** The bodies the server got on a path, waiting up to five seconds for at least {@code count}. */
    static List<JsonObject> await(GameUnionServer server, String path, int count) throws InterruptedException {
        // Returns at once when count is already reached. Otherwise it waits 100 × 50 ms at most
        // and returns whatever arrived, even fewer than count, leaving the check to the caller.
        List<JsonObject> got = server.received(path);
        for (int i = 0; i < 100 && got.size() < count; i++) {
            Thread.sleep(50);
            got = server.received(path);
        }
        return got;
    }

    /** Sets a static field of a singleton back, as in a new process. */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
