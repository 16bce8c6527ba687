/*
 * Builds one game-center dialog of type T from values stored by fluent setters, which are read
 * only when the dialog is built, so every setter must run before creation. getDialog exposes a
 * BaseDialog whose create call takes its Activity and calls buildDialog. buildDialog asks the
 * subclass for the bare dialog through createDialog, picks one inflated layout by a fixed priority
 * of flags, fills its title, message, tip and sub messages (through the subclass's
 * bindSubMessages), and wires the buttons to the stored listeners. The expanded field is state
 * shared between a build and the click handlers of the EU privacy dialog it produced.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply the concrete dialog and the sub-message binding. This class keeps the content,
 * the flags and the listeners, and lays out the inflated views.
 */
public abstract class AbstractDialogBuilder<T extends BaseDialog> {
    /**
     * Shared instance of the nested Companion class, which holds no state and has no methods.
     */
    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * Body text. It is rendered as HTML when privacySign is true or messageMode is 1, and as plain
     * text otherwise. When it is null or empty and none of the earlier layout flags is set, the
     * single-title layout is chosen.
     */
    @Nullable
    private String message;

    /**
     * Tip text shown under the message. When it is empty, its view is hidden.
     */
    @Nullable
    private String tip;

    @Nullable
    private String title;

    /**
     * Label of the single confirm button, and of the normal confirm button outside the expanded EU
     * privacy state.
     */
    @Nullable
    private String confirmText;

    @Nullable
    private DialogInterface.OnClickListener positiveListener;

    @Nullable
    private DialogInterface.OnClickListener negativeListener;

    @Nullable
    private DialogInterface.OnClickListener neutralListener;

    /**
     * Confirm label shown while the EU privacy dialog is in its expanded state, both on the first
     * build and after cancel returns to that state.
     */
    @Nullable
    private String alternateConfirmText;

    @NotNull
    private Context context;

    /**
     * In the privacy layout, true keeps the consent rows hidden but checked and stores later
     * changes. Outside the privacy layout, true or euMarket shows the update-log section.
     */
    private boolean cnRegion;

    /**
     * Never null once the setter has run, because null is stored as an empty string. Empty hides
     * the agreement rows.
     */
    @Nullable
    private String agreementUpdateLog;

    @Nullable
    private String privacyUpdateLog;

    /**
     * A value of 1 renders a non-privacy message as HTML, limited to three lines. Any other value
     * sets it as plain text.
     */
    private int messageMode;

    /**
     * Passed unchanged to bindSubMessages.
     */
    @Nullable
    private String subMessage;

    @Nullable
    private String candidateSubMessage;

    /**
     * Handed to createDialog on every build, so each built dialog receives the same listener.
     */
    @NotNull
    private final DialogInterface.OnClickListener listener;

    /**
     * Reset to true whenever a dialog is built and toggled by the EU privacy confirm and cancel
     * handlers. The field belongs to the builder rather than to one dialog, so each dialog built
     * by the same builder starts in the expanded state.
     */
    private boolean expanded = true;

    //如果需要展示退出游戏弹窗，将其赋值为true，默认为false
    private Boolean quitGame = false;

    /**
     * True hides the group_btn views and shows one confirm button wired to positiveListener.
     */
    private Boolean singleButton = false;

    //如果需要展示政策与隐私，将其赋值为true，默认为false
    private Boolean privacySign = false;

    /**
     * Combined with privacySign, this turns on the two-step confirm and cancel behaviour driven by
     * expanded.
     */
    private Boolean euMarket = false;

    //如果需要展示实名认证，将其赋值为true，默认为false
    private Boolean identityVerify = false;

    //如果需要展示图文toast，将其赋值为true，默认为false
    private Boolean toastWithImage = false;

    //如果需要展示按钮toast，将其赋值为true，默认为false
    private Boolean toastWithButton = false;

    @Nullable
    private String cancelText;

    /**
     * Colour applied to the cancel button text. It starts as the gray SDK colour and can be
     * replaced by setNegativeButtonWithColor.
     */
    @Nullable
    private Integer cancelTextColor;

    @Nullable
    private String blankText;

    @Nullable
    private Integer fallbackColor;

