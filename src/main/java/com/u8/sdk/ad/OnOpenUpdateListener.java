package com.u8.sdk.ad;

/**
 * openudpate
 */
public interface OnOpenUpdateListener {

    /**
     * open 拒绝升级
     */
    public void onCancel();
}
