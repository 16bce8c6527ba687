package com.u8.sdk.ad;

/**
 * 实名制
 */
public interface OnRealNameVerifyListener {

    /**
     * @param nAge
     * @Title: onRealNameVerifySuccess
     * @Description: 实名认证成功回调
     */
    void onRealNameVerifySuccess(int nAge);

    /**
     * @param nCode
     * @param sMsg
     * @Title: onRealNameVerifyFail
     * @Description: 实名认证失败
     */
    void onRealNameVerifyFail(int nCode, String sMsg);
}
