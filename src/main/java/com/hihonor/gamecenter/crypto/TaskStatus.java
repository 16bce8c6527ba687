/*
 * Names the download and install states of a task, each with a fixed integer code that getStatus
 * returns.
 */
package com.hihonor.gamecenter.crypto;

public enum TaskStatus {
    NONE(0),
    WAITING(102),
    START(104),
    DOWNLOADING(105),
    PAUSED(106),
    CANCELED(107),
    COMPLETED(108),
    FAILED(109),
    /**
     * Codes do not follow declaration order: PAUSE_ALL is 100, below WAITING's 102, so compare
     * getStatus values rather than ordinals.
     */
    PAUSE_ALL(100),
    PEND(200),
    INSTALLING(300),
    INSTALLED(301),
    INSTALL_FAILED(302),
    UPDATE(303);

    private final int status;

    TaskStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return status;
    }
}
