/*
 * start packs the url, the title and the full-screen flag into the intent. onCreate builds the
 * layout in code: an optional title bar above an XWebView that takes the remaining height. It then
 * sets the close listener to finish the activity and loads the url. Back first steps through the
 * page history, and onDestroy destroys the web view. A missing or empty url finishes the activity
 * at once with nothing shown.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseWebViewClient
import com.hihonor.gamecenter.gcjointoperationsdk.base.XWebView
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils

/**
 * Shows a web page (agreements, activity and announcement links) under a title bar with a back
 * button. In full-screen mode the title bar and the system bars are hidden.
 */
class WebViewActivity : Activity() {
    private var webView: XWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView; requestWindowFeature throws once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val url = intent.getStringExtra(EXTRA_URL)
        val title = intent.getStringExtra(EXTRA_TITLE)
        val fullScreen = intent.getBooleanExtra(EXTRA_FULL_SCREEN, false)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        if (!fullScreen) {
            root.addView(buildTitleBar(title.orEmpty()))
        }
        val web = XWebView(this)
        web.webViewClient = BaseWebViewClient(web)
        // A page that calls window.close() closes the activity.
        web.addCloseListener { finish() }
        // Height 0 with weight 1 gives the web view all the height left below the title bar, or
        // the whole screen when there is no bar.
        root.addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        if (fullScreen) {
            // Runs after setContentView, with the content already in the decor view.
            DeviceUtils.setFullScreenUi(window.decorView)
        }
        webView = web
        web.loadUrl(url)
    }

    private fun buildTitleBar(title: String): View {
        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        // The same padding goes on all four sides of the bar and to the left of the title.
        val padding = DeviceUtils.dpToPxWithContext(this, 12f)
        bar.setPadding(padding, padding, padding, padding)
        val back = TextView(this)
        back.text = "\u2190"
        back.textSize = 20f
        back.contentDescription = "back"
        // Takes the same path as the system back key, so it also walks the page history first.
        back.setOnClickListener { onBackPressed() }
        bar.addView(back)
        val titleView = TextView(this)
        titleView.text = title
        titleView.textSize = 18f
        titleView.setPadding(padding, 0, 0, 0)
        bar.addView(titleView)
        return bar
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val web = webView
        // Goes back within the page history while there is any; otherwise the activity closes.
        if (web != null && web.canGoBack()) {
            web.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The field is cleared so that nothing reaches the destroyed view afterwards.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_FULL_SCREEN = "fullScreen"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String?, title: String?, fullScreen: Boolean = false) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_FULL_SCREEN, fullScreen)
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK. Started from an activity, the page joins that activity's
            // task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
