/*
 * Static risk checks: isRisky is true when either of two S checks is, skipping the second once the
 * first holds, and isProxyActive delegates to ProxyDetector.
 */
package com.hihonor.secure.android.common.detect;

import android.content.Context;

/**
 * Secure common detect Check tools
 *
 */
public class SecurityRiskChecker {
	
	public static final boolean isRisky() {
    	return S.idj() || S.irtj();
    }
	
	public static final boolean checkEnvironment() {
    	return S.iej();
    }

    public static final boolean isProxyActive(Context context) {
    	return ProxyDetector.isProxyEnabled(context);
    }
}
