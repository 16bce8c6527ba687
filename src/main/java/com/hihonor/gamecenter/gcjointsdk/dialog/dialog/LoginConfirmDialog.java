package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.content.Context;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;

import org.jetbrains.annotations.NotNull;

/**
 * Asks the player to log in with the account before playing: confirm logs in, cancel leaves.
 */
public final class LoginConfirmDialog extends ConfirmMessageDialog {
    public LoginConfirmDialog(@NotNull Context context, @NotNull ConfirmListener listener) {
        // Both buttons close the dialog before the listener hears of it. Login reports onConfirm;
        // quit is the cancel button and reports onCancel.
        super(context, listener, "gcjoint_sdk_login_confirm_title", "gcjoint_sdk_login_confirm_message",
                "gcjoint_sdk_login", "gcjoint_sdk_quit", true);
    }

    /**
     * Builds the dialog on the activity it is shown on.
     */
    public static final class LoginConfirmDialogBuilder extends ConfirmMessageDialog.Builder {
        public LoginConfirmDialogBuilder(@NotNull ConfirmListener listener) {
            super(listener, LoginConfirmDialog::new);
        }
    }
}
