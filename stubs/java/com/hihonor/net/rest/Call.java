// Stand-in for the SDK's REST client (com.hihonor.net, not available): a call made by RestClient, handed on to OkHttp.
package com.hihonor.net.rest;

import java.io.IOException;

/**
 * One request of a RestClient interface method; it runs once, blocking or in the background.
 */
public interface Call<T> {
    Response<T> execute() throws IOException;

    void enqueue(Callback<T> callback);
}
