package com.hihonor.hianalytics.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hianalytics.c1;
import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Wraps one MMKV store per id and keeps each wrapper in a process-wide map, so repeated lookups
 * with the same id share one instance.
 */
public class BaseMMKVUtils {
    private static final String TAG = "BaseMMKVUtils";

    /**
     * Map key used when the caller passes a null or empty id. That store is opened with
     * defaultMMKV, not under this name.
     */
    private static final String KEY_DEFAULT_MMKV = "HA_DEFAULT_KEY";

    /**
     * Entries are removed only by clear; otherwise a wrapper lives for the rest of the process.
     */
    private static final Map<String, BaseMMKVUtils> MMKV_UTILS_MAP = new HashMap<>();

    private final MMKV mmkv;

    private BaseMMKVUtils(int mode, @Nullable String cryptKey) {
        c1.a(TAG, "construct mode=" + mode);
        mmkv = MMKV.defaultMMKV(mode, cryptKey);
    }

    private BaseMMKVUtils(String key, int mode, @Nullable String cryptKey) {
        c1.a(TAG, "construct mmkvId=" + key + ",mode=" + mode);
        mmkv = MMKV.mmkvWithID(key, mode, cryptKey);
    }

    /**
     * 使用默认加密方式，默认单进程模式
     *
     * @return BaseMMKVUtils
     */
    public static BaseMMKVUtils getInstance() {
        return getInstance(null);
    }

    /**
     * 使用默认加密方式，默认单进程模式
     *
     * @param mmkvId mmkvId
     * @return BaseMMKVUtils
     */
    public static BaseMMKVUtils getInstance(String mmkvId) {
        return getInstance(mmkvId, MMKV.SINGLE_PROCESS_MODE);
    }

    /**
     * 使用默认加密方式
     *
     * @param mmkvId mmkvId
     * @param mode mode {@link MMKV#SINGLE_PROCESS_MODE}
     *         {@link MMKV#MULTI_PROCESS_MODE}
     *         {@link MMKV#MULTI_PROCESS_MODE}
     *         {@link MMKV#READ_ONLY_MODE}
     * @return BaseMMKVUtils
     */
    public static BaseMMKVUtils getInstance(String mmkvId, int mode) {
        return getInstance(mmkvId, mode, null);
    }

    /**
     * MMKV工具类
     *
     * @param mmkvId mmkvId
     * @param mode mode {@link MMKV#SINGLE_PROCESS_MODE}
     *         {@link MMKV#MULTI_PROCESS_MODE}
     *         {@link MMKV#MULTI_PROCESS_MODE}
     *         {@link MMKV#READ_ONLY_MODE}
     * @param cryptKey cryptKey
     * @return BaseMMKVUtils
     */
    public static BaseMMKVUtils getInstance(String mmkvId, int mode, @Nullable String cryptKey) {
        // The cache is keyed by id alone. After the first call for an id, later calls with a
        // different mode or cryptKey get the existing wrapper and their arguments are ignored.
        String key = TextUtils.isEmpty(mmkvId) ? KEY_DEFAULT_MMKV : mmkvId;
        BaseMMKVUtils baseMMKVUtils = MMKV_UTILS_MAP.get(key);
        if (baseMMKVUtils == null) {
            synchronized (BaseMMKVUtils.class) {
                // Read again under the class lock so that two threads that both missed above do
                // not each build and store a wrapper.
                baseMMKVUtils = MMKV_UTILS_MAP.get(key);
                if (baseMMKVUtils == null) {
                    // Branches on the original id rather than on key. This way null or "" opens
                    // the library's default store, not one named HA_DEFAULT_KEY.
                    if (TextUtils.isEmpty(mmkvId)) {
                        baseMMKVUtils = new BaseMMKVUtils(mode, cryptKey);
                    } else {
                        baseMMKVUtils = new BaseMMKVUtils(mmkvId, mode, cryptKey);
                    }
                    MMKV_UTILS_MAP.put(key, baseMMKVUtils);
                }
            }
        }
        return baseMMKVUtils;
    }

    /**
     * 清除所有mmkv缓存
     *
     */
    public boolean clear() {
        // Erase all entries first, then shrink the file, drop cached values and release the store.
        // The wrapper is dropped from MMKV_UTILS_MAP after close. The result is always true.
        mmkv.clearAll();
        mmkv.trim();
        mmkv.clearMemoryCache();
        mmkv.close();
        synchronized (BaseMMKVUtils.class) {
            MMKV_UTILS_MAP.values().remove(this);
        }
        return true;
    }

