/*
 * Builds the link to the user agreement (type 0) or privacy statement (type 1). A base URL is read
 * from plugin string resources, then query parameters are appended: a fixed branchId, a language
 * code, and a region group that RegionChecker derives from the country of the device locale.
 * Unknown types yield "" with no parameters.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * 协议链接工具类
 */
public final class ProtocolUtil {
    public static final ProtocolUtil instance = new ProtocolUtil();
    /** The same object under the name Kotlin-style callers use. */
    public static final ProtocolUtil INSTANCE = instance;


    /**
     * 获取协议链接，0为用户协议，1为隐私声明
     * */
    public @NotNull String getProtocolUrl(int type) {
        String url = "";
        Locale locale = LocaleHelper.instance.getLocaleByCountry(DeviceUtils.INSTANCE.getDeviceAddress());
        // The two literals are equal, so the prod resource keys are the ones selected.
        if (Intrinsics.areEqual("prod","prod")) {
            switch (type) {
                case 0:
                    url= AppTraces.INSTANCE.getResources().
                            getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),"gcjoint_sdk_prod_user_agreement_url"));
                    break;
                case 1:
                    url= AppTraces.INSTANCE.getResources().
                            getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),"gcjoint_sdk_prod_privacy_statement_url"));
                    break;
                default:
                    break;
            }
        }else{
            switch (type) {
                case 0:
                    url= AppTraces.INSTANCE.getResources().
                            getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),"gcjoint_sdk_uat_user_agreement_url"));
                    break;
                case 1:
                    url= AppTraces.INSTANCE.getResources().
                            getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),"gcjoint_sdk_uat_privacy_statement_url"));
                    break;
                default:
                    break;
            }
        }
        // Any type other than 0 or 1 leaves url empty and returns here.
        if (Intrinsics.areEqual(url,"")) {
            return "";
        }
        StringBuilder sb = new StringBuilder(url);
        // Picks the separator: "a" becomes "a?branchId=0…", "a?x=1" becomes "a?x=1&branchId=0…",
        // and "a?" gets no extra separator.
        if (!StringsKt.contains((CharSequence) url, (CharSequence) "?", false)) {
            sb.append("?");
        } else if (!StringsKt.endsWith(url, "?", false)) {
            sb.append("&");
        }
        sb.append("branchId=0");
        sb.append("&langCode=").append(LocaleHelper.instance.getLanguageCountryCode(DeviceUtils.INSTANCE.getDeviceAddress(),"-",true));
        sb.append("&country=");
        // The country code is uppercased before the region checks.
        @NotNull String SupportedCountry =locale.getCountry().toUpperCase();
        boolean isAmsCountry = RegionChecker.instance.isAmsCountry(SupportedCountry);
        if (isAmsCountry) {
            // The checks run in order, so a code matching several groups takes the first: aala,
            // then euro, cn, ru. AMS countries in none of these groups, and every non-AMS country,
            // get "global".
            if (RegionChecker.instance.isAsiaAfricaLatinAmerica(SupportedCountry)) {
                sb.append("aala");
            } else if (RegionChecker.instance.isEurope(SupportedCountry)) {
                sb.append("euro");
            } else if (RegionChecker.instance.isChina(SupportedCountry)) {
                sb.append("cn");
            } else if (RegionChecker.instance.isRussia(SupportedCountry)) {
                sb.append("ru");
            } else {
                sb.append("global");
            }
        }else{
            sb.append("global");
        }
        String url2 = sb.toString();
        GCLog.Companion.d("ProtocolUtil",url2);
        return url2;
    }

    private ProtocolUtil() {
    }

}
