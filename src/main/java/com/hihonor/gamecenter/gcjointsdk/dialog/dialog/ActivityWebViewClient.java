/*
 * Web view client for the activity dialog that times page loads, logs load errors and sends
 * certain links to the dialog instead of the page. The dialog passes in a shared Ref.LongRef:
 * onPageStarted stamps it and onPageFinished reports the time since that stamp. URLs containing
 * the content marker or the linkType=13 parameter go to the dialog's dispatchDeepLink; all other
 * URLs use the base client's handling.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseWebViewClient;
import com.hihonor.gamecenter.gcjointoperationsdk.base.XWebView;
import com.hihonor.gamecenter.gcjointoperationsdk.bridge.WebViewBridgeHost;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityWebViewClient extends BaseWebViewClient {
    final ActivityWebviewDialog dialog;
    /**
     * Shared with the dialog that created this client; onPageStarted writes it and onPageFinished
     * reads it.
     */
    final Ref.LongRef startTime;
    final XWebView webView;

    ActivityWebViewClient(XWebView xWebView, ActivityWebviewDialog activityWebviewDialog, Ref.LongRef startTime) {
        super((WebViewBridgeHost) xWebView);
        this.webView = xWebView;
        this.dialog = activityWebviewDialog;
        this.startTime = startTime;
    }

    @Override
    public boolean shouldOverrideUrlLoading(@Nullable WebView webView2, @Nullable String str) {
        // Returning true for a null or empty URL marks it as handled, so nothing is loaded.
        if (str == null || str.length() == 0) {
            return true;
        }
        // Either marker alone is enough; a link ending in &linkType=13 is dispatched even without
        // the content scheme.
        if (!str.contains("gamecenter://contents") && !str.contains("&linkType=13")) {
            return super.shouldOverrideUrlLoading(webView2, str);
        }
        this.dialog.dispatchDeepLink(str);
        return true;
    }

    @Override
    public void onPageFinished(@NotNull WebView webView2, @NotNull String str) {
        super.onPageFinished(webView2, str);
        // Reports milliseconds since the last page start: a start stamp of 1000 and a finish at
        // 1850 report 850.
        GameSdkEventReporter.INSTANCE.reportSdkInitTime("1", "15", System.currentTimeMillis() - this.startTime.element, 0, null);
    }

    @Override
    public void onPageStarted(@Nullable WebView webView2, @Nullable String str, @Nullable Bitmap bitmap) {
        super.onPageStarted(webView2, str, bitmap);
        this.startTime.element = System.currentTimeMillis();
    }

    @Override
    public void onReceivedError(@Nullable WebView webView2, @Nullable WebResourceRequest webResourceRequest, @Nullable WebResourceError webResourceError) {
        super.onReceivedError(webView2, webResourceRequest, webResourceError);
        GCLog.Companion.e(ActivityWebviewDialog.Companion.getTag(), "onReceivedError " + webResourceError);
    }
}
