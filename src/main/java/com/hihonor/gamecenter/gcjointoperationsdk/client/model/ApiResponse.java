package com.hihonor.gamecenter.gcjointoperationsdk.client.model;

/**
 * Envelope of the key service's answers: a code, a message and the data.
 */
public class ApiResponse<T> {
    /**
     * There are no setters, so only reflective deserialization can fill these fields.
     */
    private String code;

    private String msg;

    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
