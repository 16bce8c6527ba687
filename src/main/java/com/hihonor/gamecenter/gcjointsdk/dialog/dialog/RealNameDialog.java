/*
 * Builds a real-name verification dialog from a plugin layout, checks that both input fields are
 * non-empty, and passes the trimmed name and upper-cased ID text to the caller's SubmitCallback.
 * Later, the caller passes text to onResult, which either closes the dialog or shows that text as
 * an error. A clickEnabled flag blocks repeat submits: a click clears it, and only a failed
 * empty-field check or the SubmitDialog listener handed to onSubmit sets it again. The submitted
 * flag decides whether dismiss reports an extra cancel result, so the cancel button and a success
 * result both set it before dismissing. The nested factory creates the dialog for the factory's
 * current activity.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.callback.SubmitDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SubmitCallback;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import java.lang.reflect.Field;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Real-name verification dialog: collects a name and ID card number, hands them to the
 * SubmitCallback and reports cancel reasons through onResult (1 for the cancel button, 2 for any
 * other dismiss before a submit or success).
 */
@SuppressLint("UseCompatLoadingForDrawables")
public final class RealNameDialog extends BaseDialog {
    // 视图控件
    @NotNull
    private TextView titleView;
    @NotNull
    private Button cancelButton;
    @NotNull
    private Button confirmButton;
    @NotNull
    private TextView failMessageView;
    @NotNull
    private Button submitButton;
    @NotNull
    private EditText nameInput;
    @NotNull
    private EditText idCardInput;
    // 提交结果回调
    @NotNull
    private final SubmitCallback submitCallback;

    // 为 true 时 dismiss 不再回调取消
    private boolean submitted;

    // 是否可以点击
    private boolean clickEnabled;

    // 提交监听
    @NotNull
    private final SubmitDialog listener = new SubmitDialog() {
        // The argument goes into clickEnabled unchanged, so the callback unlocks the submit button
        // by passing true and keeps it locked by passing false.
        @Override
        public void setSubmitting(boolean z) {
            setClickEnabled(z);
        }
    };

