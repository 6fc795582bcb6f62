/*
 * Hosts one WebView that loads a URL passed in the fragment arguments, with a progress bar shown
 * while pages load. newInstance stores the URL under the "url" key, and performActionWithView
 * passes the inflated view to initView. initView finds the widgets, reads that key and calls
 * initData, which configures the WebView and then loads the URL. The inner chrome client drives
 * the progress bar, while the inner view client hides the bar once a page has content and hides
 * the WebView on load errors. JavaScript is on only between onResume and onStop, and onDestroy
 * detaches and destroys the WebView.
 */
package com.hs.calendar.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.bellerio.fragment.CalendarBaseFragment
import com.hs.calendar.R
import com.hs.calendar.widget.SpareMultipleStatusView
import java.util.Stack

open class SpareWebFragment : CalendarBaseFragment() {

    companion object {
        private const val TAG = "BaseWebFragment"

        @JvmStatic
        fun newInstance(url: String?): SpareWebFragment {
            val fragment = SpareWebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mProgressBar: ProgressBar? = null
    private var mWebView: WebView? = null
    private var webViewClient: TopicWebViewClient? = null
    private var isShowProgress = false
    private var mLlFloatAd: LinearLayout? = null
    private var mMultipleStatusView: SpareMultipleStatusView? = null
    private var webUrl: String? = ""

    /**
     * Inflates with attachToRoot false, because the fragment's returned view is attached by the
     * fragment machinery.
     */
    override fun firstCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.spare_fragment_base_web, container, false)

    override fun performActionWithView(view: View?) {
        initView(view)
    }

    /**
     * Each widget is found by id in view. With a null view every field stays null, so every later
     * call made through ?. is skipped.
     */
    fun initView(view: View?) {
        val extras = arguments
        webUrl = extras?.getString("url")
        isShowProgress = true
        mWebView = view?.findViewById(R.id.web_view)
        mProgressBar = view?.findViewById(R.id.progressBar)
        mMultipleStatusView = view?.findViewById(R.id.multipleStatusView)
        mLlFloatAd = view?.findViewById(R.id.ll_float_ad)
        initData()
    }

    @SuppressLint("AddJavascriptInterface", "JavascriptInterface")
    private fun initTopicController() {
        mWebView?.let { wb ->
            val webSettings = wb.settings
            webSettings.allowFileAccess = true
            webSettings.javaScriptEnabled = true
            webSettings.pluginState = WebSettings.PluginState.ON
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.domStorageEnabled = true
            webSettings.setAppCacheEnabled(true)
            webSettings.databaseEnabled = true
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            wb.addJavascriptInterface(this, "appfleet")
            wb.webViewClient = TopicWebViewClient()
            wb.webChromeClient = TopicWebChromeClient()
            wb.setBackgroundColor(Color.parseColor("#ffffff"))
            wb.clearCache(true)
        }
    }

    private fun initData() {
        mMultipleStatusView?.showContent()
        // Configuration must come before loadUrl so the settings and clients apply to the first
        // page.
        initTopicController()
        // A null, empty or whitespace-only URL is skipped, leaving the WebView blank.
        webUrl?.takeIf { it.isNotBlank() }?.let { mWebView?.loadUrl(it) }
    }

    private inner class TopicWebChromeClient : WebChromeClient() {
        /**
         * Each report shows the bar and sets its value. A report of 40 shows the bar at 40, and
         * 100 hides it.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (mProgressBar != null) mProgressBar!!.visibility = View.VISIBLE
            if (mProgressBar != null) mProgressBar!!.progress = newProgress
            if (newProgress == 100) {
                if (mProgressBar != null) mProgressBar!!.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true when the WebView stepped back through its history, so the caller should consume
     * the back press. Returns false when there is no WebView or no history.
     */
    fun onBackPressedSupport(): Boolean {
        if (mWebView != null) {
            if (mWebView!!.canGoBack()) {
                mWebView!!.goBack()
                return true
            }
        }
        return false
    }

    private inner class TopicWebViewClient : WebViewClient() {
        /**
         * Visited URLs are kept with the newest on top. getCurrentUrl peeks at the top and returns
         * null when the stack is empty.
         */
        private val urlStack = Stack<String?>()
        private var isFirstLoad = false
        private var pendingUrl: String? = null

        @Synchronized
        private fun getCurrentUrl(): String? {
            return if (urlStack.size > 0) {
                urlStack.peek()
            } else {
                null
            }
        }

        /**
         * Pushes url only if it is non-empty and does not contain the current top URL, ignoring
         * case. Otherwise it pushes pendingUrl if that is set, then clears it. For example, with
         * top "a.com/x", the url "A.COM/x?y" contains it and is not pushed.
         */
        private fun recordUrl(url: String) {
            if ("https://www.zmxy.com.cn/fd-agreement/index.html" == url) return
            if (url.isNotEmpty() && !url.contains(getCurrentUrl()!!, ignoreCase = true)) {
                urlStack.push(url)
            } else if (!TextUtils.isEmpty(pendingUrl)) {
                urlStack.push(pendingUrl)
                pendingUrl = null
            }
        }

        /**
         * With two or more entries, removes the current top and also removes and returns the one
         * beneath it. With fewer than two, it returns null and leaves the stack unchanged.
         */
        fun popUrl(): String? {
            if (urlStack.size >= 2) {
                urlStack.pop()
                return urlStack.pop()
            }
            return null
        }

        override fun onPageFinished(view: WebView, url: String) {
            if (isFirstLoad) {
                isFirstLoad = false
            }
            // A page whose content height is 0 leaves the progress bar as it is.
            if (mWebView != null && mWebView!!.contentHeight == 0) return
            if (mProgressBar != null) mProgressBar!!.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // Stops and clears the page and hides the whole WebView. Nothing in this class shows
            // it again.
            view.stopLoading()
            view.clearView()
            if (mWebView != null) {
                mWebView!!.visibility = View.GONE
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Certificate errors are never accepted
            handler.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Replaces the no-cache mode set at setup, so later loads use default caching. Both
            // branches then defer to the base behaviour.
            view.settings.cacheMode = WebSettings.LOAD_DEFAULT
            val result: WebView.HitTestResult = view.hitTestResult
            if (TextUtils.isEmpty(url)) return super.shouldOverrideUrlLoading(view, url)
            return super.shouldOverrideUrlLoading(view, url)
        }

    }

    override fun onDestroy() {
        // The WebView is detached from its parent before it is stopped and destroyed, and super
        // runs last.
        mWebView?.let {
            val parent = it.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(it)
            }
            it.stopLoading()
            it.settings.javaScriptEnabled = false
            it.clearHistory()
            it.clearView()
            it.removeAllViews()
            it.destroy()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val webSettings = mWebView?.settings
        // Turns JavaScript back on after onStop disabled it.
        webSettings?.javaScriptEnabled = true
    }

    override fun onStop() {
        super.onStop()
        val webSettings = mWebView?.settings
        webSettings?.javaScriptEnabled = false
    }
}
