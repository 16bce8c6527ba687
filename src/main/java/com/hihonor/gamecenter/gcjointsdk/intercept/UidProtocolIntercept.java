/*
 * Gates one step of an interceptor chain on the user's agreement and privacy state. intercept asks
 * AgreementHelper.handleAgree, and its listener then proceeds the chain, reports a failure to the
 * APICallback, or schedules a privacy dialog. The dialog path runs postPrivacyCheck, then the main
 * thread, then JointOperationService.runOnVisible with ReShowPrivacyDialog, which opens the dialog
 * whose click handler records agreement and proceeds, or fails. The privacyDialogDone flag is set
 * by button clicks and read by the case-2 event, so that event reports a failure only when no
 * button was handled first.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import android.app.Activity;
import android.content.DialogInterface;

import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.AgreementHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.AgreementListener;
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.GameAssistantHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.floating.JointServiceHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UidProtocolIntercept extends Interceptor2 {
    @NotNull
    private final APICallback callback;
    /**
     * Set to true by the positive, neutral and negative buttons; only the case-2 branch of the
     * click handler reads it, and nothing shown resets it to false.
     */
    private boolean privacyDialogDone;

    public UidProtocolIntercept(@NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @NotNull
    public final APICallback getCallback() {
        return this.callback;
    }

    /**
     * Accepts a null next, in which case agreeing saves state but the chain is not proceeded; the
     * content strings are passed through unchanged to the dialog.
     */
    public final void dispatchPrivacyCheck(Interceptor2.Next next, String agreementUpdateContent, String privacyUpdateContent) {
        postPrivacyCheck(next, agreementUpdateContent, privacyUpdateContent);
    }

    public final void setPrivacyDialogDone(boolean z) {
        this.privacyDialogDone = z;
    }

    public final boolean isPrivacyDialogDone() {
        return this.privacyDialogDone;
    }

    @Override
    public void intercept(@Nullable Interceptor2.Next next) throws IOException {
        super.intercept(next);
        // Ads are turned off before the agreement check, and nothing in this class turns them back
        // on.
        SdkPreferences.INSTANCE.setAdsAllowed(false);
        GCLog.Companion.i("sdkInit", "UidProtocolIntercept intercept");
        AgreementHelper.INSTANCE.handleAgree(new AgreementListener() {

            @Override
            public void onAgreed() {
                GCLog.Companion.i("sdkInit", "UidProtocolIntercept autoClickOpenId finish");
                // With a null next the chain simply stops here, and no callback is reported.
                if (next != null) {
                    next.proceed();
                }
            }

            @Override
            public void onAgreementRequired() {
                GCLog.Companion.i("sdkInit", Intrinsics.stringPlus("UidProtocolIntercept autoClickOpenId noAgreed isOverSea -> ", Boolean.valueOf(DeviceUtils.INSTANCE.isOverseas())));
                // Clears any saved privacy agreement for the stored country code before choosing
                // how to ask again.
                JointServiceHelper.INSTANCE.removePrivacyCountry(SdkPreferences.INSTANCE.getCountryCode2());
                // Branches on the launch-count version: 1 re-shows the dialog overseas, signs
                // silently on a first domestic login, and otherwise shows it only for a
                // stop-service country; 2 always shows the dialog; any other value fails with
                // GAME_STATE_NOT_LOGIN.
                if (SdkPreferences.INSTANCE.getLaunchCountVersion() == 1) {
                    if (DeviceUtils.INSTANCE.isOverseas()) {
                        UidProtocolIntercept.this.dispatchPrivacyCheck(next, "", "");
                        return;
                    }
                    GCLog.Companion.i(Intrinsics.stringPlus("toHostLoginSuccess isFirstLoginSdk", Boolean.valueOf(SdkPreferences.INSTANCE.isFirstLoginSdk2())));
                    if (!SdkPreferences.INSTANCE.isFirstLoginSdk2()) {
                        if (JointServiceHelper.INSTANCE.isStopServiceCountry(DeviceUtils.INSTANCE.getIssueCountryCode2())) {
                            GCLog.Companion.i("sdkInit", "UidProtocolIntercept autoClickOpenId noAgreed reShowPrivacyDialog");
                            UidProtocolIntercept.this.dispatchPrivacyCheck(next, "", "");
                            return;
                        }
                        // For a country that is not a stop-service country, this returns without
                        // proceeding or reporting a failure.
                        return;
                    }
                    GCLog.Companion.i("sdkInit", "UidProtocolIntercept autoClickOpenId noAgreed signOpenId");
                    // The first-login flag is cleared before signing, so this silent path runs
                    // once and later launches take the branch above.
                    SdkPreferences.INSTANCE.setFirstLoginSdk(false);
                    String countryCode = DeviceUtils.INSTANCE.getIssueCountryCode2();
                    // Performs the same steps as the dialog's agree path (upload, save, add update
                    // country), but uploads the sign first and never calls setAgreed.
                    AgreementHelper.INSTANCE.uploadUidSign();
                    JointServiceHelper.INSTANCE.saveAgreePrivacy(countryCode);
                    JointServiceHelper.INSTANCE.addUpdateCountry(countryCode);
                    GCLog.Companion.i("toHostLoginSuccess signOpenId");
                    if (next != null) {
                        next.proceed();
                    }
                } else if (SdkPreferences.INSTANCE.getLaunchCountVersion() == 2) {
                    UidProtocolIntercept.this.dispatchPrivacyCheck(next, "", "");
                } else {
                    UidProtocolIntercept.this.getCallback().onFailure(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), ErrorCode.GAME_STATE_NOT_LOGIN.getMessage());
                }
            }

            @Override
            public void onAgreementUpdate(@org.jetbrains.annotations.Nullable String agreementUpdateContent, @org.jetbrains.annotations.Nullable String privacyUpdateContent) {
                GCLog.Companion.i("sdkInit", "UidProtocolIntercept autoClickOpenId hasUpdate");
                // Takes the issue country out of the updated set before asking; accepting the
                // dialog adds it back through addUpdateCountry.
                JointServiceHelper.INSTANCE.removeUpdateCountry(DeviceUtils.INSTANCE.getIssueCountryCode2());
                UidProtocolIntercept.this.dispatchPrivacyCheck(next, agreementUpdateContent, privacyUpdateContent);
            }
        });
    }

    @Override
    public void cancel() {
        GCLog.Companion.i("sdkInit", "UidProtocolIntercept cancel");
        // Cancelling reports REMOVE_ACCOUNT, marks a pending check in preferences, and then asks
        // the registered DialogHandler to show a refresh tip.
        this.callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        SdkPreferences.INSTANCE.setPendingCheck(true);
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showRefreshTip();
    }

    private final void postPrivacyCheck(Interceptor2.Next next, String agreementUpdateContent, String privacyUpdateContent) {
        // The dialog is built on the main thread; the posted lambda captures this interceptor,
        // next and both content strings.
        MultipleExecutor2.runOnMainThread(() -> showReShowPrivacyDialog(agreementUpdateContent, privacyUpdateContent, this, next));
    }

    private static final void showReShowPrivacyDialog(String agreementUpdateContent, String privacyUpdateContent, UidProtocolIntercept intercept, Interceptor2.Next next) {
        Intrinsics.checkNotNullParameter(intercept, "this$0");
        // Defers the dialog until runOnVisible calls ReShowPrivacyDialog with an Activity.
        JointOperationService.INSTANCE.runOnVisible(new ReShowPrivacyDialog(agreementUpdateContent, privacyUpdateContent, intercept, next));
    }

    /**
     * A one-argument Function1 that carries the dialog texts, the owning interceptor and the
     * chain's next step into the deferred callback.
     */
    static final class ReShowPrivacyDialog extends Lambda implements Function1 {
        final String agreementUpdateContent;
        final String privacyUpdateContent;
        final Interceptor2.Next next;
        final UidProtocolIntercept intercept;

        ReShowPrivacyDialog(String agreementUpdateContent, String privacyUpdateContent, UidProtocolIntercept intercept, Interceptor2.Next next) {
            super(1);
            this.agreementUpdateContent = agreementUpdateContent;
            this.privacyUpdateContent = privacyUpdateContent;
            this.intercept = intercept;
            this.next = next;
        }

        @Override
        public Object invoke(Object activity) {
            // Bridge for the generic Function1 call: the argument is cast to Activity, so any
            // other type throws ClassCastException, and the result is always Unit.
            invoke((Activity) activity);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Activity it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // The country code is read once and captured by the click handler, so the agreement is
            // saved under the same code that was read when the dialog opened.
            String countryCode = DeviceUtils.INSTANCE.getIssueCountryCode2();
            // When the game assistant is ready, its synced answer is used; otherwise the locally
            // saved agreement for this country is used. These values are logged but do not change
            // which dialog is shown.
            boolean isAgree = GameAssistantHelper.INSTANCE.isAssistantReady() ? GameAssistantHelper.INSTANCE.syncUdidAgreement() : JointServiceHelper.INSTANCE.isAgreePrivacy(countryCode);
            boolean isUpdate = JointServiceHelper.INSTANCE.isUpdateCountry(countryCode);
            GCLog.Companion.i("sdkInit", "reShowPrivacyDialog is agree privacy : " + isAgree + " isUpdated : " + isUpdate);
            GCLog.Companion.i("sdkInit", "reShowPrivacyDialog Activity : " + AppTraces.INSTANCE.getForegroundActivity() + " ");
            // The texts may be empty strings from the launch-count paths, or nullable update
            // content from onAgreementUpdate.
            ModuleRegistry.INSTANCE.getService(DialogHandler.class).showMessageDialog(this.agreementUpdateContent, this.privacyUpdateContent,
                    (dialog, which) -> onPrivacyDialogClick(this.intercept, countryCode, this.next, dialog, which));
        }

        private static final void onPrivacyDialogClick(UidProtocolIntercept intercept, String countryCode, Interceptor2.Next next, DialogInterface dialog, int which) {
            Intrinsics.checkNotNullParameter(intercept, "this$0");
            Intrinsics.checkNotNullParameter(countryCode, "$countryCode");
            // Neutral and positive run the same agree path, so either one accepts the privacy
            // terms.
            switch (which) {
                case DialogInterface.BUTTON_NEUTRAL:
                    // The flag is set before anything else, so a case-2 event after this click
                    // does not report a second failure.
                    intercept.setPrivacyDialogDone(true);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    GCLog.Companion.i("sdkInit", "UidProtocolIntercept reShowPrivacyDialog BUTTON_POSITIVE");
                    // Agreement is marked in memory before it is persisted and the sign is
                    // uploaded, and only then does the chain proceed.
                    AgreementHelper.INSTANCE.setAgreed(true);
                    JointServiceHelper.INSTANCE.saveAgreePrivacy(countryCode);
                    JointServiceHelper.INSTANCE.addUpdateCountry(countryCode);
                    AgreementHelper.INSTANCE.uploadUidSign();
                    if (next != null) {
                        next.proceed();
                        return;
                    }
                    return;
                case DialogInterface.BUTTON_NEGATIVE:
                    intercept.setPrivacyDialogDone(true);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    GCLog.Companion.i("sdkInit", "UidProtocolIntercept reShowPrivacyDialog BUTTON_NEGATIVE");
                    // Refusing reports PROTOCOL_INIT_FAILED with its own message and never
                    // proceeds the chain.
                    intercept.getCallback().onFailure(ErrorCode.PROTOCOL_INIT_FAILED.getCode(), "account privacy is onDisagree");
                    return;
                case DialogInterface.BUTTON_POSITIVE:
                    intercept.setPrivacyDialogDone(true);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    GCLog.Companion.i("sdkInit", "UidProtocolIntercept reShowPrivacyDialog BUTTON_POSITIVE");
                    AgreementHelper.INSTANCE.setAgreed(true);
                    JointServiceHelper.INSTANCE.saveAgreePrivacy(countryCode);
                    JointServiceHelper.INSTANCE.addUpdateCountry(countryCode);
                    AgreementHelper.INSTANCE.uploadUidSign();
                    if (next != null) {
                        next.proceed();
                        return;
                    }
                    return;
                // Reports PROTOCOL_INIT_FAILED only if no button was handled first; after any
                // button click this value is ignored, so the callback fails at most once through
                // this path.
                case 2:
                    if (!intercept.isPrivacyDialogDone()) {
                        intercept.getCallback().onFailure(ErrorCode.PROTOCOL_INIT_FAILED.getCode(), ErrorCode.PROTOCOL_INIT_FAILED.getMessage());
                        return;
                    }
                    return;
                // Any other value is ignored and leaves the flag and the chain untouched.
                default:
                    return;
            }
        }
    }
}
