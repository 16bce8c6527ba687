/*
 * Decides for each link whether the web view loads it or another app opens it. Resource requests
 * are answered from OfflineResourceCache when it has a response, and the host's onBridgePageLoaded
 * is called after each page finishes. onPageStarted hands each page url to the cache so it can
 * read that page's offline parameter.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hihonor.gamecenter.gcjointoperationsdk.bridge.WebViewBridgeHost;
import com.hihonor.gamecenter.gcjointoperationsdk.offlinecache.OfflineResourceCache;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import org.jetbrains.annotations.Nullable;

/**
 * Web pages load in the view; any other link (market://, intent schemes...) is handed to the app
 * that opens it. Resources the offline cache holds are answered from it (a page with offline=0
 * turns it off). Once a page has loaded, the bridge host is told.
 */
public class BaseWebViewClient extends WebViewClient {
    @Nullable
    private final WebViewBridgeHost host;

    public BaseWebViewClient(@Nullable WebViewBridgeHost host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(@Nullable WebView webView, @Nullable String url) {
        // Returning false lets the web view handle the url itself.
        if (url == null || url.isEmpty() || webView == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent;
            // The browsable category and the cleared component and selector limit the parsed
            // intent to activities that accept browsable links, rather than any component the link
            // names.
            if ("intent".equalsIgnoreCase(scheme)) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            // The view's context need not be an activity, so a new task is always requested.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);
        } catch (Exception e) {
            GCLog.Companion.e("BaseWebViewClient", "no app for " + scheme + ": " + e.getMessage());
        }
        // Returns true even when no app opened the link, so the view never tries to load a non-web
        // scheme itself.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (url != null) {
            OfflineResourceCache.INSTANCE.checkOfflineParam(url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse cached = OfflineResourceCache.INSTANCE.loadCachedResponse(view, request.getUrl());
        // When the cache has no response, the normal network load goes ahead.
        return cached != null ? cached : super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A client built with a null host tells no one.
        if (host != null) {
            host.onBridgePageLoaded();
        }
    }
}
