/*
 * Shows the agreement-update dialog once an Activity is available and turns the user's button
 * choice into either continuing the init chain or failing it through the interceptor's
 * APICallback. The Activity callback only hops to the main thread; the dialog listener then does
 * the work. Agree and neutral set the interceptor's dialog flag, record consent with the stored
 * country code, call uploadUdid and proceed. Disagree sets the flag and fails with
 * PROTOCOL_INIT_FAILED. The shared flag lets a later code-2 event tell whether a button already
 * settled the dialog.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import android.app.Activity;
import android.content.DialogInterface;

import com.hihonor.gamecenter.gcjointoperationsdk.agreement.AgreementHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.floating.JointServiceHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2.Next;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.common.dialog.DialogHandler;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the dialog texts, interceptor, chain and start time so the action can run later, after
 * runOnVisible supplies an Activity.
 */
final class ProtocolDialogAction extends Lambda implements Function1 {
    final String agreementUpdateContent;
    final Next chain;
    final ProtocolUpdateIntercept intercept;
    final String privacyUpdateContent;
    final long startTime;

    ProtocolDialogAction(String str, String str2, ProtocolUpdateIntercept protocolUpdateIntercept, Next next, long j) {
        super(1);
        this.agreementUpdateContent = str;
        this.privacyUpdateContent = str2;
        this.intercept = protocolUpdateIntercept;
        this.chain = next;
        this.startTime = j;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Activity) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "it");
        final String str = this.agreementUpdateContent;
        final String str2 = this.privacyUpdateContent;
        final ProtocolUpdateIntercept protocolUpdateIntercept = this.intercept;
        final Next next = this.chain;
        final long j = this.startTime;
        // The dialog is built on the main thread, since Android UI must be created there whichever
        // thread delivered the Activity.
        MultipleExecutor2.runOnMainThread(() -> {
            showAgreementDialog(str, str2, protocolUpdateIntercept, next, j);
        });
    }

    private static final void showAgreementDialog(String str, String str2, final ProtocolUpdateIntercept protocolUpdateIntercept, final Next next, final long j) {
        Intrinsics.checkNotNullParameter(protocolUpdateIntercept, "this$0");
        // The two texts pass through unchanged, possibly null, as they came from
        // onAgreementUpdate. Every button event is routed to onDialogButton.
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showMessageDialog(str, str2, (dialog, i) -> onDialogButton(protocolUpdateIntercept, next, j, dialog, i));
    }

    private static final void onDialogButton(ProtocolUpdateIntercept protocolUpdateIntercept, Next next, long j, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(protocolUpdateIntercept, "this$0");
        // Neutral is treated the same as positive.
        switch (i) {
            case DialogInterface.BUTTON_NEUTRAL:
                // The flag is set before dismissing, so a code-2 event arriving afterwards for
                // this interceptor sees the dialog as handled and does not report a second
                // failure.
                ProtocolUpdateIntercept.setDialogShown(protocolUpdateIntercept, true);
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                GCLog.Companion.i("sdkInit", "ProtocolUpdateIntercept reShowPrivacyDialog button neutral onAgree");
                AgreementHelper.INSTANCE.setAgreed(true);
                // Consent is saved with the country code read now, while the delayed task below
                // reads it again when it runs 500 ms later.
                JointServiceHelper.INSTANCE.saveAgreePrivacy(SdkPreferences.instance.getCountryCode2());
                MultipleExecutor2.INSTANCE.postDelayed(() -> addUpdateCountryOnNeutral(), 500);
                AgreementHelper.INSTANCE.uploadUdid();
                // The chain proceeds only after agreement has been set and saved, so later steps
                // run with it already recorded.
                if (next != null) {
                    next.proceed();
                }
                // Elapsed time is measured from the interceptor's start, so it includes the time
                // the dialog was open.
                GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "2", System.currentTimeMillis() - j, 0, null);
                return;
            case DialogInterface.BUTTON_NEGATIVE:
                ProtocolUpdateIntercept.setDialogShown(protocolUpdateIntercept, true);
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                GCLog.Companion.i("sdkInit", "ProtocolUpdateIntercept reShowPrivacyDialog onDisagree");
                // Disagreeing ends the run: the chain does not proceed, and the caller receives
                // PROTOCOL_INIT_FAILED with a fixed message.
                ProtocolUpdateIntercept.getCallback(protocolUpdateIntercept).onFailure(ErrorCode.PROTOCOL_INIT_FAILED.getCode(), "queryOpenIdSign is onDisagree");
                GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "2", System.currentTimeMillis() - j, ErrorCode.PROTOCOL_INIT_FAILED.getCode(), "queryOpenIdSign is onDisagree");
                return;
            case DialogInterface.BUTTON_POSITIVE:
                ProtocolUpdateIntercept.setDialogShown(protocolUpdateIntercept, true);
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                GCLog.Companion.i("sdkInit", "ProtocolUpdateIntercept reShowPrivacyDialog onAgree");
                AgreementHelper.INSTANCE.setAgreed(true);
                JointServiceHelper.INSTANCE.saveAgreePrivacy(SdkPreferences.instance.getCountryCode2());
                MultipleExecutor2.INSTANCE.postDelayed(() -> addUpdateCountryOnAgree(), 500);
                AgreementHelper.INSTANCE.uploadUdid();
                if (next != null) {
                    next.proceed();
                }
                GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "2", System.currentTimeMillis() - j, 0, null);
                return;
            case 2:
                // Code 2: fail unless one of the buttons has already handled the dialog
                if (!ProtocolUpdateIntercept.isDialogShown(protocolUpdateIntercept)) {
                    ProtocolUpdateIntercept.getCallback(protocolUpdateIntercept).onFailure(ErrorCode.PROTOCOL_INIT_FAILED.getCode(), ErrorCode.PROTOCOL_INIT_FAILED.getMessage());
                }
                return;
            // Any other code is ignored.
            default:
                return;
        }
    }

    /**
     * Reads the country code when the task runs, not when the button was pressed.
     */
    private static final void addUpdateCountryOnAgree() {
        JointServiceHelper.INSTANCE.addUpdateCountry(SdkPreferences.instance.getCountryCode2());
    }

    private static final void addUpdateCountryOnNeutral() {
        JointServiceHelper.INSTANCE.addUpdateCountry(SdkPreferences.instance.getCountryCode2());
    }
}
