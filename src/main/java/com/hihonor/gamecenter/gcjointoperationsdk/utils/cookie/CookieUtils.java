/*
 * Wraps the WebView CookieManager so that cookie writes never throw to callers. getCookieManager
 * fetches the shared manager and returns null in place of any Throwable, and setCookie goes
 * through it to enable cookie acceptance, store one cookie string and flush it. setCookieFallback
 * runs the same three steps but calls CookieManager.getInstance directly. Each method catches any
 * Throwable, keeps it as a Result failure value and logs its message under the CookieUtils tag
 * instead of rethrowing it.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie;

import android.webkit.CookieManager;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CookieUtils {

    @NotNull
    public static final CookieUtils INSTANCE = new CookieUtils();

    private CookieUtils() {}

    /**
     * When no manager is available the method returns quietly and logs nothing. setAcceptCookie
     * runs before setCookie so the store accepts the write, and flush persists it.
     */
    public final void setCookie(@NotNull String url, @NotNull String value) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(value, "value");

        Object result;
        try {
            Result.Companion companion = Result.Companion;
            CookieManager manager = INSTANCE.getCookieManager();
            if (manager == null) {
                return;
            }

            manager.setAcceptCookie(true);
            manager.setCookie(url, value);
            manager.flush();
            Object ret = Unit.INSTANCE;
            result = ret;
        } catch (Throwable error) {
            Result.Companion companion2 = Result.Companion;
            Object ret = kotlin.ResultKt.createFailure(error);
            result = ret;
        }

        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (failure != null) {
            GCLog.Companion.e("CookieUtils", Intrinsics.stringPlus("setCookie: error=", failure.getMessage()));
        }
    }

    @Nullable
    public final CookieManager getCookieManager() {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            // Any Throwable from getInstance is caught below, so callers receive null instead of
            // an exception.
            CookieManager cookieManager = CookieManager.getInstance();
            result = cookieManager;
        } catch (Throwable error) {
            Result.Companion companion2 = Result.Companion;
            Object ret = kotlin.ResultKt.createFailure(error);
            result = ret;
        }

        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (failure != null) {
            GCLog.Companion.e("CookieUtils", Intrinsics.stringPlus("getCookieManager: error=", failure.getMessage()));
        }

        // A failure maps to null; otherwise the result is the manager itself.
        return result instanceof Result.Failure ? null : (CookieManager) result;
    }

    /**
     * Unlike setCookie, a null manager does not return early: the writes are skipped and no error
     * is logged. Errors here are logged with a bare "error=" prefix that does not name the method.
     */
    public final void setCookieFallback(@NotNull String url, @NotNull String value) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(value, "value");

        Object result;
        try {
            Result.Companion companion = Result.Companion;
            CookieManager manager = CookieManager.getInstance();
            if (manager != null) {
                manager.setAcceptCookie(true);
                manager.setCookie(url, value);
                manager.flush();
            }
            Object ret = manager;
            result = ret;
        } catch (Throwable error) {
            Result.Companion companion2 = Result.Companion;
            Object ret = kotlin.ResultKt.createFailure(error);
            result = ret;
        }

        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (failure != null) {
            GCLog.Companion.e("CookieUtils", Intrinsics.stringPlus("error=", failure.getMessage()));
        }
    }
}
