/*
 * Passes the init chain through without waiting on any user prompt. It reports step "1" of init
 * timing, then stores the device's issue country code through JointServiceHelper as both the
 * privacy agreement and the update country, and then proceeds. Cancelling sends REMOVE_ACCOUNT to
 * the callback and sets the shared pending-check flag in SdkPreferences, which makes
 * CpUpdateIntercept stop on later calls. It also shows a refresh tip.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import com.hihonor.gamecenter.gcjointoperationsdk.floating.JointServiceHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.common.dialog.DialogHandler;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CnProtocolIntercept extends Interceptor2 {
    @NotNull
    private final APICallback callback;

    public CnProtocolIntercept(@NotNull APICallback callback) {
        this.callback = callback;
    }

    @Override
    public void intercept(@Nullable Interceptor2.Next next) throws IOException {
        super.intercept(next);
        GCLog.Companion.i("sdkInit", "CnProtocolIntercept intercept");
        long currentTimeMillis = System.currentTimeMillis();
        // mask 24: code and message take their default values
        GameSdkEventReporter.reportSdkInitTime$default(GameSdkEventReporter.INSTANCE, "1", "1", System.currentTimeMillis() - currentTimeMillis, 0, null, 24, null);
        // The code is read once and saved twice, so the agreement and the update country always
        // get the same value.
        String issueCountryCode2 = DeviceUtils.INSTANCE.getIssueCountryCode2();
        JointServiceHelper.instance.saveAgreePrivacy(issueCountryCode2);
        JointServiceHelper.instance.addUpdateCountry(issueCountryCode2);
        // A null next ends the chain here, and the callback gets no result.
        if (next != null) {
            next.proceed();
        }
    }

    @Override
    public void cancel() {
        GCLog.Companion.i("sdkInit", "CnProtocolIntercept cancel");
        callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        // This flag is set after the callback. The update listeners in CpUpdateIntercept check it
        // and drop their results once it is true.
        SdkPreferences.instance.setPendingCheck(true);
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showRefreshTip();
    }
}
