package com.hihonor.gamecenter.gamesdk.sdk.crypto;

import org.jetbrains.annotations.NotNull;

public final class ClickThrottle {
    @NotNull
    public static final ClickThrottle instance = new ClickThrottle();
    @NotNull
    public static final ClickThrottle Companion = instance;
    private static long lastClickTime;

    private ClickThrottle() {
    }

    /** Returns true if more than one second has passed since the previous call. */
    public final boolean allowClick() {
        long now = System.currentTimeMillis();
        // Every call updates the timestamp, rejected calls included, so steady tapping at
        // intervals under one second stays blocked. A first call is allowed, since lastClickTime
        // starts at 0.
        boolean passed = 1000 < now - lastClickTime;
        lastClickTime = now;
        return passed;
    }
}
