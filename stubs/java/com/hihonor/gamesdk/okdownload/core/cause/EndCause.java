/*
 * Stand-in for the okdownload core that com.hihonor.gamesdk.okdownload's own files call (the
 * download library is not served): why a task ended.
 */
package com.hihonor.gamesdk.okdownload.core.cause;

public enum EndCause {
    COMPLETED,
    ERROR,
    CANCELED,
    /** The server refused the request (HTTP 401 or 403). */
    TOKEN_ERR
}
