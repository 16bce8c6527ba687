/*
 * Writes and clears login-related cookies for a domain read from plugin string resources. A static
 * initialiser loads that domain and the marketing-intercept string, and computes the root,
 * emulator, proxy and country values once. setUserCookie reads the cookies already stored for the
 * domain. It rewrites the device values together with the app id, or with the access token, only
 * when the current cookie string lacks them. Every write goes through the private setCookies
 * helper, which appends one shared attribute suffix to each pair and passes the result to
 * CookieUtils.setCookie.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie;

import android.webkit.CookieManager;

import com.hihonor.gamecenter.gcjointoperationsdk.GCJointOperation;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.DetectUtil;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class UserCookieHelper {

    @NotNull private static String marketingIntercept;
    @NotNull private static String cookieDomain;
    private static boolean rooted;
    private static boolean emulator;
    private static boolean proxy;
    @NotNull private static String countryCode;

    @NotNull
    public static final UserCookieHelper INSTANCE = new UserCookieHelper();
    private UserCookieHelper() {}

    static {
        String string = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_MARKETING_INTERCEPT"));
        Intrinsics.checkNotNullExpressionValue(string, "AppTraces.resources.getS\u2026dk_MARKETING_INTERCEPT\"))");
        marketingIntercept = string;
        String string2 = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),"gcjoint_sdk_prod_COOKIE_DOMAIN" ));
        Intrinsics.checkNotNullExpressionValue(string2, "AppTraces.resources.getS\u2026sdk_prod_COOKIE_DOMAIN\"))");
        cookieDomain = string2;
        rooted = DetectUtil.isRooted();
        emulator = DetectUtil.isEmulator();
        proxy = DetectUtil.isProxy(AppTraces.INSTANCE.getApplication().getApplicationContext());
        countryCode = DeviceUtils.INSTANCE.getDeviceAddress();
    }

    @NotNull
    public final String getMarketingIntercept() { return marketingIntercept; }

    /**
     * The attribute text starts with ';', so each cookie becomes "name=value;Domain=...". An empty
     * pairs array writes nothing.
     */
    private static void setCookies(String attributes, String... pairs) {
        for (String pair : pairs) {
            CookieUtils.INSTANCE.setCookie(cookieDomain, pair + attributes);
        }
    }

    public final void setUserCookie(@NotNull String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        try {
            // An empty token returns straight out of the try, so nothing is written and the debug
            // log below is not reached.
            if (token.length() == 0) {
                return;
            }

            String appId = ((GCJointOperation.Companion.get().getBuilder().getAppId()));
            CookieManager manager = CookieUtils.INSTANCE.getCookieManager();

            if (manager != null) {
                manager.setAcceptCookie(true);
            }

            String cookieString = manager == null ? null : manager.getCookie(cookieDomain);

            // The app-id group is rewritten when no cookie string exists, when hshop_appid is
            // absent, or when hshop_appid is stored with an empty value as clearUserCookie leaves
            // it.
            if (cookieString == null || cookieString.length() == 0
                    || !StringsKt.contains(cookieString, "hshop_appid", false)
                    || StringsKt.contains(cookieString, "hshop_appid=;", false)) {
                setCookies(";Domain=" + cookieDomain + ";Path = /;",
                        "country_code=" + countryCode, "root=" + rooted, "emulator=" + emulator,
                        "proxy=" + proxy, "hshop_appid=" + appId);
            }

            // The whole cookie string is searched for the token text, so a token already present
            // under any cookie name skips the rewrite.
            if (cookieString == null || cookieString.length() == 0
                    || !StringsKt.contains(cookieString, token, false)) {
                Date date = new Date();
                // 1800000 ms is 30 minutes, so this group expires half an hour after the call. The
                // app-id group above has no expires attribute and therefore stays a session
                // cookie.
                date.setTime(date.getTime() + 1800000);
                String expires = date.toGMTString();
                setCookies(";Domain=" + cookieDomain + ";Path = /;expires=" + expires + ";",
                        "country_code=" + countryCode, "root=" + rooted, "emulator=" + emulator,
                        "proxy=" + proxy, "hshop_accessToken=" + token);
            }
        } catch (Exception e) {
            GCLog.Companion.e(Intrinsics.stringPlus("setUserCookie Exception:", e));
        }

        GCLog.Companion companion = GCLog.Companion;
        CookieManager manager = CookieUtils.INSTANCE.getCookieManager();
        // The cookie carries the access token, so only whether one is present is logged.
        companion.d(Intrinsics.stringPlus("setUserCookie:---getCookie:",
                manager == null ? null : Boolean.valueOf(manager.getCookie(cookieDomain) != null)));
    }

    /**
     * Overwrites each cookie with an empty value instead of removing it, which produces the empty
     * hshop_appid state that setUserCookie checks for.
     */
    public final void clearUserCookie() {
        setCookies(";Domain=" + cookieDomain + ";Path = /;",
                "country_code=", "root=", "emulator=", "proxy=", "hshop_appid=", "hshop_accessToken=");
    }

    /**
     * Lower-cases the URL with the default locale and tests for an "http" prefix, which also
     * matches "https". Any Throwable is logged and yields false.
     */
    public final boolean isHttpUrl(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            Result.Companion companion = Result.Companion;
            Locale locale = Locale.getDefault();
            String lowerUrl = url.toLowerCase(locale);
            return StringsKt.startsWith(lowerUrl, "http", false);
        } catch (Throwable error) {
            Result.Companion companion2 = Result.Companion;
            Throwable failure = error;
            if (failure != null) {
                GCLog.Companion.e("isValid", Intrinsics.stringPlus("onFailure: ", failure.getMessage()));
            }
            return false;
        }
    }
}
