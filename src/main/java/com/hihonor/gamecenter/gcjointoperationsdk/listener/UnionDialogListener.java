package com.hihonor.gamecenter.gcjointoperationsdk.listener;

/**
 * The welcome dialog: the user asked to switch account, or the dialog closed by itself.
 */
public interface UnionDialogListener {
    void onConfirm();

    /**
     * This is not a failure; the dialog closed without user input.
     */
    void onTimeout();
}
