/*
 * A process-wide map from arbitrary keys to account event listeners, backed by a ConcurrentHashMap
 * so threads can register, look up and remove listeners concurrently. The single instance is
 * created lazily.
 */
package com.hihonor.gamecenter.gcjointsdk.account.login2;

import com.hihonor.gamecenter.module.account.IAccountEventListener;

import java.util.concurrent.ConcurrentHashMap;

public class ListenerRegistry {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a complete object.
     */
    private static volatile ListenerRegistry instance;
    private final ConcurrentHashMap<Object, IAccountEventListener> listeners = new ConcurrentHashMap<>();

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }

        return instance;
    }

    private ListenerRegistry() {

    }


    /**
     * Returns the listener previously stored under the key, or null if there was none.
     * ConcurrentHashMap rejects null keys and values with a NullPointerException.
     */
    public IAccountEventListener register(Object key, IAccountEventListener listener) {
        return listeners.put(key, listener);
    }

    /**
     * Returns the removed listener, or null if the key was absent.
     */
    public IAccountEventListener unregister(Object key) {
        return listeners.remove(key);
    }

    public IAccountEventListener get(Object key) {
        return listeners.get(key);
    }

}
