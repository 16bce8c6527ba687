/*
 * Receives the privacy module's agreement result for one ProtocolUpdateIntercept run and steers
 * the init chain. Agreed or agreement-required results proceed the chain at once and report
 * elapsed init time. An updated agreement is handed to ProtocolDialogAction, which runs once an
 * Activity is visible. All reports measure from the start time the interceptor captured.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.AgreementListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2.Next;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import org.jetbrains.annotations.Nullable;

public final class OpenIdQueryCallback implements AgreementListener {
    /**
     * May be null; each use checks before calling proceed, so a null chain just ends the run after
     * the report is sent.
     */
    final Next chain;
    final ProtocolUpdateIntercept intercept;
    final long startTime;

    OpenIdQueryCallback(long j, Next next, ProtocolUpdateIntercept protocolUpdateIntercept) {
        this.startTime = j;
        this.chain = next;
        this.intercept = protocolUpdateIntercept;
    }

    @Override
    public void onAgreed() {
        GCLog.Companion.i("sdkInit", "ProtocolUpdateIntercept queryOpenIdSign finish");
        SdkPreferences sdkPreferences = SdkPreferences.instance;
        // Adds this step's time to the running total: a stored 300 ms plus 120 ms elapsed gives
        // 420 ms. onAgreementRequired does not add to this total.
        sdkPreferences.setInitSuccessTime(sdkPreferences.getInitSuccessTime() + (System.currentTimeMillis() - this.startTime));
        Next next = this.chain;
        if (next != null) {
            next.proceed();
        }
        GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "2", System.currentTimeMillis() - this.startTime, 0, null);
    }

    @Override
    public void onAgreementRequired() {
        GCLog.Companion.i("sdkInit", "ProtocolUpdateIntercept queryOpenIdSign noAgreed");
        Next next = this.chain;
        if (next != null) {
            next.proceed();
        }
        GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "2", System.currentTimeMillis() - this.startTime, 0, null);
    }

    @Override
    public void onAgreementUpdate(@Nullable String str, @Nullable String str2) {
        GCLog.Companion.i("sdkInit", "ProtocolUpdateIntercept queryOpenIdSign hasUpdate");
        SdkPreferences sdkPreferences = SdkPreferences.instance;
        sdkPreferences.setInitSuccessTime(sdkPreferences.getInitSuccessTime() + (System.currentTimeMillis() - this.startTime));
        // Nothing proceeds here; the chain continues or fails only from the dialog's button
        // handling.
        JointOperationService.INSTANCE.runOnVisible(new ProtocolDialogAction(str, str2, this.intercept, this.chain, this.startTime));
    }
}
