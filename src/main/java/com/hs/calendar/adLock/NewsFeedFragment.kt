/*
 * Shows a news feed web page in a WebView and switches between a loading view, an error view and
 * the page while it loads. newInstance stores the url and pageFrom in arguments, and onCreate
 * reads them back. onViewCreated binds the views and then loads the url, and the next history
 * update wipes any older back history. The WebView callbacks drive the progress bar, title text
 * and view switching. When the WebView gains back history, the title bar appears and the listener
 * hears that the feed expanded; it hears the reverse once the history is back at the root. The
 * host forwards back presses to onBackPressed, and onDestroy detaches and destroys the WebView.
 */
package com.hs.calendar.adLock

import com.hs.calendar.utils.applyStatusBarPadding
import com.hs.calendar.utils.isNetworkAvailable
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.hs.calendar.R
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.view.ErrorView
import com.hs.calendar.view.LoadingView
import com.hs.calendar.view.WebProgressBar
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils
import com.rj.util.log.StatisticReporter

class NewsFeedFragment : Fragment() {

    /**
     * onNewsFeedStateChanged gets true when the title bar is shown because the WebView can go
     * back, and false when it is hidden again; onTouchUp fires on every ACTION_UP over the
     * WebView.
     */
    interface OnNewsFeedStateChangedListener {
        fun onNewsFeedStateChanged(expand: Boolean)
        fun onTouchUp()
    }

