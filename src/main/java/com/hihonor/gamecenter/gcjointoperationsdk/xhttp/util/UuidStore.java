/*
 * Holds process-wide static state around one preferences store that init creates. It provides a
 * persistent random UUID and encrypted byte values stored as text. getUuid and the value methods
 * return null or do nothing until init has run. Values pass through KeystoreCipher's default
 * instance and then BaseCodec before they are stored under the caller's key.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.BaseCodec;

/**
 * The type Uuid store.
 *
 */
public class UuidStore {
    private static final String KEY_UUID = "KEY_UUID";
    private static volatile boolean initialized;
    private static volatile String uuid;
    private static PrefsStore prefs;
    private static Context appContext;

    public static void init(Context applicationContext) {
        // Only the first call takes effect; later calls with a different context keep the original
        // store.
        if (!initialized) {
            appContext = applicationContext.getApplicationContext();
            prefs = new PrefsStore(appContext);
            initialized = true;
        }
    }

    public static PrefsStore getPrefs() {
        return prefs;
    }

    /**
     * Gets uuid.
     *
     * @return the uuid
     */
    public static String getUuid() {
        // Lookup order is the in-memory copy, then the stored value, then a new UUID. The new UUID
        // is written back so that later launches return the same value.
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        if (prefs == null) {
            return null;
        }
        uuid = prefs.getString(KEY_UUID, null);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        uuid = UUID.randomUUID().toString();
        prefs.putString(KEY_UUID, uuid);
        return uuid;
    }

    public static byte[] loadEncrypted(String key) {
        if (prefs == null) {
            return null;
        }
        String s = prefs.getString(key, "");
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        byte[] decode = BaseCodec.getDecoder().decode(s);
        byte[] decrypt = KeystoreCipher.getDefault().decrypt(decode);
        return decrypt;
    }

    public static void remove(String key) {
        if (prefs == null) {
            return;
        }
        prefs.remove(key);
    }

    public static void saveEncrypted(String key, byte[] value) {
        if (prefs == null) {
            return;
        }
        byte[] encrypt = KeystoreCipher.getDefault().encrypt(value);
        // If encryption fails, nothing is written and any previous value under key stays as it
        // was.
        if (encrypt != null) {
            prefs.putString(key, BaseCodec.getEncoder().encode(encrypt));
        }
    }
}
