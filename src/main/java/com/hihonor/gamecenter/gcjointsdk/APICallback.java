package com.hihonor.gamecenter.gcjointsdk;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

import org.jetbrains.annotations.Nullable;

/**
 * Result of an SDK call (init, user game info report, login): a result string on success, a code
 * and message on failure.
 */
@Keep
public interface APICallback {
    /**
     * result is nullable even on success. Failures use errorCode, whose message may be null.
     */
    @Keep
    void onSuccess(@Nullable String result);

    @Keep
    void onFailure(int errorCode, @Nullable String errorMessage);
}
