// Stand-in for the server address lookup library (com.hihonor.framework.network.grs, not available): the
// device's issue country.
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.common.SystemPropUtils;

import java.util.Locale;

public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /**
     * The vendor country property when it holds a two-letter code, else the region of the default
     * locale, upper-cased; "UNKNOWN" when neither gives one.
     */
    public String getIssueCountryCode(Context context) {
        String country = SystemPropUtils.getProperty("get", "ro.hw.country", "android.os.SystemProperties", "");
        if (country == null || country.length() != 2) {
            country = Locale.getDefault().getCountry();
        }
        return TextUtils.isEmpty(country) ? "UNKNOWN" : country.toUpperCase(Locale.ROOT);
    }
}
