// Stand-in for the SDK's REST client (com.hihonor.net, not available): result callback of Call.enqueue.
package com.hihonor.net.rest;

public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