    /**
     * contains
     *
     * @param key key
     * @return true or false
     */
    public boolean contains(@NonNull String key) {
        return mmkv.contains(key);
    }

    /**
     * getBoolean
     *
     * @param key key
     */
    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    /**
     * getBoolean
     *
     * @param key key
     * @param defValue defValue
     */
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        return mmkv.decodeBool(key, defValue);
    }

    /**
     * getFloat
     *
     * @param key key
     * @return float
     */
    public float getFloat(@NonNull String key) {
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
        // key without contains.
        return getFloat(key, -1F);
    }

    /**
     * getFloat
     *
     * @param key key
     * @param defValue defValue
     * @return float
     */
    public float getFloat(@NonNull String key, float defValue) {
        return mmkv.decodeFloat(key, defValue);
    }

    /**
     * getInt
     *
     * @param key key
     * @return int
     */
    public int getInt(@NonNull String key) {
        // Returns -1 when the key is absent, as for getFloat.
        return getInt(key, -1);
    }

    /**
     * getInt
     *
     * @param key key
     * @param defValue defValue
     * @return int
     */
    public int getInt(@NonNull String key, int defValue) {
        return mmkv.decodeInt(key, defValue);
    }

    /**
     * getLong
     *
     * @param key key
     * @return long
     */
    public long getLong(@NonNull String key) {
        // Returns -1 when the key is absent, as for getFloat.
        return getLong(key, -1L);
    }

    /**
     * getLong
     *
     * @param key key
     * @param defValue defValue
     * @return long
     */
    public long getLong(@NonNull String key, long defValue) {
        return mmkv.decodeLong(key, defValue);
    }

    /**
     * getString
     *
     * @param key key
     * @return string
     */
    public String getString(@NonNull String key) {
        // Returns "" rather than null when the key is absent.
        return getString(key, "");
    }

    /**
     * getString
     *
     * @param key key
     * @param defValue defValue
     * @return String
     */
    public String getString(@NonNull String key, String defValue) {
        return mmkv.decodeString(key, defValue);
    }

    /**
     * getStringSet
     *
     * @param key key
     * @return Set<String>
     */
    public Set<String> getStringSet(@NonNull String key) {
        // The fallback is Collections.emptySet(), which is immutable. Callers must copy it before
        // adding to it.
        return getStringSet(key, Collections.emptySet());
    }

    /**
     * getStringSet
     *
     * @param key key
     * @param defValue defValue
     * @return Set<String>
     */
    public Set<String> getStringSet(@NonNull String key, Set<String> defValue) {
        return mmkv.decodeStringSet(key, defValue);
    }

    /**
     * put
     *
     * @param key key
     * @param value value
     * @return true or false
     */
    public boolean put(@NonNull String key, float value) {
        // Every put and remove returns true without checking the result of the underlying call.
        mmkv.encode(key, value);
        return true;
    }

    /**
     * put
     *
     * @param key key
     * @param value value
     * @return true or false
     */
    public boolean put(@NonNull String key, int value) {
        mmkv.encode(key, value);
        return true;
    }

    /**
     * put
     *
     * @param key key
     * @param value value
     * @return true or false
     */
    public boolean put(@NonNull String key, long value) {
        mmkv.encode(key, value);
        return true;
    }

    /**
     * put
     *
     * @param key key
     * @param value value
     * @return true or false
     */
    public boolean put(@NonNull String key, String value) {
        mmkv.encode(key, value);
        return true;
    }

    /**
     * put
     *
     * @param key key
     * @param value value
     * @return true or false
     */
    public boolean put(@NonNull String key, Set<String> value) {
        mmkv.encode(key, value);
        return true;
    }

    /**
     * put
     *
     * @param key key
     * @param value value
     * @return true or false
     */
    public boolean put(@NonNull String key, boolean value) {
        mmkv.encode(key, value);
        return true;
    }

    /**
     * remove
     *
     * @param key key
     * @return true or false
     */
    public boolean remove(@NonNull String key) {
        mmkv.removeValueForKey(key);
        return true;
    }
}
