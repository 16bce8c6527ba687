package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.content.Context;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;

import org.jetbrains.annotations.NotNull;

/**
 * Asks whether to log in with another account. Confirm keeps the dialog up while the account
 * check runs (the caller dismisses it when done); cancel closes it and keeps the current account.
 */
public final class ChangeAccountDialog extends ConfirmMessageDialog {
    public ChangeAccountDialog(@NotNull Context context, @NotNull ConfirmListener listener) {
        // The last argument false keeps the dialog open after confirm, so whoever handles
        // onConfirm must dismiss it. Cancel still closes it first and then reports onCancel.
        super(context, listener, "gcjoint_sdk_change_account_title", "gcjoint_sdk_change_account_message",
                "gcjoint_sdk_change_account_confirm", "gcjoint_sdk_continue_game", false);
    }

    /**
     * Builds the dialog on the activity it is shown on.
     */
    public static final class ChangeAccountDialogBuilder extends ConfirmMessageDialog.Builder {
        public ChangeAccountDialogBuilder(@NotNull ConfirmListener listener) {
            super(listener, ChangeAccountDialog::new);
        }
    }
}
