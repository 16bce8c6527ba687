/*
 * Keeps each store only in a process-wide in-memory map keyed by store id, so values vanish when
 * the process ends and are never seen by other processes, unlike MMKV, which keeps them in
 * memory-mapped files.
 */
package com.tencent.mmkv;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Small replacement for the MMKV key-value store, whose native library can't load here. Each
 * store id has one map in memory, shared by every handle with that id, for the life of the
 * process; values keep their type.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;
    public static final int READ_ONLY_MODE = 32;
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, Map<String, Object>> STORES = new HashMap<>();

    private final Map<String, Object> values;

    private MMKV(String mmapID) {
        synchronized (STORES) {
            Map<String, Object> store = STORES.get(mmapID);
            if (store == null) {
                store = Collections.synchronizedMap(new HashMap<>());
                STORES.put(mmapID, store);
            }
            values = store;
        }
    }

    /**
     * Here mode and cryptKey are ignored, in both factories, so multi-process mode and encryption
     * have no effect, unlike in MMKV.
     */
    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return new MMKV(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        return new MMKV(mmapID);
    }

    public boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, int value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, long value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, float value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, String value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, Set<String> value) {
        values.put(key, value == null ? null : new HashSet<>(value));
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object value = values.get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object value = values.get(key);
        return value instanceof Set ? new HashSet<>((Set<String>) value) : defaultValue;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void removeValueForKey(String key) {
        values.remove(key);
    }

    public void clearAll() {
        values.clear();
    }

    public void trim() {
    }

    public void clearMemoryCache() {
    }

    public void close() {
    }
}
