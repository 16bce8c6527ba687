package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.app.Activity;
import android.content.Context;

import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Asks whether to log in with another account. Confirm keeps the dialog up while the account
 * check runs (the caller dismisses it when done); cancel closes it and keeps the current account.
 */
public final class ChangeAccountDialog extends ConfirmMessageDialog {
    public ChangeAccountDialog(@NotNull Context context, @NotNull ConfirmListener listener) {
        super(context, listener, "gcjoint_sdk_change_account_title", "gcjoint_sdk_change_account_message",
                "gcjoint_sdk_change_account_confirm", "gcjoint_sdk_continue_game", false);
    }

    /**
     * Builds the dialog on the activity it is shown on.
     */
    public static final class ChangeAccountDialogBuilder extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog {
        @NotNull
        private final ConfirmListener listener;

        public ChangeAccountDialogBuilder(@NotNull ConfirmListener listener) {
            super(null, 1, null);
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
        }

        @Override
        public TransparentDialog createDialog() {
            return (TransparentDialog) create();
        }

        @NotNull
        public ChangeAccountDialog create() {
            Activity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            return new ChangeAccountDialog(activity, this.listener);
        }
    }
}