    /**
     * Defaults come from AppTraces resources at construction time. The cancel label is looked up
     * by name through getPluginStringId against the application context, not against the given
     * context.
     */
    public AbstractDialogBuilder(@NotNull Context context, @NotNull DialogInterface.OnClickListener mListener) {
        this.context = context;
        this.listener = mListener;
        this.cancelText = AppTraces.INSTANCE.getResources().getString(
                ResourceLoaderKt.getPluginStringId((Context) AppTraces.INSTANCE.getApplication(),"gcjoint_sdk_cancel"));
        this.cancelTextColor = AppTraces.INSTANCE.getResources().getColor(
                R.color.gcjoint_sdk_colorGray);
        this.blankText = "";
        this.fallbackColor = AppTraces.INSTANCE.getResources().getColor(
                R.color.gcjoint_sdk_colorGray);
    }


    @Nullable
    public final Boolean getPrivacySign() {
        return this.privacySign;
    }

    @Nullable
    public final Boolean getEuMarket() {
        return this.euMarket;
    }

    public final void setConfirmText( @Nullable String confirmText) {
        this.confirmText = confirmText;
    }

    public final void setCancelText( @Nullable String cancelText) {
        this.cancelText = cancelText;
    }

    @NotNull
    public final AbstractDialogBuilder<T> setSingleButton(@Nullable Boolean isSingleButton) {
        this.singleButton = isSingleButton;
        return this;
    }

    @NotNull
    public final AbstractDialogBuilder<T> setPrivacySign(@Nullable Boolean isPrivacySign) {
        this.privacySign = isPrivacySign;
        return this;
    }

    @NotNull
    public final AbstractDialogBuilder<T> setEuMarket(@Nullable Boolean isEuMarket) {
        this.euMarket = isEuMarket;
        return this;
    }

    @NotNull
    public final AbstractDialogBuilder<T> setCnRegion(boolean cnRegion) {
        this.cnRegion = cnRegion;
        return this;
    }

    /**
     * Resolves the resource to a string immediately. A null id clears the title, which hides the
     * title layout at build time.
     */
    @NotNull
    public final AbstractDialogBuilder<T> setTitleRes( @Nullable Integer titleRes) {
        return this.setTitle(titleRes != null ? AppTraces.INSTANCE.getResources().getString(
                titleRes.intValue()) : null);
    }

    @NotNull
    public final AbstractDialogBuilder<T> setTitle( @Nullable String title) {
        this.title = title;
        return this;
    }

