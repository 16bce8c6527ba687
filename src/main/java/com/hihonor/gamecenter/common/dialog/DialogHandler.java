/*
 * Declares the dialog, toast and tip operations the game center UI needs, leaving how each is
 * drawn to the implementing class. Results go back to the caller only through the listener passed
 * in: ConfirmListener, ExitCallback, FloatDialogListener, SubmitCallback, UnionDialogListener,
 * TaskListener, or the platform click listeners. Several kinds of UI come as show, update and hide
 * calls that take the same listener type, such as the pay dialog, the loading bar and the coupon
 * dialog. Methods without a listener, such as the tip calls, report nothing back.
 */
package com.hihonor.gamecenter.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.hihonor.gamecenter.common.callback.SimpleCallback;
import com.hihonor.gamecenter.gcjointoperationsdk.base.DownloadProgressDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.FloatDialogListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SubmitCallback;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.UnionDialogListener;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dialog handler
 */
public interface DialogHandler {
    /**
     * Purchase Dialog
     *
     * @param activity activity
     * @param listener listener
     */
    void showPayDialog(@NotNull Activity activity, @NotNull ConfirmListener listener);

    /**
     * hide payment Dialog
     *
     * @param listener listener
     */
    void hidePayDialog(@NotNull ConfirmListener listener);

    /**
     * Unlike showPayDialog and showExitDialog, this takes no Activity, so the implementing class
     * chooses the window it shows in.
     */
    void showConfirmPrompt(@NotNull ConfirmListener listener);

    /**
     * Exit Dialog
     *
     * @param activity activity
     * @param listener listener
     */
    void showExitDialog(@NotNull Activity activity, @NotNull ExitCallback listener);

    /**
     * Progress bar Dialog
     *
     * @param listener listener
     */
    void showLoading(@NotNull ConfirmListener listener);

    /**
     * Update progress bar
     *
     * @param listener listener
     */
    void updateLoading(@NotNull ConfirmListener listener);

    /**
     * Hidden progress bar
     */
    void hideLoading();

    /**
     * show preferential outside
     */
    void showCouponDialog(@NotNull FloatDialogListener callback);

    /**
     * Update preferential outside
     */
    void updateCouponDialog(@NotNull FloatDialogListener callback);

    /**
     * show vip prohint
     */
    void showVipHint(@NotNull SubmitCallback callback);

    /**
     * show activity dialog
     */
    void showActivityDialog(@NotNull UnionDialogListener listener);

    /**
     * Show Toast
     */
    void showToast(@NotNull String message);

    /**
     * 通用确定Dialog
     */
    void showMessageDialog(@Nullable String title, @Nullable String content,
        @NotNull DialogInterface.OnClickListener listener);

    /**
     * Same title and content inputs as showMessageDialog, both allowed to be null, plus the
     * isReport flag passed through to the implementation.
     */
    void showCheckDialog(@Nullable String title, @Nullable String content, boolean isReport,
        @NotNull DialogInterface.OnClickListener listener);

    /**
     * The isCancelable flag is handed to the implementation, which decides whether the dialog can
     * be dismissed without a button.
     */
    void showConfirmDialog(boolean isCancelable, @NotNull DialogInterface.OnClickListener listener);

    void showNegativeDialog(@NotNull DialogInterface.OnClickListener listener);

    void showNeutralDialog(@NotNull DialogInterface.OnClickListener listener);

    void showCancelDialog(@NotNull DialogInterface.OnClickListener listener);

    /**
     * Each button gets its own listener, so the caller tells the choices apart by which listener
     * fires rather than by the button index.
     */
    void showTwoButtonDialog(@NotNull DialogInterface.OnClickListener negativeListener,
        @NotNull DialogInterface.OnClickListener positiveListener);

    /**
     * The list element type is the activity entry nested in QuickPayVipHintResp, so the list is
     * built from that response.
     */
    void showActivityList(@NotNull ArrayList<QuickPayVipHintResp.ActivityInfo> activityInfoList);

    /**
     * Uses a View click listener, not a DialogInterface one, so the callback receives the clicked
     * View instead of a dialog and button index.
     */
    void showOptionDialog(boolean showLocation, boolean isReport, @NotNull View.OnClickListener listener);

    void release();

    /**
     * This tip call and those below take no arguments and return nothing, so a caller cannot learn
     * how the user responded.
     */
    void showNetworkError();

    void showDownloadTip();

    void showInstallTip();

    void showPermissionTip();

    void showUpdateTip();

    void showRechargeTip();

    void showRefreshTip();

    void showRetryDialog(@NotNull DialogInterface.OnClickListener onClickLis);

    /**
     * appInfo may be null, so implementations must handle a missing app; progress comes back
     * through TaskListener's onStart and onFinish.
     */
    void showAppInfo(@Nullable AppInfoBtoBean appInfo, @NotNull TaskListener listener);

    void dismissDialog();

    /**
     * SimpleCallback offers only onComplete and onError, so the bound listener learns the outcome
     * but gets no data.
     */
    void bindCallback(@NotNull SimpleCallback listener);

    void clearDialogs();

    /**
     * May return null, so callers must check before using the page.
     */
    @Nullable
    DownloadProgressDialog getCurrentPage();

    /**
     * Runs the action once the progress page waiting in the queue comes up; false, running nothing,
     * when no progress page is waiting.
     */
    boolean runWhenPageShown(@NotNull Runnable action);
}
