package com.hihonor.cloudservice.common;

/**
 * Stand-in for the account service's error type (the account SDK is not available here):
 * a failed account call with the service's status code.
 */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
