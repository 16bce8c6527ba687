package com.hihonor.gamecenter.gcjointoperationsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseWebViewClient;
import com.hihonor.gamecenter.gcjointoperationsdk.offlinecache.OfflineResourceCache;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** The offline cache of web resources: old versions are cleaned up, pages are answered from the newest. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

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
    public void newestVersionStaysAndAnswersTheWebViewUntilAPageTurnsItOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTraces.INSTANCE.setApplicationContext(app);
        File dir = app.getDir("html", 0);
        write(new File(dir, "3/127.0.0.1/js/a.js"), "old");
        write(new File(dir, "5/127.0.0.1/js/a.js"), "var a = 5;");
        write(new File(dir, "tmp/x"), "x");
        OfflineResourceCache.INSTANCE.setCacheVersion(-1);

        OfflineResourceCache.INSTANCE.cleanupCache();
        for (int i = 0; i < 100 && dir.list().length > 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList("5"), Arrays.asList(dir.list()));
        assertEquals(5, OfflineResourceCache.INSTANCE.getCacheVersion());

        WebView webView = new WebView(app);
        BaseWebViewClient client = new BaseWebViewClient(null);
        client.onPageStarted(webView, "http://127.0.0.1/page.html", null);
        WebResourceResponse cached = client.shouldInterceptRequest(webView, get("http://127.0.0.1/js/a.js"));
        assertEquals("application/x-javascript", cached.getMimeType());
        byte[] body = new byte[10];
        assertEquals(10, cached.getData().read(body));
        assertArrayEquals("var a = 5;".getBytes(StandardCharsets.UTF_8), body);

        client.onPageStarted(webView, "http://127.0.0.1/page.html?offline=0", null);
        try {
            assertNull(client.shouldInterceptRequest(webView, get("http://127.0.0.1/js/a.js")));
        } finally {
            OfflineResourceCache.INSTANCE.setOffline(false);
        }
    }
}
