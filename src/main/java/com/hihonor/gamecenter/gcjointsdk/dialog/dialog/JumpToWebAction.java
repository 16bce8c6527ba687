/*
 * Wraps a URL and a page title as a one-argument Kotlin function that, given an Activity, starts
 * WebViewActivity with them.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointoperationsdk.activity.WebViewActivity;

import org.jetbrains.annotations.NotNull;

final class JumpToWebAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final String url;

    final String title;

    JumpToWebAction(String str, String str2) {
        super(1);
        this.url = str;
        this.title = str2;
    }

    /**
     * Generic Function1 entry point: it casts the argument to Activity, so any other type throws
     * ClassCastException, and it returns Unit.
     */
    @Override
    public Object invoke(Object obj) {
        invoke((Activity) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity it) {
        // The last parameter takes its default, false.
        WebViewActivity.Companion.start(it, this.url, this.title, false);
    }
}
