/*
 * Subclasses supply only string resource names and a dismiss flag, and this constructor builds
 * everything else on the shared confirm layout. Each name is resolved to an id through
 * ResourceLoaderKt against the given context, and the text is then read from the AppTraces
 * resources. Button clicks go to the ConfirmListener: confirm calls onConfirm, after dismissing
 * only when the flag is set, and cancel dismisses and then calls onCancel. The Builder pairs a
 * listener with a subclass constructor reference, so each subclass's builder is a one-line super
 * call.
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
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import java.util.function.BiFunction;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The common confirm dialog: a title, a message, a confirm button and, unless its text is null, a
 * cancel button, each text given by its string name. Confirm dismisses the dialog first unless
 * the dialog stays up while the caller works; cancel always does.
 */
@SuppressLint("UseCompatLoadingForDrawables")
abstract class ConfirmMessageDialog extends BaseDialog {

    ConfirmMessageDialog(@NotNull Context context, @NotNull ConfirmListener listener, @NotNull String title,
            @NotNull String message, @NotNull String confirm, @Nullable String cancel, boolean dismissOnConfirm) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout's own background
            // visible around the dialog.
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.gcjoint_sdk_transparent));
        }
        // The layout id is looked up by name at run time rather than through R.layout; the view is
        // inflated without a parent and attached through setRootView.
        View view = LayoutInflaterProvider.wrap(context).inflate(ResourceLoaderKt.getLayoutIdPlugin(context, "gcjoint_sdk_dialog_common_confirm"), null);
        setRootView(view);
        // Closed only through its buttons: back and outside touches are ignored.
        setCancelable(false);
        ((TextView) view.findViewById(R.id.hwdialogpattern_title)).setText(text(context, title));
        ((TextView) view.findViewById(R.id.tv_message)).setText(text(context, message));
        Button confirmButton = view.findViewById(R.id.btn_confirm);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton.setText(text(context, confirm));
        // When dismissOnConfirm is set, the dismiss comes before onConfirm, so the listener runs
        // with the dialog already closed. When it is not set, nothing here closes the dialog, and
        // every further click calls onConfirm again until the listener dismisses it.
        confirmButton.setOnClickListener(v -> {
            if (dismissOnConfirm) {
                dismiss();
            }
            listener.onConfirm();
        });
        // A null cancel name yields a one-button dialog, as LoginAbnormityDialog does. Because the
        // dialog is not cancelable, confirm is then the only way out. The early return skips the
        // text lookup and the click handler for the hidden button.
        if (cancel == null) {
            cancelButton.setVisibility(View.GONE);
            return;
        }
        cancelButton.setText(text(context, cancel));
        cancelButton.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    /**
     * Builds a confirm dialog on the activity it is shown on.
     */
    abstract static class Builder extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog {
        @NotNull
        private final ConfirmListener listener;
        @NotNull
        private final BiFunction<Activity, ConfirmListener, ConfirmMessageDialog> dialog;

        Builder(@NotNull ConfirmListener listener, @NotNull BiFunction<Activity, ConfirmListener, ConfirmMessageDialog> dialog) {
            super(null, 1, null);
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public TransparentDialog createDialog() {
            // getActivity must already be set when createDialog runs; the not-null check throws
            // here otherwise.
            Activity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            // A subclass constructor taking (Context, ConfirmListener) fits this BiFunction
            // because an Activity is a Context.
            return dialog.apply(activity, listener);
        }
    }

    /**
     * The id is resolved with the caller's context but read from the AppTraces resources, so both
     * must refer to the same resource set. Returning a CharSequence keeps any styling in the
     * string.
     */
    private static CharSequence text(Context context, String name) {
        return AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, name));
    }
}
