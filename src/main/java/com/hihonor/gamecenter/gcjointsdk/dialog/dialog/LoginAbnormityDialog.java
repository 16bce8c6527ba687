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
 * Tells the player that the login is no longer valid; its only button closes it and confirms.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public final class LoginAbnormityDialog extends BaseDialog {
    @NotNull
    private final ConfirmListener listener;

    public LoginAbnormityDialog(@NotNull Context context, @NotNull ConfirmListener listener) {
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
        ((TextView) view.findViewById(R.id.hwdialogpattern_title)).setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_login_abnormity_title")));
        ((TextView) view.findViewById(R.id.tv_message)).setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_login_abnormity_message")));
        Button confirmButton = view.findViewById(R.id.btn_confirm);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton.setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_quit")));
        confirmButton.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        cancelButton.setVisibility(View.GONE);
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
