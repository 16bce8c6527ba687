/*
 * Names four download commands, each with a fixed integer code from 0 to 3 that getCode returns.
 */
package com.hihonor.gamecenter.crypto;

public enum DownloadCommand {
    AUTO(0),
    PAUSE(1),
    CONTINUE(2),
    STOP(3);

    private final int code;

    DownloadCommand(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
