package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Asks whether to log in with another account. Confirm keeps the dialog up while the account
 * check runs (the caller dismisses it when done); cancel closes it and keeps the current account.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public final class ChangeAccountDialog extends BaseDialog {
    @NotNull
    private final ConfirmListener listener;

    public ChangeAccountDialog(@NotNull Context context, @NotNull ConfirmListener listener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.gcjoint_sdk_transparent));
        }
        View view = LayoutInflaterProvider.wrap(context).inflate(ResourceLoaderKt.getLayoutIdPlugin(context, "gcjoint_sdk_dialog_common_confirm"), null);
        setRootView(view);
        // Closed only through its buttons: back and outside touches are ignored.
        setCancelable(false);
        ((TextView) view.findViewById(R.id.hwdialogpattern_title)).setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_change_account_title")));
        ((TextView) view.findViewById(R.id.tv_message)).setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_change_account_message")));
        Button confirmButton = view.findViewById(R.id.btn_confirm);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton.setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_change_account_confirm")));
        confirmButton.setOnClickListener(v -> {
            listener.onConfirm();
        });
        cancelButton.setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_continue_game")));
        cancelButton.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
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
