package com.u8.sdk.ad;

/**
 * 获取渠道ID
 */
public interface OnGetRLYQChannelListener {

    //渠道字段
    void rlyqChannel(String param);

}
