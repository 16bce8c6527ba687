/*
 * Shows a fixed explanation of permissions on the same confirm layout the other dialogs use. The
 * title and message come from fixed string names, the cancel button is hidden, and the confirm
 * button only dismisses. No listener is involved, so closing the dialog reports to no one.
 * PermissionDescDialogFactory creates a new instance on the activity it holds; createDialog and
 * create both return that new dialog.
 */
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
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Explains the permissions the game service uses, opened from the permission link of the privacy
 * text; one button closes it.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public final class PermissionDescDialog extends BaseDialog {

    public PermissionDescDialog(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.gcjoint_sdk_transparent));
        }
        View view = LayoutInflaterProvider.wrap(context).inflate(ResourceLoaderKt.getLayoutIdPlugin(context, "gcjoint_sdk_dialog_common_confirm"), null);
        setRootView(view);
        // Unlike the confirm dialogs, the back key may also close this one. This is harmless
        // because closing it has no side effects.
        setCancelable(true);
        ((TextView) view.findViewById(R.id.hwdialogpattern_title)).setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_china_game_full_service_permission")));
        ((TextView) view.findViewById(R.id.tv_message)).setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_permission_desc_content")));
        // Hiding the cancel button leaves a single centered action: the confirm button, labelled
        // with the acknowledgement text.
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        Button confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_i_know")));
        // A plain dismiss with no callback, so the caller learns nothing about when the player has
        // finished reading.
        confirmButton.setOnClickListener(v -> dismiss());
    }

    /**
     * Builds the dialog on the activity it is shown on.
     */
    public static final class PermissionDescDialogFactory extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog {
        public PermissionDescDialogFactory() {
            super(null, 1, null);
        }

        @Override
        public TransparentDialog createDialog() {
            // Delegates to create, which gives callers the typed dialog. The cast throws
            // ClassCastException if the result is not a TransparentDialog.
            return (TransparentDialog) create();
        }

        @NotNull
        public PermissionDescDialog create() {
            Activity activity = getActivity();
            // Fails here when the factory has no activity yet.
            Intrinsics.checkNotNull(activity);
            return new PermissionDescDialog(activity);
        }
    }
}