    companion object {
        private const val KEY_NEWS_FEED_URL = "key_news_feed_url"
        private const val KEY_PAGE_FROM = "key_page_from"

        const val DEFAULT_PAGE_FROM = 1

        @JvmStatic
        fun newInstance(url: String?, pageFrom: Int) = NewsFeedFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_NEWS_FEED_URL, url)
                putInt(KEY_PAGE_FROM, pageFrom)
            }
        }
    }

    /**
     * Holds the last applied title bar state, so updateTitleBar acts and notifies only on a
     * change, not on every history update.
     */
    private var titleBarShown: Boolean = false
    private var titleBar: View? = null
    private var closeButton: View? = null
    private var titleView: TextView? = null
    private var errorView: ErrorView? = null
    private var webView: WebView? = null
    private var loadingView: LoadingView? = null
    private var progressBar: WebProgressBar? = null

    private var stateListener: OnNewsFeedStateChangedListener? = null

    private var url: String? = null
    private var pageFrom: Int = DEFAULT_PAGE_FROM

    /**
     * Set by refreshWebView so the next doUpdateVisitedHistory clears the back stack, making the
     * freshly loaded url the root page.
     */
    private var shouldClearHistory = false
    /**
     * Set after a back navigation so onProgressChanged waits for 85 instead of 20 before revealing
     * the page; onPageFinished resets it.
     */
    private var hasExpanded = false

    private fun initTitleView(view: View) {
        titleBar = view.findViewById(R.id.rl_title_bar)

        // The back arrow steps back one page, while the close button unwinds to the first page.
        view.findViewById<View>(R.id.iv_back).setOnClickListener(LimitClickWrapper {
            onBackClick(it)
        })

        closeButton = view.findViewById(R.id.ll_close)
        closeButton?.setOnClickListener(LimitClickWrapper {
            onCloseClick(it)
        })

        titleView = view.findViewById(R.id.tv_title)

        //系统状态栏
        applyStatusBarPadding(activity?.window, titleBar)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onCloseClick(view: View) {
        onBackPressed(true)
    }

    private fun initWebView() {
        webView?.let {
            it.settings?.let { s ->
                s.javaScriptEnabled = true
                s.builtInZoomControls = false
                s.displayZoomControls = false
                s.loadWithOverviewMode = true
                // Pages are fetched from the network on each load rather than served from the HTTP
                // cache.
                s.cacheMode = WebSettings.LOAD_NO_CACHE
                s.setAppCacheEnabled(true)
                s.domStorageEnabled = true
                s.databaseEnabled = true
                s.useWideViewPort = true
                s.setAppCachePath(BaseApplication.getContext()?.cacheDir?.absolutePath)
                s.allowFileAccess = true
            }
            CookieManager.getInstance().setAcceptCookie(true)
            it.isHorizontalScrollBarEnabled = false

            it.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)

                    setProgress(newProgress.toFloat())

                    // On the root page with no back history, content appears at 20 percent, so
                    // progress 30 already shows it. On a sub page, or right after going back, a
                    // progress of 50 keeps the loading view until 85.
                    val expandProgress = if (webView?.canGoBack() == true || hasExpanded) 85 else 20
                    if (newProgress >= expandProgress)
                        showSuccess()
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    titleView?.text = title
                }
            }

            it.webViewClient = object : WebViewClient() {
                // Runs after the history has changed, so canGoBack already reflects the new page
                // when the close button and title bar are updated.
                override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                    super.doUpdateVisitedHistory(view, url, isReload)
                    if (shouldClearHistory) {
                        webView?.clearHistory()
                        shouldClearHistory = false
                    }

                    updateCloseButton()
                    updateTitleBar()
                }

                override fun onPageFinished(webView: WebView?, url: String?) {
                    super.onPageFinished(webView, url)

                    // Forces the bar full and then hides it, and shows the content even if the
                    // progress threshold was never reached.
                    setProgress(100f)
                    setProgressVisible(false)

                    showSuccess()

                    hasExpanded = false
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    setProgress(2f)
                    // The progress bar appears only on pages beyond the root; the root page relies
                    // on the full loading view instead.
                    setProgressVisible(webView?.canGoBack() == true)
                }

                override fun onReceivedError(
                    webView: WebView?,
                    errorCode: Int,
                    description: String?,
                    failedUrl: String?
                ) {
                    super.onReceivedError(webView, errorCode, description, failedUrl)

                    // url here is the fragment's feed url, not a parameter, so only a failure of
                    // the feed page itself shows error type 2; other failed loads leave the views
                    // as they are.
                    if (failedUrl == url) {
                        showError(2)
                        setProgressVisible(false)
                    }
                }

                override fun onReceivedSslError(
                    webView: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Cancelling makes the load fail for any certificate error, so such pages are
                    // never shown.
                    handler?.cancel()
                }

                override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                    // Returning true stops the navigation while offline and shows error type 1;
                    // otherwise the default return lets the WebView load the link itself.
                    if (!isNetworkAvailable()) {
                        showError(1)
                        return true
                    }

                    return super.shouldOverrideUrlLoading(webView, url)
                }

                @TargetApi(Build.VERSION_CODES.N)
                override fun shouldOverrideUrlLoading(
                    webView: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Delegates to the string overload; a null request or url returns false, and
                    // the WebView then handles the load normally.
                    val result: Boolean = request?.url?.let { target ->
                        shouldOverrideUrlLoading(webView, target.toString())
                    } ?: false
                    return result
                }
            }

            it.setOnTouchListener { v, event ->
                if (event?.action == MotionEvent.ACTION_UP) {
                    stateListener?.onTouchUp()
                }
                // Returning false leaves the event to the WebView, so scrolling and link taps
                // still work.
                false
            }
        }

    }

    private fun initView(view: View) {
        // webView must be assigned before initWebView, which configures it through a safe call and
        // would skip everything if it were null.
        webView = view.findViewById(R.id.wv_news_feed)
        initTitleView(view)
        initWebView()

        errorView = view.findViewById(R.id.view_error)
        loadingView = view.findViewById(R.id.view_loading)
        progressBar = view.findViewById(R.id.view_progress)
    }

    private fun updateTitleBar() {
        // Both transitions call showLoading, which hides the page until the progress threshold in
        // onProgressChanged reveals it again.
        if (webView?.canGoBack() == true && !titleBarShown) {
            titleBar?.visibility = View.VISIBLE
            titleBarShown = true
            showLoading()
            stateListener?.onNewsFeedStateChanged(true)
        } else if (webView?.canGoBack() == false && titleBarShown) {
            titleBar?.visibility = View.GONE
            titleBarShown = false
            showLoading()
            stateListener?.onNewsFeedStateChanged(false)
        }
    }

    private fun updateCloseButton() {
        closeButton?.visibility = if (webView?.canGoBack() == true) View.VISIBLE else View.GONE
    }

    private fun refreshWebView() {
        // When offline this shows error type 1 and loads nothing; a blank url returns without
        // changing any view.
        if (!isNetworkAvailable()) {
            showError(1)
            return
        }

        if (url.isNullOrBlank()) {
            return
        }

        showLoading()
        // Set before loadUrl so the history update caused by this load is the one that clears the
        // older history.
        shouldClearHistory = true

        url?.let {
            webView?.loadUrl(it)
        }

    }

    private fun setErrorViewVisible(visible: Boolean, type: Int) {
        // Passes the type through to the error view and attaches the retry handler each time it is
        // shown or hidden.
        errorView?.show(visible, type) {
            onErrorRetry(it)
        }
    }

    private fun onErrorRetry(view: View) {
        // Offline retries keep the error view with type 1 and also show a network toast.
        if (!isNetworkAvailable()) {
            showError(1)
            ToastUtils.showNetworkError()
            return
        }

        webView?.let {
            // The loading view is used only when nothing has loaded yet or the current page is the
            // feed itself; sub pages rely on the progress bar from onPageStarted.
            if (it.url == null || it.url == url) showLoading()

            // Without a current url there is nothing to reload, so the feed url is loaded fresh;
            // otherwise the current page is reloaded.
            if (it.url == null) {
                url?.let { target ->
                    it.loadUrl(target)
                }
            } else it.reload()
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setLoadingViewVisible(visible: Boolean) {
        loadingView?.setVisibility(visible)
    }

    private fun setProgress(curProgress: Float) {
        progressBar?.setProgress(curProgress)
    }

    private fun setWebViewVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the WebView in the layout while it is hidden.
        webView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun showError(type: Int) {
        // showError, showSuccess and showLoading each set all three views, so exactly one of
        // error, page or loading is visible afterward.
        setLoadingViewVisible(false)
        setWebViewVisible(false)
        setErrorViewVisible(true, type)

    }

    private fun showSuccess() {
        setLoadingViewVisible(false)
        setWebViewVisible(true)
        setErrorViewVisible(false, 1)
    }

    private fun showLoading() {
        setLoadingViewVisible(true)
        setWebViewVisible(false)
        setErrorViewVisible(false, 1)
    }

    /**
     * Returns true when the WebView consumed the press. With close set, it calls goBack while
     * canGoBack reports true, heading for the first history entry. Returns false when there is no
     * history, so the host can handle the press itself.
     */
    fun onBackPressed(close: Boolean = false): Boolean {
        if (close) {
            if (webView?.canGoBack() == true) {

                while (webView?.canGoBack() == true)
                    webView?.goBack()

                hasExpanded = true
                return true
            }
        } else if (webView?.canGoBack() == true) {
            webView?.goBack()
            hasExpanded = true
            return true
        }

        return false
    }

    fun setOnNewsFeedStateChangeListener(listener: OnNewsFeedStateChangedListener?) {
        // Passing null removes the listener.
        stateListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, url stays null and pageFrom keeps DEFAULT_PAGE_FROM.
        arguments?.let {
            url = it.getString(KEY_NEWS_FEED_URL)
            pageFrom = it.getInt(KEY_PAGE_FROM, DEFAULT_PAGE_FROM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view: View? = null
        try {
            // If inflation throws, the event is reported, the activity finishes and a null view is
            // returned, so onViewCreated never runs.
            view = inflater.inflate(R.layout.fragment_news_feed, container, false)
        } catch (t: Throwable) {
            StatisticReporter.reportEvent("event_inflater_ad_lock_fragment_exception")
            activity?.finish()
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        webView?.let {
            // The WebView is removed from its parent and stopped before destroy. Nulling the field
            // turns every later webView?. call in this class into a no-op.
            val parent = it.parent
            if (parent is ViewGroup) {
                parent.removeView(it)
            }
            it.visibility = View.GONE
            it.stopLoading()
            it.removeAllViews()
            it.destroy()
            webView = null
        }

        stateListener = null
    }

    override fun onPause() {
        super.onPause()
        // Forwards the lifecycle so the WebView pauses and resumes its page processing along with
        // the fragment.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views must be bound before refreshWebView, since it immediately switches views
        // through showLoading or showError.
        initView(view)
        refreshWebView()
    }
}
