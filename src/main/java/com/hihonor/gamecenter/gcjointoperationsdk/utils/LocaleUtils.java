package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import java.util.regex.Pattern;

public final class LocaleUtils {
    /**
     * Covers only U+4E00 to U+9FA5. Ideographs outside that range do not match.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    private LocaleUtils() {
    }

    /**
     * True when the text holds at least one CJK ideograph; false for null.
     */
    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }
}
