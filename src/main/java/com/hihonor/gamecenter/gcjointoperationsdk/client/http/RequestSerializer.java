package com.hihonor.gamecenter.gcjointoperationsdk.client.http;

/**
 * Turns a request config into bytes after init.
 */
public interface RequestSerializer {
    void init();

    byte[] serialize(HttpRequestConfig config);

}
