/*
 * Holds the SDK version as a readable name and a matching numeric code, alongside a singleton
 * INSTANCE with no other state.
 */
package com.hihonor.gamecenter.gcjointsdk.cons;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public final class ComCons {
    @NotNull
    public static final ComCons INSTANCE = new ComCons();


    @Keep
    @NotNull
    public static final String SDK_VERSION_NAME = "2.0.9.301";

    @Keep
    public static final int SDK_VERSION_CODE = 20009301;

    private ComCons() {
    }
}
