/*
 * A non-cancelable dialog that shows download progress as text and as a bar, with an optional
 * title and cancel button. The constructor inflates the layout by name, wraps it with setRootView
 * and wires up the views. setMessage and setProgress update those views and return the dialog for
 * chaining. The builder creates the dialog from its activity, and dismissAfter closes it after a
 * delay on MultipleExecutor2, first calling an optional cancel callback.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CancellationSignal;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 下载进度弹窗
 */
@SuppressLint("UseCompatLoadingForDrawables")
public final class DownloadProgressDialog extends BaseDialog {
    @Nullable
    private TextView messageView;
    @Nullable
    private TextView progressTextView;
    @Nullable
    private Button cancelButton;
    @Nullable
    private ProgressBar progressBar;
    @Nullable
    private TextView titleView;
    @Nullable
    private ConstraintLayout titleLayout;
    @Nullable
    private View.OnClickListener cancelListener;

    /**
     * hideCancel and showTitle fix the button and title visibility for the dialog's life; nothing
     * later changes them.
     */
    public DownloadProgressDialog(@NotNull Context context, boolean hideCancel, boolean showTitle) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources()
                    .getDrawable(R.color.gcjoint_sdk_transparent));
            // BaseDialog.show later resets the width from the display.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View view = LayoutInflaterProvider.from(context).inflate(ResourceLoaderKt.getLayoutIdPlugin(context, "gcjoint_sdk_dialog_download_progress"), null);
        setRootView(view);
        // Back presses and outside taps don't close it; only calls to dismiss, including through
        // dismissAfter, do.
        setCancelable(false);
        this.titleLayout = view.findViewById(R.id.layout_title);
        this.messageView = view.findViewById(R.id.tv_message);
        this.progressTextView = view.findViewById(R.id.tv_progress);
        this.cancelButton = view.findViewById(R.id.tv_cancel);
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.titleView = view.findViewById(R.id.hwdialogpattern_title);
        // The summary view is always hidden, since the message and progress have their own views.
        View alertDialogView = (View) view.findViewById(R.id.hwdialogpattern_summary);
        alertDialogView.setVisibility(View.GONE);
        View cancelBtn = view.findViewById(R.id.tv_cancel);
        TextView button = (TextView) cancelBtn;
        if (showTitle) {
            if (this.titleLayout != null) {
                this.titleLayout.setVisibility(View.VISIBLE);
            }
            if (this.titleView != null) {
                this.titleView.setText(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),
                        "gcjoint_sdk_service_apk_install"));
            }
        } else {
            if (this.titleLayout != null) {
                this.titleLayout.setVisibility(View.GONE);
            }
        }
        // 是否显示取消
        if (hideCancel) {
            button.setVisibility(View.INVISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
            // The listener is read at click time, so setCancelListener may be called after
            // construction; until then a click does nothing. The listener receives the inflated
            // root view, not the button.
            button.setOnClickListener(l -> {
                if (this.cancelListener != null) {
                    this.cancelListener.onClick(view);
                }
            });
        }
    }

    @NotNull
    public final DownloadProgressDialog setMessage(int resId) {
        if (this.messageView != null) {
            this.messageView.setText(AppTraces.INSTANCE.getResources().getText(resId));
        }
        return this;
    }

    /**
     * The number is formatted into the plugin string gcjoint_sdk_progress and also set on the bar,
     * so 42 fills that string's format with 42 and puts the bar at 42.
     */
    @NotNull
    public final DownloadProgressDialog setProgress(int progress) {
        if (this.progressTextView != null) {
            String temp = String.format(AppTraces.INSTANCE.getResources()
                    .getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_progress")), progress);
            progressTextView.setText((CharSequence) temp);
        }
        if (this.progressBar != null) {
            this.progressBar.setProgress(progress);
        }
        return this;
    }

    public final void setCancelListener(@NotNull View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Extends the generic dialog builder in the dialog package, not this package's BaseDialog.
     * create uses the builder's activity and the two flags given here.
     */
    public static final class DownloadProgressDialogBuilder extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog {
        private final boolean hideCancel;
        private final boolean showTitle;

        public DownloadProgressDialogBuilder(boolean hideCancel, boolean showTitle, @NotNull Function0<Unit> initBlock) {
            super(initBlock);
            this.hideCancel = hideCancel;
            this.showTitle = showTitle;
        }

        @Override
        public TransparentDialog createDialog() {
            return create();
        }

        @NotNull
        public DownloadProgressDialog create() {
            return new DownloadProgressDialog(getActivity(), this.hideCancel, this.showTitle);
        }
    }

    public final void dismissAfter(long delayMillis) {
        dismissAfter(delayMillis, null);
    }

    /**
     * After delayMillis, the optional listener's onCancel runs first and then dismiss, which plays
     * the exit animation if an Activity host is still alive.
     */
    public final void dismissAfter(long delayMillis, @Nullable CancellationSignal.OnCancelListener cancelListener) {
        MultipleExecutor2.INSTANCE.postDelayed(() -> cancelAndDismiss(cancelListener, DownloadProgressDialog.this),
                delayMillis);
    }

    private static final void cancelAndDismiss(CancellationSignal.OnCancelListener cancelListener, DownloadProgressDialog this$0) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        this$0.dismiss();
    }
}
