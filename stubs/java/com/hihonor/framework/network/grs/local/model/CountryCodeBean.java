// Stand-in for the server address lookup library (com.hihonor.framework.network.grs, not available).
package com.hihonor.framework.network.grs.local.model;

import android.os.Build;

public final class CountryCodeBean {
    private CountryCodeBean() {
    }

    /**
     * From Android P on, the region comes from the system region setting.
     */
    public static boolean isUpPVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
