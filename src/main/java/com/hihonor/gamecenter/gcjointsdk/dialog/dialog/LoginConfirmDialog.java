package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.app.Activity;
import android.content.Context;

import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Asks the player to log in with the account before playing: confirm logs in, cancel leaves.
 */
public final class LoginConfirmDialog extends ConfirmMessageDialog {
    public LoginConfirmDialog(@NotNull Context context, @NotNull ConfirmListener listener) {
        super(context, listener, "gcjoint_sdk_login_confirm_title", "gcjoint_sdk_login_confirm_message",
                "gcjoint_sdk_login", "gcjoint_sdk_quit", true);
    }

    /**
     * Builds the dialog on the activity it is shown on.
     */
    public static final class LoginConfirmDialogBuilder extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog {
        @NotNull
        private final ConfirmListener listener;

        public LoginConfirmDialogBuilder(@NotNull ConfirmListener listener) {
            super(null, 1, null);
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
        }

        @Override
        public TransparentDialog createDialog() {
            return (TransparentDialog) create();
        }

        @NotNull
        public LoginConfirmDialog create() {
            Activity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            return new LoginConfirmDialog(activity, this.listener);
        }
    }
}