    /**
     * Fills in an omitted messageMode: when bit 2 of the mask i2 is set, mode becomes 0. For
     * example, i2 = 2 and i = 5 call setMessage(str, 0), while i2 = 0 keeps 5. A non-null obj
     * always throws UnsupportedOperationException.
     */
    public static AbstractDialogBuilder setMessage$default(AbstractDialogBuilder abstractDialogBuilder, String str, int i, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: subtitle");
        }
        if ((i2 & 2) != 0) {
            i = 0;
        }
        return abstractDialogBuilder.setMessage(str, i);
    }

    /**
     * Plain-text message from a string resource; null clears the message.
     */
    @NotNull
    public final AbstractDialogBuilder<T> setMessage(@Nullable Integer messageRes) {
        return this.setMessage(messageRes != null ? AppTraces.INSTANCE.getResources().getString(
                messageRes.intValue()) : null, 0);
    }

    /**
     * Only stores both values. The choice between HTML and plain text is made in buildDialog.
     */
    @NotNull
    public final AbstractDialogBuilder<T> setMessage( @Nullable String message, int messageMode) {
        this.message = message;
        this.messageMode = messageMode;
        return this;
    }

    /**
     * Null is turned into an empty string, which buildDialog treats as empty through
     * TextUtils.isEmpty, just as it treats a real empty string.
     */
    @NotNull
    public final AbstractDialogBuilder<T> setAgreementUpdateLog(@Nullable String agreementUpdateLog) {
        if (agreementUpdateLog == null) {
            this.agreementUpdateLog = "";
        } else {
            this.agreementUpdateLog = agreementUpdateLog;
        }
        return this;
    }

    /**
     * Same null-to-empty rule as setAgreementUpdateLog. Emptiness here decides the privacy rows
     * and the "got it" link.
     */
    @NotNull
    public final AbstractDialogBuilder<T> setPrivacyUpdateLog(@Nullable String privacyUpdateLog) {
        if (privacyUpdateLog == null) {
            this.privacyUpdateLog = "";
        } else {
            this.privacyUpdateLog = privacyUpdateLog;
        }
        return this;
    }

    @NotNull
    public final AbstractDialogBuilder<T> setTipRes( @Nullable Integer tipRes) {
        return this.setTip(tipRes != null ? AppTraces.INSTANCE.getResources().getString(
                tipRes.intValue()) : null);
    }

    @NotNull
    public final AbstractDialogBuilder<T> setTip( @Nullable String tip) {
        this.tip = tip;
        return this;
    }

    /**
     * A null resource id keeps the current confirmText. The listener is replaced in every case.
     */
    @NotNull
    public final AbstractDialogBuilder<T> setPositiveButton( @Nullable Integer value, @NotNull DialogInterface.OnClickListener listener) {
        String string;
        if (value != null) {
            string = (String) AppTraces.INSTANCE.getResources().getText(value.intValue());
            setConfirmText(string);
        }
        this.positiveListener = listener;
        return this;
    }

    /**
     * The alternate text is the first confirm label of the EU privacy dialog, and the primary text
     * replaces it after the first tap. Outside that dialog only the primary text is shown.
     */
    @NotNull
    public final AbstractDialogBuilder<T> setDualPositiveButton(int alternateStringRes, int primaryStringRes, @NotNull DialogInterface.OnClickListener listener) {
        this.alternateConfirmText = (String) AppTraces.INSTANCE.getResources().getText(alternateStringRes);
        this.confirmText = (String) AppTraces.INSTANCE.getResources().getText(primaryStringRes);
        this.positiveListener = listener;
        return this;
    }

    /**
     * A null resource id keeps the current cancelText, which starts as the default cancel label.
     * The listener is replaced in every case.
     */
    @NotNull
    public final AbstractDialogBuilder<T> setNegativeButton( @Nullable Integer value, @NotNull DialogInterface.OnClickListener listener) {
        String string;
        if (value != null) {
            string = (String) AppTraces.INSTANCE.getResources().getText(value.intValue());
            setCancelText(string);
        }
        this.negativeListener = listener;
        return this;
    }

    /**
     * Sets label, listener and colour together. The colour id is resolved right away, replacing
     * the gray default.
     */
    @NotNull
    public final AbstractDialogBuilder<T> setNegativeButtonWithColor(int value, int textColor, @NotNull DialogInterface.OnClickListener listener) {
        this.cancelText = (String) AppTraces.INSTANCE.getResources().getText(value);
        this.negativeListener = listener;
        this.cancelTextColor = AppTraces.INSTANCE.getResources().getColor(textColor);
        return this;
    }

    /**
     * Called with BUTTON_NEUTRAL by the "got it" link of the update-log section. No other view
     * uses it.
     */
    @NotNull
    public final AbstractDialogBuilder<T> setNeutralButton(@NotNull DialogInterface.OnClickListener listener) {
        this.neutralListener = listener;
        return this;
    }

    /**
     * 创建Dialog，并添加至返回值中，子类必须重写该方法
     * @param listener listener
     */
    @NotNull
    public abstract T createDialog(@NotNull Context context, @NotNull DialogInterface.OnClickListener listener);

    /**
     * 绑定副消息文本，子类必须实现该方法
     * @param subMessageTextView subMessageTextView
     */
     public abstract void bindSubMessages(@NotNull TextView subMessageTextView, @Nullable TextView secondarySubMessageTextView,
                                          @Nullable TextView candidateSubMessageTextView, @Nullable String subMessage,
                                          @Nullable String candidateSubMessage);

    /**
     * Each create call needs a non-null Activity, because requireNonNull throws otherwise, and
     * builds a fresh dialog from the builder's current values.
     */
    @NotNull
    private final com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog<T> dialog =
            new com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog<T>(null, 1, null) {
        @NotNull
        public T create() {
            Activity activity = getActivity();
            Objects.requireNonNull(activity);
            return buildDialog(activity);
        }

        @Override
        public T createDialog() {
            return create();
        }
    };

    @NotNull
    public final com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog<T> getDialog() {
        return this.dialog;
    }

    /**
     * Builds and wires a new dialog. Every view lookup below relies on the chosen layout holding
     * those ids: apart from the candidate sub message, the views are used without null checks.
     */
    @SuppressLint({"UseCompatLoadingForDrawables"})
    private final T buildDialog(Context context) {
        // Resets the shared state, so a rebuilt EU privacy dialog starts with the sub message and
        // the alternate confirm label shown.
        this.expanded = true;
        T createDialog = createDialog(context, this.listener);
        // Replaces the window background with the transparent colour resource when the dialog has
        // a window.
        Window window = createDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(
                    R.color.gcjoint_sdk_transparent));
        }

        GCLog.Companion.i("isPrivacy -> " + this.privacySign);
        int layoutIdActivityPlugin;
        // Layout priority is privacySign, then toastWithImage, then quitGame, then
        // toastWithButton, then an empty message, then the common layout. For example, privacySign
        // and quitGame both true give the privacy layout.
        if (Boolean.TRUE.equals(this.privacySign)) {
            GCLog.Companion.i("is privacy sign");
            layoutIdActivityPlugin = ResourceLoaderKt.getLayoutIdPlugin(context,"gcjoint_sdk_dialog_union_privacy");
        } else if (Boolean.TRUE.equals(this.toastWithImage)) {
            layoutIdActivityPlugin = ResourceLoaderKt.getLayoutIdPlugin(context,"gcjoint_sdk_toast_with_image");
        } else if (Boolean.TRUE.equals(this.quitGame)) {
            layoutIdActivityPlugin = ResourceLoaderKt.getLayoutIdPlugin(context,"gcjoint_sdk_dialog_quit_game");
        } else if (Boolean.TRUE.equals(this.toastWithButton)) {
            layoutIdActivityPlugin = ResourceLoaderKt.getLayoutIdPlugin(context,"gcjoint_sdk_toast_with_button");
        } else if (TextUtils.isEmpty(this.message)) {
            GCLog.Companion.i("is privacy update");
            layoutIdActivityPlugin = ResourceLoaderKt.getLayoutIdPlugin(context,"gcjoint_sdk_dialog_common_single_title");
        } else {
            layoutIdActivityPlugin = ResourceLoaderKt.getLayoutIdPlugin(context,"gcjoint_sdk_dialog_union_common");
        }

        // Inflated with no parent and then added to a MATCH_PARENT FrameLayout, which becomes the
        // dialog's content view.
        View mView = LayoutInflaterProvider.from(context).inflate(layoutIdActivityPlugin, null);

        ViewGroup frameLayout = new FrameLayout(context);


        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        createDialog.setContentView(frameLayout);
        frameLayout.addView(mView);
        // The back key and outside touches do not dismiss the dialog. Dismissal goes through the
        // cancel handler or whatever the listeners do.
        createDialog.setCancelable(false);
        View titleLayout = mView.findViewById(R.id.layout_title);
        View tvTitle = mView.findViewById(R.id.hwdialogpattern_title);
        TextView tvTitle2 = (TextView) tvTitle;

        View tvMessage = mView.findViewById(R.id.hwdialogpattern_summary);
        TextView tvMessage2 = (TextView) tvMessage;

        View tvSubMessage = mView.findViewById(R.id.tv_sub_message);
        TextView tvSubMessage2 = (TextView) tvSubMessage;
        TextView tvCandidateSubMessage = mView.findViewById(R.id.tv_candidate_sub_message);

        View tvMessageTip = mView.findViewById(R.id.tv_message);
        TextView tvMessageTip2 = (TextView) tvMessageTip;
        View btnCancel = mView.findViewById(R.id.btn_cancel);
        Button btnCancel2 = (Button) btnCancel;
        View btnConfirm = mView.findViewById(R.id.btn_confirm);
        Button btnConfirm2 = (Button) btnConfirm;
        // In the privacy layout the two consent rows are hidden in both regions. Only in CN are
        // the boxes also checked and made to store their changes.
        if (Boolean.TRUE.equals(this.privacySign)) {
            View clActivityNotify = mView.findViewById(R.id.cl_activity_notify);
            ConstraintLayout clActivityNotify2 = (ConstraintLayout) clActivityNotify;
            View clPersonal = mView.findViewById(R.id.cl_person);
            ConstraintLayout clPersonal2 = (ConstraintLayout) clPersonal;
            View cbActivityNotify = mView.findViewById(R.id.cb_activity_notify);
            CheckBox cbActivityNotify2 = (CheckBox) cbActivityNotify;
            View cbPersonal = mView.findViewById(R.id.cb_person);
            CheckBox cbPersonal2 = (CheckBox) cbPersonal;
            if (this.cnRegion) {
                clActivityNotify2.setVisibility(View.GONE);
                clPersonal2.setVisibility(View.GONE);
                // Boxes are checked before their listeners are attached, so this initial check
                // does not write to SdkPreferences. Only later toggles are stored.
                cbActivityNotify2.setChecked(true);
                cbPersonal2.setChecked(true);
                cbActivityNotify2.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    SdkPreferences.INSTANCE.setShowNotifications(isChecked);
                    GCLog.Companion.i("choose isShowNotifications -> " + SdkPreferences.INSTANCE.isShowNotifications2());
                });
                cbPersonal2.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    SdkPreferences.INSTANCE.setGamePersonaliseRecommend(isChecked);
                    GCLog.Companion.i("choose isGamePersonaliseRecommend -> " + SdkPreferences.INSTANCE.isGamePersonaliseRecommend2());
                });
            } else {
                clActivityNotify2.setVisibility(View.GONE);
                clPersonal2.setVisibility(View.GONE);
            }
        } else {
            // Outside the privacy layout, the update-log section is set up only for CN or EU.
            // Otherwise the layout keeps its own default visibility.
            GCLog.Companion.i("isCn -> " + this.cnRegion + ",isEuMarket -> " + this.euMarket);
            if (this.cnRegion || Boolean.TRUE.equals(this.euMarket)) {
                View clUpdateInfo = mView.findViewById(R.id.cl_update_info);
                ConstraintLayout clUpdateInfo2 = (ConstraintLayout) clUpdateInfo;
                View clConfirm = mView.findViewById(R.id.cl_confirm);
                ConstraintLayout clConfirm2 = (ConstraintLayout) clConfirm;
                View tvGotIt = mView.findViewById(R.id.got_it);
                TextView tvGotIt2 = (TextView) tvGotIt;
                View tvAgreementUpdateLogTitle = mView.findViewById(R.id.tv_agreement_update_log_title);
                TextView tvAgreementUpdateLogTitle2 = (TextView) tvAgreementUpdateLogTitle;
                View tvAgreementUpdateLog = mView.findViewById(R.id.tv_agreement_update_log);
                TextView tvAgreementUpdateLog2 = (TextView) tvAgreementUpdateLog;
                View tvPrivacyUpdateLogTitle = mView.findViewById(R.id.tv_privacy_update_log_title);
                TextView tvPrivacyUpdateLogTitle2 = (TextView) tvPrivacyUpdateLogTitle;
                View tvPrivacyUpdateLog = mView.findViewById(R.id.tv_privacy_update_log);
                TextView tvPrivacyUpdateLog2 = (TextView) tvPrivacyUpdateLog;
                tvAgreementUpdateLog2.setText(this.agreementUpdateLog);
                tvPrivacyUpdateLog2.setText(this.privacyUpdateLog);
                // For example, an agreement log with an empty privacy log shows only the agreement
                // rows and the confirm row. Both logs empty hide the whole section. Only a privacy
                // log shows its rows and the "got it" link, and hides the confirm row.
                boolean isEmpty = TextUtils.isEmpty(this.privacyUpdateLog);
                boolean isEmpty2 = TextUtils.isEmpty(this.agreementUpdateLog);
                clUpdateInfo2.setVisibility(View.VISIBLE);
                clConfirm2.setVisibility(View.VISIBLE);
                if (!isEmpty2) {
                    tvAgreementUpdateLogTitle2.setVisibility(View.VISIBLE);
                    tvAgreementUpdateLog2.setVisibility(View.VISIBLE);
                    if (isEmpty) {
                        tvPrivacyUpdateLogTitle2.setVisibility((Integer) View.GONE);
                        tvPrivacyUpdateLog2.setVisibility((Integer) View.GONE);
                    } else {
                        tvPrivacyUpdateLogTitle2.setVisibility(View.VISIBLE);
                        tvPrivacyUpdateLog2.setVisibility((Integer) View.VISIBLE);
                    }
                    tvGotIt2.setVisibility((Integer) View.GONE);
                } else if (isEmpty) {
                    tvAgreementUpdateLogTitle2.setVisibility((Integer) View.GONE);
                    tvAgreementUpdateLog2.setVisibility((Integer) View.GONE);
                    tvPrivacyUpdateLogTitle2.setVisibility((Integer) View.GONE);
                    tvPrivacyUpdateLog2.setVisibility((Integer) View.GONE);
                    clUpdateInfo2.setVisibility((Integer) View.GONE);
                    tvGotIt2.setVisibility((Integer) View.GONE);
                } else {
                    tvAgreementUpdateLogTitle2.setVisibility((Integer) View.GONE);
                    tvAgreementUpdateLog2.setVisibility((Integer) View.GONE);
                    tvPrivacyUpdateLogTitle2.setVisibility(View.VISIBLE);
                    tvPrivacyUpdateLog2.setVisibility((Integer) View.VISIBLE);
                    tvGotIt2.setVisibility((Integer) View.VISIBLE);
                    clConfirm2.setVisibility((Integer) View.GONE);
                }
                // The link only forwards to the neutral listener and does not dismiss the dialog
                // itself.
                tvGotIt2.setOnClickListener(v -> {
                    DialogInterface.OnClickListener neutral = this.neutralListener;
                    if (neutral != null) {
                        neutral.onClick(createDialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }
        }
        // Identity verification shows the name and ID fields, keeps cancel, and puts the submit
        // button in place of confirm.
        if (this.identityVerify) {
            Button btnSubmit = (Button) mView.findViewById(R.id.btn_submit);
            EditText tvName = (EditText) mView.findViewById(R.id.tv_name);
            EditText tvIdentityCard = (EditText) mView.findViewById(R.id.tv_identity_card);
            tvName.setVisibility(View.VISIBLE);
            tvIdentityCard.setVisibility(View.VISIBLE);
            btnCancel2.setVisibility(View.VISIBLE);
            btnConfirm2.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
        }
        // An empty title hides the whole title layout. The tip padding below depends on this same
        // check.
        if (TextUtils.isEmpty(this.title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            tvTitle2.setText(this.title);
        }

        // Privacy messages are always parsed as HTML, while other messages are parsed as HTML only
        // when messageMode is 1.
        if (TextUtils.isEmpty(this.message)) {
            tvMessage2.setVisibility(View.GONE);
        } else if (Boolean.TRUE.equals(this.privacySign)) {
            tvMessage2.setVisibility(View.VISIBLE);
            // From API 24 the flags overload is used, with 0, the legacy mode. Older versions use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvMessage2.setText(new SpannableStringBuilder(new SpannableString(Html.fromHtml(this.message, 0))));
            } else {
                tvMessage2.setText(new SpannableStringBuilder(new SpannableString(Html.fromHtml(this.message))));
            }
        } else {
            tvMessage2.setVisibility(View.VISIBLE);
            if (this.messageMode == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvMessage2.setText(new SpannableStringBuilder(new SpannableString(Html.fromHtml(this.message, 0))));
                } else {
                    tvMessage2.setText(new SpannableStringBuilder(new SpannableString(Html.fromHtml(this.message))));
                }
                tvMessage2.setMaxLines(3);
            } else {
                tvMessage2.setText(this.message);
            }
        }

        // With no title, the tip gets the large top padding so it does not sit at the dialog edge.
        // With a title, its padding is cleared to zero.
        if (TextUtils.isEmpty(this.tip)) {
            tvMessageTip2.setVisibility((Integer) View.GONE);
        } else {
            tvMessageTip2.setVisibility(View.VISIBLE);
            tvMessageTip2.setText(this.tip);
            if (TextUtils.isEmpty(this.title)) {
                Resources resources = AppTraces.INSTANCE.getResources();
                if (resources != null) {
                    tvMessageTip2.setPadding(0, (int) resources.getDimension(
                            R.dimen.gcjoint_sdk_dialog_padding_large), 0, 0);
                }
            } else {
                tvMessageTip2.setPadding(0, 0, 0, 0);
            }
        }

        // The privacy layout passes null as the secondary view. Other layouts look up
        // tv_sub_message_2 and pass it through.
        if (Boolean.TRUE.equals(this.privacySign)) {
            bindSubMessages(tvSubMessage2, null, tvCandidateSubMessage, this.subMessage, this.candidateSubMessage);
        } else {
            View tvSubMessage3 = mView.findViewById(R.id.tv_sub_message_2);
            bindSubMessages(tvSubMessage2, (TextView) tvSubMessage3, tvCandidateSubMessage, this.subMessage, this.candidateSubMessage);
        }
        // Single-button mode skips all cancel wiring, so the cancel button's listener and text are
        // not set here.
        if (Boolean.TRUE.equals(this.singleButton)) {
            View groupBtn = mView.findViewById(R.id.group_btn);
            Group groupBtn2 = (Group) groupBtn;
            View btnSingleConfirm = mView.findViewById(R.id.btn_single_confirm);
            Button btnSingleConfirm2 = (Button) btnSingleConfirm;
            groupBtn2.setVisibility( View.GONE);
            btnSingleConfirm2.setVisibility(View.VISIBLE);
            btnSingleConfirm2.setText(this.confirmText);
            btnSingleConfirm2.setOnClickListener(v -> {
                DialogInterface.OnClickListener positive = this.positiveListener;
                if (positive != null) {
                    positive.onClick(createDialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
        } else {
            btnConfirm2.setVisibility(View.VISIBLE);
            btnConfirm2.setVisibility(View.VISIBLE);
            // The alternate label, together with a visible sub message and a hidden candidate, is
            // used only when privacySign, euMarket and expanded all hold. After the reset above,
            // expanded is true.
            if (!(Boolean.TRUE.equals(this.privacySign) && Boolean.TRUE.equals(this.euMarket) && this.expanded)) {
                btnConfirm2.setText(this.confirmText);
            } else {
                btnConfirm2.setText(this.alternateConfirmText);
                tvSubMessage2.setVisibility(View.VISIBLE);
                if (tvCandidateSubMessage != null) {
                    tvCandidateSubMessage.setVisibility(View.GONE);
                }
            }

            // In the EU privacy dialog the first confirm switches to the candidate sub message
            btnConfirm2.setOnClickListener(v -> {
                if (Boolean.TRUE.equals(this.privacySign) && Boolean.TRUE.equals(this.euMarket) && this.expanded) {
                    btnConfirm2.setText(this.confirmText);
                    this.expanded = false;
                    tvSubMessage2.setVisibility(View.GONE);
                    if (tvCandidateSubMessage != null) {
                        tvCandidateSubMessage.setVisibility(View.VISIBLE);
                    }
                } else {
                    DialogInterface.OnClickListener positive = this.positiveListener;
                    if (positive != null) {
                        positive.onClick(createDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            // Text and colour are set on each build. A null colour leaves the layout's own colour
            // in place.
            btnCancel2.setText(this.cancelText);
            if (this.cancelTextColor != null) {
                btnCancel2.setTextColor(this.cancelTextColor.intValue());
            }

            // Cancel first returns to the default sub message before dismissing
            btnCancel2.setOnClickListener(v -> {
                if (Boolean.TRUE.equals(this.privacySign) && Boolean.TRUE.equals(this.euMarket) && !this.expanded) {
                    btnConfirm2.setText(this.alternateConfirmText);
                    this.expanded = true;
                    tvSubMessage2.setVisibility(View.VISIBLE);
                    if (tvCandidateSubMessage != null) {
                        tvCandidateSubMessage.setVisibility(View.GONE);
                    }
                } else {
                    DialogInterface.OnClickListener negative = this.negativeListener;
                    if (negative != null) {
                        negative.onClick(createDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    createDialog.dismiss();
                }
            });
        }
        // Returned fully wired but not shown. Showing it is left to the caller.
        return createDialog;
    }

    /**
     * Empty holder with a private constructor. Only the static Companion field creates it.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
