/*
 * Implements DialogHandler by forwarding each call, one for one, to the DialogManager singleton
 * or, for the welcome and logging views, to the UnionDialogHelper singleton. The handler method
 * names often differ from the dialog they reach: clearDialogs, for example, shows the loading
 * dialog, and showToast refreshes the real-name dialog. The only state here is a static force flag
 * and a static click listener. showCheckDialog and showMessageDialog write these, and code
 * elsewhere reads them through Companion. Several calls are gated or enriched from SdkPreferences
 * at call time.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.hihonor.gamecenter.common.callback.SimpleCallback;
import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.common.dialog.TaskListener;
import com.hihonor.gamecenter.gcjointoperationsdk.base.DownloadProgressDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.FloatDialogListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SubmitCallback;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.UnionDialogListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.DialogManager;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.UnionDialogHelper;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogManagerImpl implements DialogHandler {

    @NotNull
    private static final String TAG = "DialogModule";
    /**
     * Written only by showCheckDialog and read through getForced and Companion.isForced; it stays
     * false until that method first runs.
     */
    private static boolean forced;

    /**
     * Holds the last listener given to showCheckDialog or showMessageDialog; it stays null until
     * one of them runs.
     */
    public static DialogInterface.OnClickListener listener;

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Reading before either privacy-dialog method has stored a listener throws
         * UninitializedPropertyAccessException, so the null return after it is never reached.
         */
        @NotNull
        public final DialogInterface.OnClickListener getListener() {
            DialogInterface.OnClickListener onClickListener = DialogManagerImpl.listener;
            if (onClickListener != null) {
                return onClickListener;
            }
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            return null;
        }

        /**
         * Rejects null through checkNotNullParameter, so once set, the field never goes back to
         * null.
         */
        public final void setListener(@NotNull DialogInterface.OnClickListener onClickListener) {
            Intrinsics.checkNotNullParameter(onClickListener, "<set-?>");
            DialogManagerImpl.listener = onClickListener;
        }

        /**
         * Reads the same static flag as getForced; there is no separate per-companion copy.
         */
        public final boolean isForced() {
            return DialogManagerImpl.getForced();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static accessor for the force flag, used by Companion.isForced.
     */
    public static final boolean getForced() {
        return forced;
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void bindCallback(@NotNull SimpleCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Hands the caller's callback to the game-time notice dialog, which owns it from then on.
        DialogManager.Companion.getInstance().showGameTimeNoticeDialog(listener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void clearDialogs() {
        // Shows the loading dialog and does not dismiss any other.
        DialogManager.Companion.getInstance().showLoadingDialog();
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void dismissDialog() {
        // Account results come on a network thread; the dialog's exit animation needs the main thread.
        MultipleExecutor2.runOnMainThread(() -> DialogManager.Companion.getInstance().dismissQuitDialog());
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showRefreshTip() {
        // Dismisses the privacy agreement dialogs that showCheckDialog and showMessageDialog open.
        DialogManager.Companion.getInstance().dismissPrivacyAgreementDialogs();
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    @Nullable
    public DownloadProgressDialog getCurrentPage() {
        // Nullable, so callers must cope with there being no download progress dialog.
        return DialogManager.Companion.getInstance().getDownloadProgressDialog();
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public boolean runWhenPageShown(@NotNull Runnable action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Returns runWhenProgressDialogShown's boolean as is, telling the caller whether
        // DialogManager took the action.
        return DialogManager.Companion.getInstance().runWhenProgressDialogShown(action);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void hideLoading() {
        // Delegates to UnionDialogHelper rather than DialogManager.
        UnionDialogHelper.Companion.getInstance().showLogging();
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void hidePayDialog(@NotNull ConfirmListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // When isGcDownloadClickCancel2 is true, nothing is shown and the listener is never handed
        // on or called.
        if (!SdkPreferences.INSTANCE.isGcDownloadClickCancel2()) {
            DialogManager.Companion.getInstance().showDownloadDialog(listener);
        }
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void release() {
        // Dismisses the real-name dialog that showVipHint opens.
        DialogManager.Companion.getInstance().dismissRealNameDialog();
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showActivityDialog(@NotNull UnionDialogListener unionDialogListener) {
        Intrinsics.checkNotNullParameter(unionDialogListener, "unionDialogListener");
        // The avatar URL and display name are read from SdkPreferences at the moment of the call,
        // so the welcome view shows whatever was stored last.
        UnionDialogHelper.Companion.getInstance().showWelcome(SdkPreferences.INSTANCE.getHeadPictureUrl(), SdkPreferences.INSTANCE.getDisplayName2(), unionDialogListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showActivityList(@NotNull ArrayList<QuickPayVipHintResp.ActivityInfo> activityInfoList) {
        Intrinsics.checkNotNullParameter(activityInfoList, "activityInfoList");
        DialogManager.Companion.getInstance().showActivityInfoDialog(activityInfoList);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showAppInfo(@Nullable AppInfoBtoBean appInfoBtoBean, @NotNull TaskListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // A null appInfoBtoBean is passed through unchanged; only the listener is null-checked.
        DialogManager.Companion.getInstance().showVersionUpdateDialog(appInfoBtoBean, clickListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showCancelDialog(@NotNull DialogInterface.OnClickListener agreeListener) {
        Intrinsics.checkNotNullParameter(agreeListener, "agreeListener");
        DialogManager.Companion.getInstance().showTimeExpiredDialog(agreeListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showCheckDialog(@Nullable String str, @Nullable String str2, boolean z, @NotNull DialogInterface.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Companion companion = Companion;
        // Both the flag and the listener are stored before the dialog is shown, so they are in
        // place before the dialog can fire the listener.
        forced = z;
        companion.setListener(listener);
        // The force flag is passed as the dialog's first argument, and the listener is both stored
        // statically and given to the dialog.
        DialogManager.Companion.getInstance().showPrivacyAgreementDialog(z, str, str2, listener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showConfirmDialog(boolean z, @NotNull DialogInterface.OnClickListener agreeListener) {
        Intrinsics.checkNotNullParameter(agreeListener, "agreeListener");
        DialogManager.Companion.getInstance().showUpdateOrInstallDialog(z, agreeListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showCouponDialog(@NotNull FloatDialogListener onFloatDialogListener) {
        Intrinsics.checkNotNullParameter(onFloatDialogListener, "onFloatDialogListener");
        DialogManager.Companion.getInstance().showFloatDialog(onFloatDialogListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showDownloadTip() {
        DialogManager.Companion.getInstance().dismissLoadingDialog();
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showExitDialog(@NotNull Activity activity, @NotNull ExitCallback exitCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(exitCallback, "exitCallback");
        DialogManager.Companion.getInstance().showExitDialog(exitCallback);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showInstallTip() {
        DialogManager.Companion.getInstance().dismissUpdateOrInstallDialog();
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showLoading(@NotNull ConfirmListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        DialogManager.Companion.getInstance().showQuitDialog(listener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showMessageDialog(@Nullable String str, @Nullable String str2, @NotNull DialogInterface.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Unlike showCheckDialog, this method leaves the static force flag as it was. The dialog's
        // force argument comes from isPluginEnabled instead.
        Companion.setListener(listener);
        DialogManager.Companion.getInstance().showPrivacyAgreementDialog(SdkPreferences.INSTANCE.isPluginEnabled(), str, str2, listener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showNeutralDialog(@NotNull DialogInterface.OnClickListener agreeListener) {
        Intrinsics.checkNotNullParameter(agreeListener, "agreeListener");
        // Opens the refund notice dialog with the caller's listener.
        DialogManager.Companion.getInstance().showRefundNoticeDialog(agreeListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showNegativeDialog(@NotNull DialogInterface.OnClickListener agreeListener) {
        Intrinsics.checkNotNullParameter(agreeListener, "agreeListener");
        // Opens the addiction prevention dialog with the caller's listener.
        DialogManager.Companion.getInstance().showAddictionPreventionDialog(agreeListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showNetworkError() {
        // Dismisses the progress dialog that showOptionDialog opens.
        DialogManager.Companion.getInstance().dismissProgressDialog();
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showOptionDialog(boolean z, boolean z2, @NotNull View.OnClickListener cancelListener) {
        Intrinsics.checkNotNullParameter(cancelListener, "cancelListener");
        // Both flags go to showProgressDialog in the same order, and the cancel listener is a View
        // listener, not a DialogInterface one.
        DialogManager.Companion.getInstance().showProgressDialog(z, z2, cancelListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showPayDialog(@NotNull Activity activity, @NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        // The activity is forwarded here together with the listener.
        DialogManager.Companion.getInstance().showActivityConfirmDialog(activity, confirmListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showPermissionTip() {
        // Dismisses the game-time notice dialog that bindCallback opens.
        DialogManager.Companion.getInstance().dismissGameTimeNoticeDialog();
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showRechargeTip() {
        DialogManager.Companion.getInstance().showWaitingDialog();
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showRetryDialog(@NotNull DialogInterface.OnClickListener agreeListener) {
        Intrinsics.checkNotNullParameter(agreeListener, "agreeListener");
        // Opens the network error dialog with the caller's agree listener.
        DialogManager.Companion.getInstance().showNetworkErrorDialog(agreeListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showToast(@NotNull String failMessage) {
        Intrinsics.checkNotNullParameter(failMessage, "failMessage");
        // The message updates the open real-name dialog instead of appearing as a toast.
        DialogManager.Companion.getInstance().refreshRealNameDialog(failMessage);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showTwoButtonDialog(@NotNull DialogInterface.OnClickListener agreeListener, @NotNull DialogInterface.OnClickListener cancelListener) {
        Intrinsics.checkNotNullParameter(agreeListener, "agreeListener");
        Intrinsics.checkNotNullParameter(cancelListener, "cancelListener");
        // Both listeners go to the install error dialog, agree first and cancel second.
        DialogManager.Companion.getInstance().showInstallErrorDialog(agreeListener, cancelListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showUpdateTip() {
        // Dismisses the time-expired dialog that showCancelDialog opens.
        DialogManager.Companion.getInstance().dismissTimeExpiredDialog();
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showVipHint(@NotNull SubmitCallback submitCallback) {
        Intrinsics.checkNotNullParameter(submitCallback, "submitCallback");
        // The submit callback receives the outcome of the real-name dialog.
        DialogManager.Companion.getInstance().showRealNameDialog(submitCallback);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void updateCouponDialog(@NotNull FloatDialogListener onFloatDialogListener) {
        Intrinsics.checkNotNullParameter(onFloatDialogListener, "onFloatDialogListener");
        // Opens the simple float dialog, while showCouponDialog opens the full float dialog.
        DialogManager.Companion.getInstance().showSimpleFloatDialog(onFloatDialogListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void updateLoading(@NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        DialogManager.Companion.getInstance().showReminderDialog(confirmListener);
    }

    @Override // com.hihonor.gamecenter.common.dialog.DialogHandler
    public void showConfirmPrompt(@NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        DialogManager.Companion.getInstance().showConfirmDialog(confirmListener);
    }
}
