/*
 * Process-wide registry that maps arbitrary keys to ServiceCallbackLite callbacks. It is created
 * lazily with double-checked locking. Callers register a callback with put, then look it up with
 * get or take it out with remove.
 */
package com.hihonor.gamecenter.gamesdk.sdk.login2;

import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallbackLite;

import java.util.concurrent.ConcurrentHashMap;

public class ResultCache {

    /**
     * Volatile, so a thread that sees it non-null at the outer check also sees a fully built
     * object.
     */
    private static volatile ResultCache instance;

    private final ConcurrentHashMap<Object, ServiceCallbackLite> cache = new ConcurrentHashMap<>();

    private ResultCache() {
    }

    public static ResultCache getInstance() {
        if (instance == null) {
            synchronized (ResultCache.class) {
                if (instance == null) {
                    instance = new ResultCache();
                }
            }
        }
        return instance;
    }

    public ServiceCallbackLite put(Object key, ServiceCallbackLite event) {
        return cache.put(key, event);
    }


    public ServiceCallbackLite remove(Object key) {
        return cache.remove(key);
    }

    public ServiceCallbackLite get(Object key) {
        return cache.get(key);
    }

}
