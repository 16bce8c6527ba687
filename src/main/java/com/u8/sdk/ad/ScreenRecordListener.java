/*
 * A screen-record operation reports its outcome through one of two callbacks.
 */
package com.u8.sdk.ad;

/**
 * 录屏结果，jsonStr 为渠道返回的结果
 */
public interface ScreenRecordListener {
    void onScreenRecordSuccess(String jsonStr);

    void onScreenRecordFail(String jsonStr);
}
