package com.hihonor.gamecenter.gcjointoperationsdk.listener;

import org.jetbrains.annotations.Nullable;

/**
 * Progress of the floating activity or announcement dialogs: whether one is to be shown, that they are done, or why they failed.
 */
public interface FloatDialogListener {
    /**
     * isShow tells whether a dialog is to be shown; onFail's message may be null.
     */
    void onNeedShowDialog(boolean isShow);

    void onFinish();

    void onFail(int code, @Nullable String message);
}
