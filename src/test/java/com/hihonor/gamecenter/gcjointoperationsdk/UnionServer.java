package com.hihonor.gamecenter.gcjointoperationsdk;

import com.hihonor.gamecenter.gcjointoperationsdk.country.HttpClientProvider;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import gameunion.server.GameUnionServer;
import kotlin.Lazy;

/**
 * Starts the game-union server stand-in for a test and points the SDK's shared HTTP client at it:
 * the client is built once per run, so one built before the server started is built again.
 */
final class UnionServer {
    private UnionServer() {
    }

    static GameUnionServer start() throws Exception {
        GameUnionServer server = GameUnionServer.start();
        server.clearReceived();
        AppTraces.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        Field field = HttpClientProvider.class.getDeclaredField("clientLazy");
        field.setAccessible(true);
        Lazy<?> lazy = (Lazy<?>) field.get(null);
        if (lazy.isInitialized()) {
            Method build = HttpClientProvider.class.getDeclaredMethod("buildClient");
            build.setAccessible(true);
            Field value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            value.set(lazy, build.invoke(HttpClientProvider.INSTANCE));
        }
        return server;
    }
}
