// Stand-in for the server address lookup library (com.hihonor.framework.network.grs, not available).
package com.hihonor.framework.network.grs;

public interface IQueryUrlCallBack {
    void onCallBackSuccess(String url);

    void onCallBackFail(int errorCode);
}
