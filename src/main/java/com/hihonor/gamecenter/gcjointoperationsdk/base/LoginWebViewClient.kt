/*
 * Routes links opened in a WebView: HTTP links containing the marketing-intercept marker start an
 * account sync, other HTTP links are loaded again here, and null, empty or non-HTTP URLs go to the
 * base client.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base

import android.app.Activity
import android.webkit.WebView
import com.hihonor.gamecenter.gcjointoperationsdk.GCJointOperation
import com.hihonor.gamecenter.gcjointoperationsdk.listener.AccountInfoListener
import com.hihonor.gamecenter.gcjointoperationsdk.bridge.WebViewBridgeHost
import com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie.UserCookieHelper
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog

open class LoginWebViewClient(callback: WebViewBridgeHost?) : BaseWebViewClient(callback) {

    private val tag = LoginWebViewClient::class.java.simpleName

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        return if (url.isNullOrEmpty()) {
            super.shouldOverrideUrlLoading(webView, url)
        } else if (UserCookieHelper.INSTANCE.isHttpUrl(url)) {
            // Login links start an account sync; any other such link is loaded in this WebView
            if (url.contains(UserCookieHelper.INSTANCE.getMarketingIntercept())) {
                GCLog.d(tag, "shouldOverrideUrlLoading go login")
                // The sync needs an Activity; with any other context only an error is logged, yet
                // the link still counts as handled.
                val context = webView?.context
                if (context is Activity) {
                    // Both callbacks only log, so the page is neither reloaded nor told about the
                    // result once the sync finishes.
                    GCJointOperation.get().syncAccountInfo(context, object : AccountInfoListener {
                        override fun onSuccess() {
                            GCLog.d(tag, "login onSuccess")
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            GCLog.e(tag, "login onFail: code:$code")
                        }
                    })
                } else GCLog.e("context is not Activity")
            } else webView?.loadUrl(url)
            // Returning true for every HTTP link stops the WebView's own navigation, which is why
            // plain links need the explicit loadUrl.
            true
        } else {
            super.shouldOverrideUrlLoading(webView, url)
        }
    }
}
