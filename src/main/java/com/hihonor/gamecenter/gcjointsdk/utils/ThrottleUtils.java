/*
 * Limits how often a call may proceed for each string key. isRecentCall returns true while the
 * last accepted call for that key is no more than intervalMs old. It stores the current time only
 * when it accepts a call. The stored times sit in one static map shared by every caller.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 调用频率限制工具
 */
public final class ThrottleUtils {
    public static final ThrottleUtils INSTANCE = new ThrottleUtils();
    private ThrottleUtils() {}

    // 存储每个key的上一次调用时间
    private static HashMap<String, Long> lastCallTimes = new HashMap<>();

    /**
     * 防抖检查方法
     * @param intervalMs 最小间隔时间(ms)
     * @param key 唯一标识符
     * @return true:调用过于频繁; false:允许调用
     */
    public final boolean isRecentCall(long intervalMs, @NotNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        long currentTime = System.currentTimeMillis();
        Long lastCallTime = lastCallTimes.get(key);

        // If lastCallTime is null, assign 0
        long safeLastCallTime = (lastCallTime == null) ? 0 : lastCallTime;

        // The comparison is strict. With intervalMs 500 and a stored time of 1000, a call at 1500
        // is rejected and one at 1501 is accepted. An unseen key counts as 0, so its first call
        // passes.
        if (currentTime - safeLastCallTime > intervalMs) {
            lastCallTimes.put(key, currentTime);
            return false;
        }
        // A rejected call does not update the stored time, so the window always counts from the
        // last accepted call.
        return true;
    }

    // 默认参数版本：mask 第1位为1时使用默认间隔500ms
    public static boolean isRecentCall$default(ThrottleUtils throttleUtils, long intervalMs, String key, int mask,
            Object marker) {
        // Kotlin default-argument bridge. When mask bit 1 is set, intervalMs is replaced by 500.
        // marker is ignored.
        return throttleUtils.isRecentCall((mask & 1) != 0 ? 500L : intervalMs, key);
    }
}
