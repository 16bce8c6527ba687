/*
 * Reports an achievement upload result: an Object on success, text on failure.
 */
package com.u8.sdk.ad;

public interface OnMGKYAchievementListener {

    //上报成功
    void OnMGKYAchievementSuccess(Object json);

    //上报失败
    void OnMGKYAchievementFail(String msg);

}
