/*
 * Returns a random UUID that stays stable per install. It tries the memory cache first, then the
 * value saved in preferences, and otherwise creates and saves a new one.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.cloudclient.storage.PreferencesHelper;

import java.util.UUID;

/**
 * 获取uuid
 *
 */
public class DeviceIdUtil {
    private static String cachedUuid;

    /**
     * 获取uuid
     *
     * @param context 上下文对象
     * @return uuid
     */
    public static String getUuid(final Context context) {
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }
        PreferencesHelper preferences = new PreferencesHelper(context);
        cachedUuid = preferences.getString("KYE_UUID", null);
        // An empty stored value counts as missing and is replaced by a new UUID.
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }
        cachedUuid = UUID.randomUUID().toString();
        preferences.putString("KYE_UUID", cachedUuid);
        return cachedUuid;
    }
}
