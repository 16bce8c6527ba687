package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.content.Context;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;

import org.jetbrains.annotations.NotNull;

/**
 * Tells the player that the login is no longer valid; its only button closes it and confirms.
 */
public final class LoginAbnormityDialog extends ConfirmMessageDialog {
    public LoginAbnormityDialog(@NotNull Context context, @NotNull ConfirmListener listener) {
        // A null cancel text hides the cancel button, so the quit button is the only way out. It
        // dismisses before the listener's onConfirm runs.
        super(context, listener, "gcjoint_sdk_login_abnormity_title", "gcjoint_sdk_login_abnormity_message",
                "gcjoint_sdk_quit", null, true);
    }

    /**
     * Builds the dialog on the activity it is shown on.
     */
    public static final class LoginAbnormityDialogFactory extends ConfirmMessageDialog.Builder {
        public LoginAbnormityDialogFactory(@NotNull ConfirmListener listener) {
            super(listener, LoginAbnormityDialog::new);
        }
    }
}
