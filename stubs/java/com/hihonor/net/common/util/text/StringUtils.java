// Stand-in for the SDK's REST client library (com.hihonor.net, not available): its text helper.
package com.hihonor.net.common.util.text;

import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Formats with a fixed locale, so digits and separators do not follow the device language.
     */
    public static String format(String format, Object[] args) {
        return String.format(Locale.ROOT, format, args);
    }
}
