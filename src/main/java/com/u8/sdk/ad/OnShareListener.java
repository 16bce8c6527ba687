package com.u8.sdk.ad;

/**
 * 其他SDK分享
 */
public interface OnShareListener {

    /**
     * @param msg
     * @Title: shareSuccess
     * @Description: 分享成功
     */
    void shareSuccess(String msg);

    /**
     * @param msg
     * @param errMsg
     * @Title: shareFail
     * @Description: 分享失败
     */
    void shareFail(String msg, String errMsg);

    /**
     * @param msg
     * @Title: shareCancel
     * @Description: 分享取消
     */
    void shareCancel(String msg);


    /**
     * @param msg
     * @Title: shareStart
     * @Description: 开始分享
     */
    void shareStart(String msg);
}
