/*
 * A cancelable loading dialog with a transparent window and a progress bar, which closes itself 10
 * seconds after being shown. show() clears the dismissed flag and schedules the timeout. dismiss()
 * runs once per show, removing the pending timeout before closing. The nested Creator builds one
 * from the builder's activity.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint({"UseCompatLoadingForDrawables"})
public final class LoadingDialog extends BaseDialog {
    @NotNull
    private Context context;
    // Reset by each show() and set by the first dismiss() after it.
    private boolean dismissed;
    @Nullable
    private ProgressBar progressBar;
    // Replaced on every show() and cleared by dismiss(), so it is non-null only while a timeout is
    // pending.
    @Nullable
    private Runnable timeoutTask;

    public LoadingDialog(@NotNull Context context) {
        super(context);
        this.context = context;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.gcjoint_sdk_transparent));
        }
        // The layout id is looked up by name through the plugin resource loader, and the inflated
        // view becomes the dialog's root.
        View inflate = LayoutInflaterProvider.wrap(this.context).inflate(ResourceLoaderKt.getLayoutIdPlugin(this.context, "gcjoint_sdk_dialog_loading_progress"), null);
        setRootView(inflate);
        setCancelable(true);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.loading_view);
    }

    // show() overwrites this field with its own timeout runnable, so a value set here before
    // show() is replaced.
    public final void setTimeoutTask(@Nullable Runnable runnable) {
        this.timeoutTask = runnable;
    }

    @Override
    public void show() {
        this.dismissed = false;
        super.show();
        // Dismiss automatically if still showing after 10 seconds
        this.timeoutTask = () -> dismissOnTimeout(this);
        MultipleExecutor2.INSTANCE.postDelayed(this.timeoutTask, 10000L);
    }

    private static final void dismissOnTimeout(LoadingDialog loadingDialog) {
        // dismiss() nulls timeoutTask, so a timeout that fires after a manual dismiss does
        // nothing.
        if (loadingDialog.timeoutTask != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The flag makes dismiss run once per show. Later calls, including the timeout, do
        // nothing.
        if (!this.dismissed) {
            this.dismissed = true;
            Runnable timeoutTask2 = this.timeoutTask;
            if (timeoutTask2 != null) {
                // Removing the callback stops the timeout from firing after the dialog has already
                // closed.
                MultipleExecutor2.INSTANCE.removeCallbacks(timeoutTask2);
                setTimeoutTask((Runnable) null);
            }
            super.dismiss();
        }
    }

    public static final class Creator extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog {
        public Creator() {
            super(null, 1, null);
        }

        @Override
        public TransparentDialog createDialog() {
            return (TransparentDialog) create();
        }

        @NotNull
        public LoadingDialog create() {
            // The builder's activity is used as the dialog's context.
            Activity activity = getActivity();
            LoadingDialog loadingDialog = new LoadingDialog(activity);
            return loadingDialog;
        }
    }
}
