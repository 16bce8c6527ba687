/*
 * Builds the China-region privacy agreement dialog and fills its sub-message text views with
 * clickable links. The Builder receives a context and click listener, creates the dialog through
 * createDialog, and then binds text. When the base builder's privacy-sign flag is TRUE, it shows
 * one paragraph linking the service agreement, permissions and privacy policy; otherwise it shows
 * a plain update notice, plus a second view holding agreement and privacy links. Agreement and
 * privacy clicks resolve a localized title and hand a JumpToWebAction to
 * JointOperationService.runOnVisible, which opens the URL in WebViewActivity. Every dismissal
 * reports code 2 to the listener.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.base.AbstractDialogBuilder;
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.JsonUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ProtocolUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public final class CnPrivacyAgreementDialog extends BaseDialog {
    /**
     * Called from dismiss, after the base class has finished dismissing.
     */
    @NotNull
    private final DialogInterface.OnClickListener listener;

    public CnPrivacyAgreementDialog(@NotNull Context context, @NotNull DialogInterface.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }


    public static final class Builder extends AbstractDialogBuilder {
        /**
         * Resolved once, when the Builder is constructed. Both agreement links, in the update
         * layout and in the full-service layout, open this URL.
         */
        @NotNull
        private String agreementUrl = ProtocolUtil.INSTANCE.getProtocolUrl(0);

        /**
         * Both privacy links, one per layout, open this URL.
         */
        @NotNull
        private String privacyUrl = ProtocolUtil.INSTANCE.getProtocolUrl(1);

        public Builder(@NotNull Context context, @NotNull DialogInterface.OnClickListener listener) {
            super(context, listener);
        }

        /**
         * Delegates to build, so any change to how the dialog is constructed belongs there.
         */
        @Override
        public BaseDialog createDialog(Context context, DialogInterface.OnClickListener listener) {
            return build(context, listener);
        }

        @NotNull
        public CnPrivacyAgreementDialog build(@NotNull Context context, @NotNull DialogInterface.OnClickListener listener) {
            return new CnPrivacyAgreementDialog(context, listener);
        }

        /**
         * Boolean.TRUE.equals treats a null sign state like false, so only an explicit TRUE takes
         * the full-service paragraph. Null or false takes the update layout, which also needs
         * tvFirst to show its links.
         */
        @Override
        public void bindSubMessages(@NotNull TextView tvDefaultSubMessage, @Nullable TextView tvFirst, @Nullable TextView tvSecond, @Nullable String firstText, @Nullable String secondText) {
            // The default sub message is always shown before either text is filled in.
            tvDefaultSubMessage.setVisibility(View.VISIBLE);
            // The parsed result is not used here.
            JsonUtils.INSTANCE.fromJsonList(SdkPreferences.INSTANCE.getUpdateCountryList2());
            if (Boolean.TRUE.equals(getPrivacySign())) {
                setupFullServiceText(tvDefaultSubMessage);
            } else {
                setupAgreementLinks(tvDefaultSubMessage, tvFirst);
            }
        }

        /**
         * Chooses the privacy-statement title when isStatement is true and the user-agreement
         * title otherwise, looking each up by name through the plugin resource loader. Navigation
         * is deferred to runOnVisible, because the action needs an Activity to start
         * WebViewActivity.
         */
        @Keep
        private final void jumpToWeb(String url, boolean isStatement) {
            String title;
            if (isStatement) {
                title = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_honor_sdk_privacy_statement"));
            } else {
                title = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_honor_sdk_user_agreement"));
            }
            JointOperationService.INSTANCE.runOnVisible(new JumpToWebAction(url, title));
        }

        /**
         * tvContent gets the plain update notice, while tvLinks, which may be null, gets the
         * formatted text with two clickable spans. When tvLinks is null, the spans are built but
         * never shown.
         */
        private final void setupAgreementLinks(TextView tvContent, TextView tvLinks) {
            String agreement = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_welcome_service_agerrment_new"));
            String privacy = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_welcome_service_privacy_new"));
            String updateContent = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_privacy_update_content_1"));
            // On API 24 and later, fromHtml takes an explicit mode, legacy here; older releases
            // use the single-argument form. The format string takes agreement and privacy as its
            // arguments, which is what lets the searches below find them.
            Spanned content = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_privacy_update_content_2"), agreement, privacy), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_privacy_update_content_2"), agreement, privacy));
            SpannableStringBuilder spannable = new SpannableStringBuilder(content);
            // Each span's bounds come from a case-sensitive search of the formatted text for its
            // label, and only the first occurrence is linked. For example, content "See A and B"
            // with agreement "A" gives startPos 4 and a span over [4, 5). If a label is missing,
            // indexOf returns -1 and setSpan throws. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            int startPos = kotlin.text.StringsKt.indexOf(content, agreement, 0, false);
            spannable.setSpan(new ClickableLinkSpan((view) -> {
                openUserAgreement(this, view);
            }), startPos, agreement.length() + startPos, 33);
            startPos = kotlin.text.StringsKt.indexOf(content, privacy, 0, false);
            spannable.setSpan(new ClickableLinkSpan((view) -> {
                openPrivacyStatement(this, view);
            }), startPos, privacy.length() + startPos, 33);
            tvContent.setText(updateContent);
            // LinkMovementMethod is what routes taps to ClickableSpan handlers. The transparent
            // highlight removes the tint shown while a link is pressed.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(AppTraces.INSTANCE.getResources().getColor(R.color.gcjoint_sdk_transparent));
            if (tvLinks != null) {
                tvLinks.setText(spannable);
            }
            if (tvLinks != null) {
                tvLinks.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (tvLinks != null) {
                tvLinks.setHighlightColor(AppTraces.INSTANCE.getResources().getColor(R.color.gcjoint_sdk_transparent));
            }
        }

        /**
         * Target of the update layout's agreement span: opens agreementUrl under the
         * user-agreement title.
         */
        private static final void openUserAgreement(CnPrivacyAgreementDialog.Builder this$0, View widget) {
            this$0.jumpToWeb(this$0.agreementUrl, false);
        }

        /**
         * Target of the update layout's privacy span: opens privacyUrl under the privacy-statement
         * title.
         */
        private static final void openPrivacyStatement(CnPrivacyAgreementDialog.Builder this$0, View widget) {
            this$0.jumpToWeb(this$0.privacyUrl, true);
        }

        /**
         * Formats one paragraph from three labels and links each label's first occurrence,
         * following the same search, -1 and flag rules as setupAgreementLinks. Agreement and
         * privacy open the builder's URLs. The permission link opens no page; it shows two tips
         * instead.
         */
        @SuppressLint("StringFormatInvalid")
        private final void setupFullServiceText(TextView tvContent) {
            // Receives only contentSpan, so the text set on tvContent carries exactly the three
            // spans built below.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            String agreement = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_china_game_full_service_agreement"));
            String permission = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_china_game_full_service_permission"));
            String privacy = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_china_game_full_service_privacy"));
            Spanned content2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_china_service_privacy_agreement_new"), agreement, permission, privacy), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_china_service_privacy_agreement_new"), agreement, permission, privacy));
            int startPos = kotlin.text.StringsKt.indexOf(content2, agreement, 0, false);
            SpannableStringBuilder contentSpan = new SpannableStringBuilder(content2);
            contentSpan.setSpan(new ClickableLinkSpan((view) -> {
                openServiceAgreement(this, view);
            }), startPos, agreement.length() + startPos, 33);
            startPos = kotlin.text.StringsKt.indexOf(content2, permission, 0, false);
            contentSpan.setSpan(new ClickableLinkSpan((view) -> {
                onPermissionClick(view);
            }), startPos, permission.length() + startPos, 33);
            startPos = kotlin.text.StringsKt.indexOf(content2, privacy, 0, false);
            contentSpan.setSpan(new ClickableLinkSpan((view) -> {
                openPrivacyPolicy(this, view);
            }), startPos, privacy.length() + startPos, 33);
            sb.append(contentSpan);
            tvContent.setText(sb);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(AppTraces.INSTANCE.getResources().getColor(R.color.gcjoint_sdk_transparent));
        }

        /**
         * Shares agreementUrl and the user-agreement title with openUserAgreement, so both layouts
         * open the same agreement page.
         */
        private static final void openServiceAgreement(CnPrivacyAgreementDialog.Builder this$0, View widget) {
            this$0.jumpToWeb(this$0.agreementUrl, false);
        }

        /**
         * Posts the tip work through MultipleExecutor2 so the dialogs are shown from the main
         * thread.
         */
        private static final void onPermissionClick(View v) {
            MultipleExecutor2.runOnMainThread(() -> {
                refreshState();
            });
        }

        /**
         * Looks up the DialogHandler service separately for each tip, showing the refresh tip
         * first and then the recharge tip.
         */
        private static final void refreshState() {
            ModuleRegistry.INSTANCE.getService(DialogHandler.class).showRefreshTip();
            ModuleRegistry.INSTANCE.getService(DialogHandler.class).showRechargeTip();
        }

        /**
         * Opens the same page, under the same title, as openPrivacyStatement.
         */
        private static final void openPrivacyPolicy(CnPrivacyAgreementDialog.Builder this$0, View widget) {
            this$0.jumpToWeb(this$0.privacyUrl, true);
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal reports code 2, the dialogs' own "dismissed" code (not a button code), to
        // the listener, including dismissals not caused by a button.
        super.dismiss();
        DialogInterface.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            onClickListener.onClick( this, 2);
        }
    }
}
