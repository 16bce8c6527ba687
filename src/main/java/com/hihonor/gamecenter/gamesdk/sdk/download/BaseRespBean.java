/*
 * Holds a response's error code and optional message. isSuccess treats code 0 as success, so a
 * newly created bean, whose code defaults to 0, reads as successful.
 */
package com.hihonor.gamecenter.gamesdk.sdk.download;

import org.jetbrains.annotations.Nullable;

public class BaseRespBean {
    private int errorCode;

    @Nullable
    private String errorMessage;

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Nullable
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setErrorMessage(@Nullable String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final boolean isSuccess() {
        return this.errorCode == 0;
    }
}
