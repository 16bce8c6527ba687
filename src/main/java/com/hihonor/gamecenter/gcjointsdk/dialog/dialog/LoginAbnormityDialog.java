package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.app.Activity;
import android.content.Context;

import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Tells the player that the login is no longer valid; its only button closes it and confirms.
 */
public final class LoginAbnormityDialog extends ConfirmMessageDialog {
    public LoginAbnormityDialog(@NotNull Context context, @NotNull ConfirmListener listener) {
        super(context, listener, "gcjoint_sdk_login_abnormity_title", "gcjoint_sdk_login_abnormity_message",
                "gcjoint_sdk_quit", null, true);
    }

    /**
     * Builds the dialog on the activity it is shown on.
     */
    public static final class LoginAbnormityDialogFactory extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog {
        @NotNull
        private final ConfirmListener listener;

        public LoginAbnormityDialogFactory(@NotNull ConfirmListener listener) {
            super(null, 1, null);
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
        }

        @Override
        public TransparentDialog createDialog() {
            return (TransparentDialog) create();
        }

        @NotNull
        public LoginAbnormityDialog create() {
            Activity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            return new LoginAbnormityDialog(activity, this.listener);
        }
    }
}
