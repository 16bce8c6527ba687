package com.hihonor.gamecenter.gcjointoperationsdk.listener;

/**
 * Both buttons of a confirm dialog.
 */
public interface ConfirmListener {
    /**
     * Each button maps to one method, and neither carries data.
     */
    void onConfirm();

    void onCancel();
}
