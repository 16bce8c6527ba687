package com.hihonor.gamecenter.gcjointoperationsdk.listener;

import com.hihonor.gamecenter.gcjointoperationsdk.callback.SubmitDialog;

import org.jetbrains.annotations.Nullable;

/**
 * The real-name dialog: the name and ID number the user submits, with the dialog to unlock when the answer comes, or why it was closed (1 cancel button, 2 any other close).
 */
public interface SubmitCallback {
    /**
     * pid and sid may both be null, so check them before passing them on.
     */
    void onSubmit(@Nullable String pid, @Nullable String sid, @Nullable SubmitDialog dialog);

    void onResult(int code);
}
