/*
 * Builds a language-region code such as "en-GB" for the device's current locale. Region lists come
 * from SDK string arrays loaded once when the class initialises. For most supported languages the
 * region is chosen in this order: the device locale's own country if the language's list contains
 * it, then the caller's country code if the list contains it, then the list's first entry.
 * Chinese, Spanish and Burmese use extra rules. getLanguageCountryCode$default fills in the
 * delimiter and withRegion defaults from a bitmask, and each result is logged.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LocaleHelper {
    private static final String[] languages;
    private static final String[] regions;
    private static final String[] hantRegions;
    private static final String[] enRegions;
    private static final String[] frRegions;
    private static final String[] ptRegions;
    private static final String[] esRegions;
    private static final String[] myRegions;
    private static final String[] latinAmericaRegions;
    private static final String[] europeMarketRegions;
    public static final LocaleHelper instance = new LocaleHelper();
    /**
     * Static initialisers run in textual order, so res is assigned here before the static block
     * below reads from it. Moving the block above this line would make it read a null res.
     */
    private static final Resources res = AppTraces.INSTANCE.getResources();

    static {
        // languages and regions are parallel arrays: the index of a language in languages selects
        // its region in regions.
        String[] array = res.getStringArray(R.array.gcjoint_sdk_languages);
        languages = array;

        array = res.getStringArray(R.array.gcjoint_sdk_regions);
        regions = array;

        array = res.getStringArray(R.array.gcjoint_sdk_Hant);
        hantRegions = array;

        array = res.getStringArray(R.array.gcjoint_sdk_en);
        enRegions = array;

        array = res.getStringArray(R.array.gcjoint_sdk_fr);
        frRegions = array;

        array = res.getStringArray(R.array.gcjoint_sdk_pt);
        ptRegions = array;

        array = res.getStringArray(R.array.gcjoint_sdk_es);
        esRegions = array;

        array = res.getStringArray(R.array.gcjoint_sdk_my);
        myRegions = array;

        array = res.getStringArray(R.array.gcjoint_sdk_Latin_America);
        latinAmericaRegions = array;

        array = res.getStringArray(R.array.gcjoint_sdk_Europe_Market);
        europeMarketRegions = array;
    }

    private LocaleHelper() {
    }

    /**
     * LocaleList exists only from API 24 (N). Older releases fall back to the default Locale, and
     * newer ones take the first entry of the user's preference list.
     */
    public final Locale getDeviceLocale() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Locale locale2 = Locale.getDefault();

            return locale2;
        }
        LocaleList locales = LocaleList.getDefault();

        Locale locale = locales.get(0);

        return locale;
    }

    /**
     * This follows the Kotlin default-argument form. Mask bit 2 resets the delimiter to "-" and
     * bit 4 resets withRegion to false. The caller's country code is never defaulted, and handler
     * is ignored. Mask 6 applies both defaults.
     */
    public static String getLanguageCountryCode$default(LocaleHelper localeHelper, String deviceCountryCode, String delimiter, boolean withRegion, int mask, Object handler) {
        if ((mask & 2) != 0) {
            delimiter = "-";
        }
        if ((mask & 4) != 0) {
            withRegion = false;
        }
        return localeHelper.getLanguageCountryCode(deviceCountryCode, delimiter, withRegion);
    }

    public final Locale getLocaleByCountry(@NotNull String deviceCountryCode) {
        // Keeps only the language part of the code, so "zh-CN" becomes the language "zh", and the
        // given country becomes the country.
        return new Locale(getLanguageCountryCode$default(this, deviceCountryCode, null, false, 6, null).split("-")[0].toLowerCase(), deviceCountryCode);
    }

    /**
     * A language missing from languages always yields "en" plus the first English region. For a
     * supported language with no dedicated branch, the code stays the bare language unless
     * withRegion is true.
     */
    public final String getLanguageCountryCode(@NotNull String deviceCountryCode, @NotNull String delimiter, boolean withRegion) {
        String code;

        Locale deviceLocale = getDeviceLocale();

        String language = deviceLocale.getLanguage();

        String script = deviceLocale.getScript();

        String country = deviceLocale.getCountry();
        // map Filipino to its legacy language code
        if (language.equals("fil")) {
            language = "tl";
        }

        int langIndex = ArraysKt.indexOf(languages, language);
        if (langIndex >= 0) {
            // For Chinese, only the Hant script looks up a region. Hans, an empty script or any
            // other script gives "zh" + CN.
            if (language.equals("zh")) {
                Locale locale = Locale.ROOT;

                String lowerCase = script.toLowerCase(locale);
                if (Intrinsics.areEqual(lowerCase, "hans")) {
                    code = "zh" + delimiter + "CN";
                } else {
                    locale = Locale.ROOT;
                    String lowerScript = script.toLowerCase(locale);
                    if (Intrinsics.areEqual(lowerScript, "hant")) {
                        if (ArraysKt.contains(hantRegions, country)) {
                            code = "zh" + delimiter + country;
                        } else if (ArraysKt.contains(hantRegions, deviceCountryCode)) {
                            code = "zh" + delimiter + deviceCountryCode;
                        } else {
                            code = "zh" + delimiter + hantRegions[0];
                        }
                    } else {
                        code = "zh" + delimiter + "CN";
                    }
                }
                language = code;
            } else if (language.equals("en")) {
                if (ArraysKt.contains(enRegions, country)) {
                    language = "en" + delimiter + country;
                } else if (ArraysKt.contains(enRegions, deviceCountryCode)) {
                    language = "en" + delimiter + deviceCountryCode;
                } else {
                    language = "en" + delimiter + enRegions[0];
                }
            } else if (language.equals("fr")) {
                if (ArraysKt.contains(frRegions, country)) {
                    language = "fr" + delimiter + country;
                } else if (ArraysKt.contains(frRegions, deviceCountryCode)) {
                    language = "fr" + delimiter + deviceCountryCode;
                } else {
                    language = "fr" + delimiter + frRegions[0];
                }
            } else if (language.equals("pt")) {
                if (ArraysKt.contains(ptRegions, country)) {
                    language = "pt" + delimiter + country;
                } else if (ArraysKt.contains(ptRegions, deviceCountryCode)) {
                    language = "pt" + delimiter + deviceCountryCode;
                } else {
                    language = "pt" + delimiter + ptRegions[0];
                }
            } else if (language.equals("es")) {
                // Spanish also accepts a country found in the Latin America list or equal to US.
                // Here the deviceCountryCode parameter is overwritten with the chosen country.
                if (ArraysKt.contains(esRegions, country) || ArraysKt.contains(latinAmericaRegions, country) || country.equals("US")) {
                    deviceCountryCode = country;
                } else if (!(ArraysKt.contains(esRegions, deviceCountryCode) || ArraysKt.contains(latinAmericaRegions, deviceCountryCode) || deviceCountryCode.equals("US"))) {
                    deviceCountryCode = esRegions[0];
                }
                // Latin American regions other than the default fall back to US Spanish
                if (deviceCountryCode.equals(esRegions[0]) || deviceCountryCode.equals("US") || !ArraysKt.contains(latinAmericaRegions, deviceCountryCode)) {
                    // Any chosen code that is not in latinAmericaRegions is kept, even if it came
                    // from esRegions. A code in that list that is neither esRegions[0] nor US
                    // becomes "US".
                    code = deviceCountryCode;
                } else {
                    code = "US";
                }
                language = "es" + delimiter + code;
            } else if (language.equals("my")) {
                String lowerCase2 = script.toLowerCase();
                // Script "qaag" selects the second myRegions entry whatever the country is, so
                // myRegions needs at least two entries.
                if (lowerCase2.equals("qaag")) {
                    language = "my" + delimiter + myRegions[1];
                } else if (ArraysKt.contains(myRegions, country)) {
                    language = "my" + delimiter + country;
                } else if (ArraysKt.contains(myRegions, deviceCountryCode)) {
                    language = "my" + delimiter + deviceCountryCode;
                } else {
                    language = "my" + delimiter + myRegions[0];
                }
            } else if (withRegion) {
                language = language + delimiter + regions[langIndex];
            }
        } else {
            language = "en" + delimiter + enRegions[0];
        }
        GCLog.Companion.i("LanguageHelper", Intrinsics.stringPlus("getLanguageCountryCode:", language));
        return language;
    }
}
