/*
 * Shows a single web page whose address and toolbar title arrive as intent extras under the
 * companion keys. onCreate sets the layout and toolbar, then setWeb configures the WebView and
 * starts loading. The inner client shows the spinner while loading, then hides it and reveals the
 * page once a load finishes. If the main document fails, it swaps in a blank page plus an error
 * label. Up navigation and finish both slide the screen out to the right.
 */
package com.dalsavik.agent.ui.feature_webview

import android.os.Bundle
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dalsavik.agent.R
import com.dalsavik.agent.bind

/**
 * @class WebContentScreen : class that show the web content
 */

class WebContentScreen : AppCompatActivity() {

    private val toolbar: Toolbar by bind(R.id.toolbar)
    private val titleView: TextView by bind(R.id.title)
    private val container: CoordinatorLayout by bind(R.id.main_container)
    private val webView: WebView by bind(R.id.webview)
    private val loading: ProgressBar by bind(R.id.loading)
    private val errorMessage: TextView by bind(R.id.label_error)

    /**
     * Address read from the URL extra; null until setWeb runs.
     */
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides this screen in from the right while the previous one stays still; finish plays
        // the reverse.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_animation)
        setContentView(R.layout.screen_web_content)
        // Null when the extra is missing, which leaves the title blank.
        titleView.text = intent.getStringExtra(SCREEN_NAME)
        setSupportActionBar(toolbar)
        setWeb()
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_back_dark)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setWeb() {
        url = intent.getStringExtra(URL)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Prefers cached copies, even expired ones, and uses the network only when nothing is
        // cached.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webView.webViewClient = MyWebViewClient()
        webView.clearCache(true)
        // Requires the URL extra: a missing one leaves url null, and this throws before any page
        // loads.
        webView.loadUrl(url!!)
    }

    private inner class MyWebViewClient : WebViewClient() {
        init {
            // show the progress until the page has finished loading
            loading.visibility = VISIBLE
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // Only a failed page replaces the content; a failed image or script leaves it. Loading
            // about:blank still triggers onPageFinished, which hides the spinner and shows the
            // WebView, while the error label stays visible.
            if (request.isForMainFrame) {
                webView.loadUrl("about:blank")
                errorMessage.visibility = VISIBLE
            }
            super.onReceivedError(view, request, error)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            loading.visibility = GONE
            // show the web page
            webView.visibility = VISIBLE
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen like back.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        val SCREEN_NAME: String = "screen_name"

        @JvmStatic
        val URL: String = "url"
    }
}
