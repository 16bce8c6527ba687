/*
 * Receives install information as a JSONObject through its single callback.
 */
package com.u8.sdk.ad;

import org.json.JSONObject;

/**
 * 获取安装信息
 */
public interface OnU8GravityInstallInfoListener {

    void getGravityInfo(JSONObject info);

}
