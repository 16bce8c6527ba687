package com.u8.sdk.websocket.response;

/**
 * A message that could not be sent, with the reason.
 */
public class ErrorResponse {
    private String requestText;
    private Throwable cause;

    public ErrorResponse(String requestText, Throwable cause) {
        this.requestText = requestText;
        this.cause = cause;
    }

    /**
     * Drops the message and the reason once the listener is done with them.
     */
    public void release() {
        // Each listener receives its own ErrorResponse, so releasing one leaves the others intact.
        requestText = null;
        cause = null;
    }
}
