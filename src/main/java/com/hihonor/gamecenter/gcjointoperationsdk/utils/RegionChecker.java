/*
 * Tests whether a country code belongs to regional country lists stored as SDK string arrays. Each
 * array is read from resources on every call, and matching is exact and case-sensitive.
 * isEuropeMarket first passes the code through getLocaleByCountry.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import java.util.Locale;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class RegionChecker {
    public static final RegionChecker instance = new RegionChecker();

    private RegionChecker() {
    }

    public final Locale getLocaleByCountry(@NotNull String deviceCountryCode) {
        // Unlike LocaleHelper.getLocaleByCountry, this keeps the whole code lowercased as the
        // language, so "en-GB" becomes "en-gb". The country argument is the caller's code
        // unchanged.
        return new Locale(LocaleHelper.getLanguageCountryCode$default(LocaleHelper.instance, deviceCountryCode, null, false, 6, null).toLowerCase(), deviceCountryCode);
    }

    public final boolean isEuropeMarket(@NotNull String deviceCountryCode) {
        // Locale upper-cases its country, so this is the caller's code upper-cased: "fr" is
        // checked as "FR". The language part plays no role. The call still initialises
        // LocaleHelper and logs a line.
        String country = instance.getLocaleByCountry(deviceCountryCode).getCountry();
        String[] stringArray = AppTraces.INSTANCE.getResources().getStringArray(R.array.gcjoint_sdk_europe_market);
        return ArraysKt.contains(stringArray, country);
    }

    /**
     * The code is compared as given with no case folding, so "cn" and "CN" can give different
     * answers. The same applies to the checks below.
     */
    public final boolean isAmsCountry(@NotNull String countryCode) {
        String[] stringArray = AppTraces.INSTANCE.getResources().getStringArray(R.array.gcjoint_sdk_ams_country_code);
        return ArraysKt.contains(stringArray, countryCode);
    }

    public final boolean isAsiaAfricaLatinAmerica(@NotNull String countryCode) {
        String[] stringArray = AppTraces.INSTANCE.getResources().getStringArray(R.array.gcjoint_sdk_asia_africa_latin_america);
        return ArraysKt.contains(stringArray, countryCode);
    }

    public final boolean isEurope(@NotNull String countryCode) {
        String[] stringArray = AppTraces.INSTANCE.getResources().getStringArray(R.array.gcjoint_sdk_europe);
        return ArraysKt.contains(stringArray, countryCode);
    }

    public final boolean isChina(@NotNull String countryCode) {
        String[] stringArray = AppTraces.INSTANCE.getResources().getStringArray(R.array.gcjoint_sdk_china);
        return ArraysKt.contains(stringArray, countryCode);
    }

    public final boolean isRussia(@NotNull String countryCode) {
        String[] stringArray = AppTraces.INSTANCE.getResources().getStringArray(R.array.gcjoint_sdk_russia);
        return ArraysKt.contains(stringArray, countryCode);
    }
}
