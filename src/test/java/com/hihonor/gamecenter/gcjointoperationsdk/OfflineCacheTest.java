/*
 * Resets the offline web resource cache and waits for the shipped resources to be imported. It
 * then checks that BaseWebViewClient answers the agreement page from the cache, and stops
 * intercepting after a page is started with offline=0. get builds a minimal GET request for a URL
 * so shouldInterceptRequest can be called directly.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseWebViewClient;
import com.hihonor.gamecenter.gcjointoperationsdk.offlinecache.OfflineResourceCache;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ProtocolUtil;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** The offline cache of web resources: a fresh install imports the shipped resources and pages are answered from them. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {

    /**
     * Only the URL varies; the request is never main-frame, a redirect or a gesture, and has no
     * headers.
     */
    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void aFreshInstallAnswersTheAgreementPageFromTheShippedResourcesUntilAPageTurnsThemOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The context is set before cleanupCache runs.
        AppTraces.INSTANCE.setApplicationContext(app);
        OfflineResourceCache.INSTANCE.cleanupCache();
        // A negative cache version is treated as not yet imported; the loop polls up to 100 times
        // at 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && OfflineResourceCache.INSTANCE.getCacheVersion() < 0; i++) {
            Thread.sleep(50);
        }

        // The page is started on protocol URL 0 before intercepting that same URL. The answer is
        // text/html containing the agreement heading.
        String page = ProtocolUtil.INSTANCE.getProtocolUrl(0);
        WebView webView = new WebView(app);
        BaseWebViewClient client = new BaseWebViewClient(null);
        client.onPageStarted(webView, page, null);
        WebResourceResponse cached = client.shouldInterceptRequest(webView, get(page));
        assertEquals("text/html", cached.getMimeType());
        assertTrue(new String(cached.getData().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>User Agreement</h1>"));

        // Starting a page whose query carries offline=0 makes interception of the same URL return
        // null.
        client.onPageStarted(webView, "http://127.0.0.1/page.html?offline=0", null);
        try {
            assertNull(client.shouldInterceptRequest(webView, get(page)));
        } finally {
            // The finally block calls setOffline(false) on the shared cache even when the
            // assertion fails.
            OfflineResourceCache.INSTANCE.setOffline(false);
        }
    }
}
