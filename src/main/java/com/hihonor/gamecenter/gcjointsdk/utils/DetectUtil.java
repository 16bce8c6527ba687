/*
 * Wraps three SecurityRiskChecker checks (risk, environment and active proxy) so that any
 * Exception is logged under the "detect" tag and reported as false instead of reaching the caller.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import android.content.Context;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.secure.android.common.detect.SecurityRiskChecker;

import kotlin.jvm.internal.Intrinsics;

@Keep
public class DetectUtil {
    @Keep
    public static final boolean isRooted() {
        try {
            return SecurityRiskChecker.isRisky();
        } catch (Exception e) {
            GCLog.e("detect", Intrinsics.stringPlus("unsupported isRooted : ", e.getLocalizedMessage()));
            return false;
        }
    }

    @Keep
    public static final boolean isEmulator() {
        try {
            return SecurityRiskChecker.checkEnvironment();
        } catch (Exception e) {
            GCLog.e("detect", Intrinsics.stringPlus("unsupported isEmulator : ", e.getLocalizedMessage()));
            return false;
        }
    }

    @Keep
    public static final boolean isProxy(Context context) {
        try {
            return SecurityRiskChecker.isProxyActive(context);
        } catch (Exception e) {
            GCLog.e("detect", Intrinsics.stringPlus("unsupported isProxy : ", e.getLocalizedMessage()));
            return false;
        }
    }
}
