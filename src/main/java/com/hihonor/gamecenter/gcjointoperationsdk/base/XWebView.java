/*
 * setUp runs from every constructor. It turns on JavaScript and DOM storage, adds PageBridge under
 * GCSDKBridge, and installs a chrome client that passes window close to the listeners. A page
 * message is posted to the main thread, looked up in handlers by name and given a callback. That
 * callback posts evaluation of the response function, again on the main thread. A message whose
 * name has no handler yet is logged and dropped.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hihonor.gamecenter.gcjointoperationsdk.bridge.BridgeHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.bridge.WebViewBridgeHost;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A WebView with a page bridge: the page calls {@code GCSDKBridge.postMessage(name, data,
 * callbackId)}, the handler registered under that name runs on the main thread, and its answer
 * comes back through {@code window.GCSDKBridge_onResponse(callbackId, data)}. A page that calls
 * window.close() notifies the close listeners.
 */
public class XWebView extends WebView implements WebViewBridgeHost {
    private static final String TAG = "XWebView";
    private static final String BRIDGE_NAME = "GCSDKBridge";

    /**
     * Read by dispatch on the main thread. Registering a second handler under the same name
     * replaces the first.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final List<Runnable> closeListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public XWebView(Context context) {
        super(context);
        setUp();
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public XWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setUp() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new PageBridge(), BRIDGE_NAME);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                // Iterates over a copy, so a listener that adds another listener does not break
                // the loop.
                for (Runnable listener : new ArrayList<>(closeListeners)) {
                    listener.run();
                }
            }
        });
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void addCloseListener(Runnable listener) {
        closeListeners.add(listener);
    }

    /**
     * Tells the page that the bridge is there.
     */
    @Override
    public void onBridgePageLoaded() {
        // Fires a GCSDKBridgeReady event on the page. The guard keeps pages without dispatchEvent
        // from throwing.
        evaluateJavascript("window.dispatchEvent && window.dispatchEvent(new Event('" + BRIDGE_NAME + "Ready'))", null);
    }

    private void dispatch(String name, String data, String callbackId) {
        BridgeHandler handler = handlers.get(name);
        // An unknown name gets no answer, so the page's callback is never called.
        if (handler == null) {
            GCLog.Companion.e(TAG, "no bridge handler for " + name);
            return;
        }
        // The handler may respond from any thread, so evaluation is posted to the main thread.
        // quote turns both values into JS string literals, and null becomes empty. For example,
        // callbackId 7 with response {"a":1} becomes GCSDKBridge_onResponse("7","{\"a\":1}").
        handler.handle(data, response -> mainHandler.post(() -> evaluateJavascript(
                "window." + BRIDGE_NAME + "_onResponse && window." + BRIDGE_NAME + "_onResponse("
                        + JSONObject.quote(callbackId == null ? "" : callbackId) + ","
                        + JSONObject.quote(response == null ? "" : response) + ")", null)));
    }

    private final class PageBridge {
        @JavascriptInterface
        public void postMessage(String name, String data, String callbackId) {
            // JavascriptInterface methods are called on a WebView background thread, so the work
            // is posted to the main thread.
            mainHandler.post(() -> dispatch(name, data, callbackId));
        }
    }
}
