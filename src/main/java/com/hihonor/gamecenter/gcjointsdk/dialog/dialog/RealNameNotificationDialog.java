package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.content.Context;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;

import org.jetbrains.annotations.NotNull;

/**
 * Tells the player that real-name authentication is required to play: confirm goes to the
 * authentication, cancel leaves the game.
 */
public final class RealNameNotificationDialog extends ConfirmMessageDialog {
    public RealNameNotificationDialog(@NotNull Context context, @NotNull ConfirmListener listener) {
        // Both buttons dismiss first, then call the listener: go-authenticate reports onConfirm,
        // quit reports onCancel. Back and outside touches do nothing.
        super(context, listener, "gcjoint_sdk_real_name_authentication",
                "gcjoint_sdk_real_name_notification_message", "gcjoint_sdk_go_authenticate", "gcjoint_sdk_quit", true);
    }

    /**
     * Builds the dialog on the activity it is shown on.
     */
    public static final class RealNameNotificationDialogFactory extends ConfirmMessageDialog.Builder {
        public RealNameNotificationDialogFactory(@NotNull ConfirmListener listener) {
            super(listener, RealNameNotificationDialog::new);
        }
    }
}
