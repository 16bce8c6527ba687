/*
 * Prompts for a game update on the shared confirm layout and reports the outcome to a TaskListener
 * through a single flag. The update button sets updateChosen before dismissing, and the overridden
 * dismiss reports onFinish only while that flag is unset. So an update click produces onStart with
 * no onFinish, while cancel or any other dismissal produces onFinish. The title and cancel views
 * are kept in fields so that setVersion and setForceUpdate can still change the dialog after
 * construction, which is what the builder's init block relies on.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hihonor.gamecenter.common.dialog.TaskListener;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Offers a new version of the game. Update reports onStart; closing it any other way reports
 * onFinish. A forced update has no cancel button and cannot be closed without updating.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public final class UpdateDialog extends BaseDialog {
    /**
     * Receives onStart from the update click and onFinish from every other dismissal.
     */
    @NotNull
    private final TaskListener listener;
    /**
     * Kept so setVersion can rewrite the title after the constructor has finished.
     */
    @NotNull
    private final TextView titleView;
    /**
     * Kept so setForceUpdate can hide or show the cancel button later.
     */
    @NotNull
    private final Button cancelButton;
    /**
     * Set only by the update click and never cleared, so once it is true no later dismiss reports
     * onFinish.
     */
    private boolean updateChosen;

    public UpdateDialog(@NotNull Context context, @Nullable AppInfoBtoBean appInfo, @NotNull TaskListener listener) {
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
        // The forced case depends on this: once the cancel button is hidden, the back key cannot
        // close the dialog either.
        setCancelable(false);
        this.titleView = view.findViewById(R.id.hwdialogpattern_title);
        TextView messageView = view.findViewById(R.id.tv_message);
        String description = appInfo == null ? null : appInfo.getUpdateDescription();
        // A null appInfo, a null description and an empty description all fall back to the generic
        // update message.
        if (description == null || description.length() == 0) {
            messageView.setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_version_update_message")));
        } else {
            messageView.setText(description);
        }
        // With no appInfo, the title is formatted with an empty version string.
        setVersion(appInfo == null ? "" : appInfo.getVersionName());
        Button confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_update")));
        // The flag must be set before dismiss, otherwise the overridden dismiss would also report
        // onFinish. onStart follows once the dialog is gone.
        confirmButton.setOnClickListener(v -> {
            this.updateChosen = true;
            dismiss();
            this.listener.onStart();
        });
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.cancelButton.setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_cancel")));
        // Cancel only dismisses; the onFinish report comes from the overridden dismiss, which any
        // other dismissal of the dialog also reaches.
        this.cancelButton.setOnClickListener(v -> dismiss());
    }

    public final void setVersion(@NotNull String version) {
        Intrinsics.checkNotNullParameter(version, "version");
        // The title string is a format string, and the version fills its argument; for example, a
        // version of "2.1" is inserted into that template.
        this.titleView.setText(AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(getContext(), "gcjoint_sdk_version_update_title"), version));
    }

    public final void setForceUpdate(boolean forceUpdate) {
        // False sets the button back to VISIBLE, so a forced state can be undone.
        this.cancelButton.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // The window closes first, and only then is the listener told, unless the update was
        // chosen.
        super.dismiss();
        if (!this.updateChosen) {
            this.listener.onFinish();
        }
    }

    /**
     * Builds the dialog on the activity it is shown on; the init block fills in version and force
     * flag once the dialog exists.
     */
    public static final class UpdateDialogBuilder extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog {
        @Nullable
        private final AppInfoBtoBean appInfo;
        @NotNull
        private final TaskListener listener;

        public UpdateDialogBuilder(@Nullable AppInfoBtoBean appInfo, @NotNull TaskListener listener, @NotNull Function0<Unit> initBlock) {
            // The init block goes to the base builder; appInfo may be null and is handled in the
            // dialog's constructor.
            super(initBlock);
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.appInfo = appInfo;
            this.listener = listener;
        }

        @Override
        public TransparentDialog createDialog() {
            // The cast throws ClassCastException if UpdateDialog is not a TransparentDialog.
            return (TransparentDialog) create();
        }

        @NotNull
        public UpdateDialog create() {
            Activity activity = getActivity();
            // Requires the builder's activity to be set before creation.
            Intrinsics.checkNotNull(activity);
            return new UpdateDialog(activity, this.appInfo, this.listener);
        }
    }
}