    /**
     * Each view lookup below is checked for null and throws at once, so a layout missing any of
     * these ids fails during construction rather than on a later click.
     */
    public RealNameDialog(@NotNull Context context, @NotNull SubmitCallback submitCallback) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(submitCallback, "submitCallback");
        this.submitCallback = submitCallback;
        this.clickEnabled = true;
        // The window can be null here; when present, its background is made transparent so only
        // the inflated layout's own background shows.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.gcjoint_sdk_transparent));
        }
        View view = LayoutInflaterProvider.wrap(context).inflate(ResourceLoaderKt.getLayoutIdPlugin(context, "gcjoint_sdk_dialog_common_smrz_title"), null);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        setRootView(view);
        // Back presses and outside touches do not close the dialog, so the user leaves through the
        // cancel button, or the dialog closes on a success result or an external dismiss call.
        setCancelable(false);
        View foundTitle = view.findViewById(R.id.hwdialogpattern_title);
        Intrinsics.checkNotNullExpressionValue(foundTitle, "view.findViewById(R.id.hwdialogpattern_title)");
        this.titleView = (TextView) foundTitle;
        View foundMessage = view.findViewById(R.id.tv_message);
        Intrinsics.checkNotNullExpressionValue(foundMessage, "view.findViewById(R.id.tv_message)");
        TextView messageView = (TextView) foundMessage;
        View foundCancel = view.findViewById(R.id.btn_cancel);
        Intrinsics.checkNotNullExpressionValue(foundCancel, "view.findViewById(R.id.btn_cancel)");
        this.cancelButton = (Button) foundCancel;
        View foundConfirm = view.findViewById(R.id.btn_confirm);
        Intrinsics.checkNotNullExpressionValue(foundConfirm, "view.findViewById(R.id.btn_confirm)");
        this.confirmButton = (Button) foundConfirm;
        View foundSubmit = view.findViewById(R.id.btn_submit);
        Intrinsics.checkNotNullExpressionValue(foundSubmit, "view.findViewById(R.id.btn_submit)");
        this.submitButton = (Button) foundSubmit;
        View foundName = view.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(foundName, "view.findViewById(R.id.tv_name)");
        this.nameInput = (EditText) foundName;
        View foundIdCard = view.findViewById(R.id.tv_identity_card);
        Intrinsics.checkNotNullExpressionValue(foundIdCard, "view.findViewById(R.id.tv_identity_card)");
        this.idCardInput = (EditText) foundIdCard;
        View foundFailMessage = view.findViewById(R.id.tv_authentication_fail_message);
        Intrinsics.checkNotNullExpressionValue(foundFailMessage, "view.findViewById(R.id.t\u2026hentication_fail_message)");
        this.failMessageView = (TextView) foundFailMessage;
        // Titles and button labels are looked up by name as plugin string ids against the
        // application, not against the dialog's context.
        this.titleView.setText((String) AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_real_name_authentication")));
        messageView.setText((String) AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_honor_sdk_authentication_remind")));
        this.cancelButton.setText((String) AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_cancel")));
        // From API 29 on, TextView has a public setter for the cursor drawable; older versions
        // fall back to setting the private field by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.nameInput.setTextCursorDrawable(R.drawable.gcjoint_sdk_cursor_color);
            this.idCardInput.setTextCursorDrawable(R.drawable.gcjoint_sdk_cursor_color);
        } else {
            applyCursorDrawable(this.nameInput);
            applyCursorDrawable(this.idCardInput);
        }
        this.nameInput.setVisibility(View.VISIBLE);
        this.idCardInput.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.VISIBLE);
        // At first only the cancel and submit buttons show; the failure text stays hidden until a
        // check fails or onResult receives a non-success message.
        this.confirmButton.setVisibility(View.GONE);
        this.submitButton.setVisibility(View.VISIBLE);
        this.failMessageView.setVisibility(View.GONE);
        this.submitButton.setText((String) AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_submit_to")));
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RealNameDialog.onSubmitClick(RealNameDialog.this, view);
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RealNameDialog.onCancelClick(RealNameDialog.this, view);
            }
        });
        // One check-start event is reported for each constructed dialog, even if it is never
        // shown.
        GameSdkEventReporter.INSTANCE.reportCheckStart();
    }

    public final void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    /**
     * While clicks are locked, a tap only logs. Otherwise it locks clicks, reports the attempt,
     * and then either submits or shows the empty-info error and unlocks, so the user can correct
     * the fields and try again.
     */
    private static void onSubmitClick(RealNameDialog realNameDialog, View view) {
        Intrinsics.checkNotNullParameter(realNameDialog, "this$0");
        if (!realNameDialog.clickEnabled) {
            GCLog.Companion.i("NewRealnameAuthenticationDialog", Intrinsics.stringPlus("isClicked>>>>>", Boolean.valueOf(realNameDialog.clickEnabled)));
        }
        if (realNameDialog.clickEnabled) {
            realNameDialog.clickEnabled = false;
            // The first report argument "0" marks a submit attempt; the second is "0" when the ID
            // field is empty and "1" otherwise, and the name field is not considered.
            if (realNameDialog.idCardInput.getText().toString().length() == 0) {
                GameSdkEventReporter.INSTANCE.reportCheckResult("0", "0");
            } else {
                GameSdkEventReporter.INSTANCE.reportCheckResult("0", "1");
            }
            if (realNameDialog.nameInput.getText().toString().length() != 0
                    && realNameDialog.idCardInput.getText().toString().length() != 0) {
                SubmitCallback submitCallback = realNameDialog.submitCallback;
                // Example: a name of "  Ann " and an ID of "ab12x " are submitted as "Ann" and
                // "AB12X".
                String name = StringsKt.trim((CharSequence) realNameDialog.nameInput.getText().toString()).toString();
                // Locale.ROOT keeps the upper-casing of letters independent of the device
                // language, so the same input always gives the same ID string.
                String upperCase = realNameDialog.idCardInput.getText().toString().toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                submitCallback.onSubmit(name, StringsKt.trim((CharSequence) upperCase).toString(), realNameDialog.listener);
                // Clicks stay locked after this return until the callback passes true to the
                // listener's setSubmitting; onResult with a failure message does not unlock them.
                return;
            }
            realNameDialog.failMessageView.setVisibility(View.VISIBLE);
            realNameDialog.failMessageView.setText(ErrorCode.REAL_NAME_INFO_EMTPY.getMessage());
            realNameDialog.clickEnabled = true;
        }
    }

    /**
     * onResult(1) fires before dismiss, and submitted is set before dismiss, so the dismiss
     * override does not add onResult(2).
     */
    private static void onCancelClick(RealNameDialog realNameDialog, View view) {
        // The first report argument "1" marks a cancel, and the second again shows whether the ID
        // field was empty.
        Intrinsics.checkNotNullParameter(realNameDialog, "this$0");
        realNameDialog.submitCallback.onResult(1);
        if (realNameDialog.idCardInput.getText().toString().length() == 0) {
            GameSdkEventReporter.INSTANCE.reportCheckResult("1", "0");
        } else {
            GameSdkEventReporter.INSTANCE.reportCheckResult("1", "1");
        }
        realNameDialog.submitted = true;
        realNameDialog.dismiss();
    }

    /**
     * Only the exact text "success" closes the dialog; any other text, including an empty one, is
     * shown as the failure message, and the fields keep their input.
     */
    public final void onResult(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (Intrinsics.areEqual(message, "success")) {
            this.submitted = true;
            dismiss();
            return;
        }
        this.failMessageView.setVisibility(View.VISIBLE);
        this.failMessageView.setText(message);
    }

    /**
     * The dialog is closed first, so when onResult(2) reaches the callback the dialog is already
     * gone; submitted is never reset, so once it is set no later dismiss reports.
     */
    @Override
    public void dismiss() {
        // Any dismiss path other than the cancel button or a success result is reported as
        // onResult(2).
        super.dismiss();
        if (!this.submitted && this.submitCallback != null) {
            this.submitCallback.onResult(2);
        }
    }

    /**
     * Writes the cursor drawable into TextView's private field; any failure, such as a missing
     * field, is swallowed and leaves the default cursor.
     */
    private final void applyCursorDrawable(EditText editText) {
        try {
            Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
            Intrinsics.checkNotNullExpressionValue(declaredField, "TextView::class.java.get\u2026eld(\"mCursorDrawableRes\")");
            declaredField.setAccessible(true);
            declaredField.set(editText, Integer.valueOf(R.drawable.gcjoint_sdk_cursor_color));
        } catch (Exception ignored) {
        }
    }

    // 实名认证弹窗的构建器
    public static final class RealNameDialogFactory extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog {
        @NotNull
        private final SubmitCallback submitCallback;

        public RealNameDialogFactory(@NotNull SubmitCallback submitCallback) {
            super(null, 1, null);
            Intrinsics.checkNotNullParameter(submitCallback, "submitCallback");
            this.submitCallback = submitCallback;
        }

        /**
         * Requires the factory to have an activity at this point; a null activity throws here
         * instead of building a dialog.
         */
        @Override
        @NotNull
        public RealNameDialog createDialog() {
            Activity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            return new RealNameDialog(activity, this.submitCallback);
        }
    }
}
