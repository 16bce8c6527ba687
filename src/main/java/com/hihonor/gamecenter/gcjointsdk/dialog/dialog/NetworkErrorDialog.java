/*
 * A non-cancelable, full-width dialog with a transparent background and one button whose clicks
 * are forwarded to a SimpleCallback. Clicking the button calls onComplete. Every dismiss calls
 * onError after the dialog closes. The nested Creator holds the callback and builds a new dialog
 * from the builder's activity.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.hihonor.gamecenter.common.callback.SimpleCallback;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint({"UseCompatLoadingForDrawables"})
public final class NetworkErrorDialog extends BaseDialog {
    @NotNull
    private Button goSettingButton;
    // Receives onComplete when the button is clicked and onError on each dismiss.
    @Nullable
    private SimpleCallback settingListener;

    public NetworkErrorDialog(@NotNull Context context, @NotNull SimpleCallback settingListener) {
        super(context);
        this.settingListener = settingListener;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.gcjoint_sdk_transparent));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // Width fills the parent and height wraps the content.
            window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View inflate = LayoutInflaterProvider.wrap(context).inflate(ResourceLoaderKt.getLayoutIdPlugin(context, "gcjoint_sdk_dialog_network_error"), null);
        setRootView(inflate);
        // Back presses and outside touches do not close it, so it closes only when code calls
        // dismiss().
        setCancelable(false);
        View findViewById = inflate.findViewById(R.id.go_setting);
        this.goSettingButton = (Button) findViewById;
        // The click does not close the dialog; it only notifies the callback.
        this.goSettingButton.setOnClickListener(view -> onGoSettingClick(this, view));
    }

    private static final void onGoSettingClick(NetworkErrorDialog networkErrorDialog, View view) {
        SimpleCallback simpleCallback = networkErrorDialog.settingListener;
        if (simpleCallback != null) {
            simpleCallback.onComplete();
        }
    }

    @Override
    public void dismiss() {
        // onError runs on every dismiss, so a caller that dismisses after the button click sees
        // onComplete followed by onError.
        super.dismiss();
        SimpleCallback simpleCallback = this.settingListener;
        if (simpleCallback != null) {
            simpleCallback.onError();
        }
    }

    public static final class Creator extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog {
        @NotNull
        private final SimpleCallback settingListener;

        public Creator(@NotNull SimpleCallback settingListener) {
            super(null, 1, null);
            this.settingListener = settingListener;
        }

        @Override
        public TransparentDialog createDialog() {
            return (TransparentDialog) create();
        }

        @NotNull
        public NetworkErrorDialog create() {
            Activity activity = getActivity();
            // Each create() builds a new dialog that shares the same callback.
            return new NetworkErrorDialog(activity, this.settingListener);
        }
    }
}
