/*
 * Reports an account bind result, as success or failure with a message.
 */
package com.u8.sdk.ad;

/**
 * 账号绑定
 */
public interface DJChannelAccountBindListener {

    void onAccountBindSuccess(String msg);

    void onAccountBindFail(String msg);
}
