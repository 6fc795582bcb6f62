/*
 * Shows one web page as a RecyclerView tab item and switches between a loading view, an error view
 * and the page as the load goes on. The binder creates a single CalculateViewHolder, keeps it for
 * backTop, and hands it the bound URL on the first bind only. The holder sets up the WebView at
 * construction, adds cookies for whitelisted URLs before loading, and lets its WebViewClient and
 * WebChromeClient callbacks drive the three views. mLoadFailed is shared by these callbacks:
 * onPageStarted clears it, onReceivedError sets it, and the progress and finish callbacks reveal
 * the page only while it is clear.
 */
package com.hs.calendar.home.huangli.view.binder

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hs.calendar.R
import com.hs.calendar.config.DownloadHelper
import com.hs.calendar.event2.RefreshTopEvent
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.FileUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.NetworkUtils
import com.hs.calendar.utils.UrlRouter
import com.hs.calendar.webbridge.OpenBridge
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.DeviceInfo
import com.rj.util.ToastUtils
import com.rj.util.log.StatisticReporter

import java.net.URL

import org.greenrobot.eventbus.EventBus

/**
 * The last holder created is kept in mViewHolder; it is lateinit, so backTop reads it only after
 * hasCreateViewHolder has been set.
 */
class HuangLiCalculateBinder(private val context: Context): BaseTabBinder<String, HuangLiCalculateBinder.CalculateViewHolder>() {
    private lateinit var mViewHolder: CalculateViewHolder

    companion object {
        /**
         * Error types for showError: TYPE_NO_NETWORK picks the no-network image and text, and any
         * other value picks the request-failed ones.
         */
        const val TYPE_NO_NETWORK = 1
        const val TYPE_REQUEST_FAILED = 2
    }

    /**
     * Writes the cx_ cookies scoped to the page origin from getHostUrl; nothing is written when
     * the manager is null or the host is empty.
     */
    private fun setHostCookies(cookieManager: CookieManager?, host: String) {
        if (cookieManager != null && host.isNotEmpty()) {
            cookieManager.setCookie(host, "cx_sdk_int=" + Build.VERSION.SDK_INT)
            cookieManager.setCookie(host, "cx_passid=" + CalendarUserCenterHelper.getPassId(context))
            cookieManager.setCookie(host, "cx_vn=" + FileUtils.getVersionName())
            cookieManager.setCookie(host, "cx_vc=" + FileUtils.getVersionCode())
            cookieManager.setCookie(host, "cx_bvn=" + FileUtils.getVersionName())
            cookieManager.setCookie(host, "cx_bvc=" + FileUtils.getVersionCode())
            cookieManager.setCookie(host, "cx_cn=" + FileUtils.getChannel())
            cookieManager.setCookie(host, "cx_device_id=" + DeviceInfo.getWlbUuid())
            cookieManager.setCookie(host, "uid=" + DeviceInfo.getWlbUid())
        }
    }

    /**
     * Reduces a URL to scheme, "://", host and a trailing slash, so the port, path and query are
     * dropped; an empty or unparsable input is returned unchanged.
     */
    private fun getHostUrl(url: String): String {
        var origin = url
        if (url.isNotEmpty()) {
            try {
                val parsedUrl = URL(url)
                origin = java.lang.StringBuilder().append(parsedUrl.protocol).append("://").append(parsedUrl.host).append("/").toString()
            } catch (e: Exception) {
            }
        }
        return origin
    }


    /**
     * Writes the same values as setHostCookies but under wnl_ names, with no uid, and scoped to
     * the full URL rather than its origin.
     */
    private fun setParamsCookies(cookieManager: CookieManager?, url: String) {
        if (cookieManager != null && url.isNotEmpty()) {
            cookieManager.setCookie(url, "wnl_sdk_int=" + Build.VERSION.SDK_INT)
            cookieManager.setCookie(url, "wnl_passid=" + CalendarUserCenterHelper.getPassId(context))
            cookieManager.setCookie(url, "wnl_vn=" + FileUtils.getVersionName())
            cookieManager.setCookie(url, "wnl_vc=" + FileUtils.getVersionCode())
            cookieManager.setCookie(url, "wnl_bvn=" + FileUtils.getVersionName())
            cookieManager.setCookie(url, "wnl_bvc=" + FileUtils.getVersionCode())
            cookieManager.setCookie(url, "wnl_cn=" + FileUtils.getChannel())
            cookieManager.setCookie(url, "wnl_device_id=" + DeviceInfo.getWlbUuid())
        }
    }

    /**
     * 设置Cookies
     *
     * @param url 页面地址
     */
    private fun setUrlCookies(url: String) {
        // Only URLs the bridge whitelists get cookies; the origin-scoped cookies are set before
        // the URL-scoped ones.
        if (OpenBridge.isCookieWhiteListed(url)) {
            val cookieManager = CookieManager.getInstance()
            setHostCookies(cookieManager, getHostUrl(url))
            setParamsCookies(cookieManager, url)
        }
    }

    /**
     * Building the holder runs initWebView, so the loading or no-network view is already shown
     * before any URL is bound.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.view_huanglitab_webview, parent, false)
        mViewHolder= CalculateViewHolder(view, context)
        hasCreateViewHolder = true
        return mViewHolder
    }

    /**
     * Makes the first bind the only one that loads; later binds with the same or another URL do
     * not reload the page.
     */
    private var hasLoadUrl = false
    private var hasCreateViewHolder = false

    /**
     * Does nothing until a holder exists, since reading mViewHolder earlier would throw.
     */
    fun backTop() {
        if (hasCreateViewHolder) {
            mViewHolder.mWebView.scrollTo(0, 0)
        }
    }

    override fun onBindViewHolder(holder: CalculateViewHolder, position: Int, url: String) {
        if (!hasLoadUrl) {
            holder.loadUrl(url)
            hasLoadUrl = true
        }
    }

    /**
     * mUrl is the last URL requested; retry uses it and error filtering compares against it.
     * mLoadFailed stops the progress and finish callbacks from hiding an error.
     */
    inner class CalculateViewHolder(itemView: View, private val mContext: Context): BaseViewHolder(itemView) {
        val mWebView: WebView
        private val mErrorView: View
        private val mLoadingView: View
        private var mUrl: String? = null
        private var mLoadFailed = false
        private val mIvBackTop: View

        init {
            // The views must be found before initWebView, because it calls showLoading, which
            // touches all three.
            mWebView = itemView.findViewById<View>(R.id.wv) as WebView
            mErrorView = itemView.findViewById(R.id.l_empty)
            mLoadingView = itemView.findViewById(R.id.l_pb)
            mIvBackTop = itemView.findViewById(R.id.iv_back_top)
            initWebView(mWebView)
        }

        private fun initWebView(webView: WebView) {
            showLoading()
            val webViewSettings = webView.settings
            webViewSettings.javaScriptEnabled = true
            webViewSettings.builtInZoomControls = false
            webViewSettings.displayZoomControls = false
            webViewSettings.loadWithOverviewMode = true
            webViewSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webViewSettings.setAppCacheEnabled(true)
            webViewSettings.domStorageEnabled = true
            webViewSettings.databaseEnabled = true
            webViewSettings.useWideViewPort = true
            webViewSettings.mediaPlaybackRequiresUserGesture = false
            webViewSettings.setAppCachePath(mContext.getApplicationContext().getCacheDir().absolutePath)
            webViewSettings.allowFileAccess = true
            webView.isHorizontalScrollBarEnabled = false
            // Download links are handed to DownloadHelper with only the URL; the other arguments
            // are ignored.
            webView.setDownloadListener { url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long -> DownloadHelper.startDownloadWithToast(mContext, url, true) }
            webView.webChromeClient = CustomWebChromeClient()
            webView.webViewClient = CustomWebViewClient()
            val jsObject = JsObject()
            // The same object is registered under two names, so a page using either name reaches
            // onAnalyzeEvent.
            webView.addJavascriptInterface(jsObject, "h5light")
            webView.addJavascriptInterface(jsObject, "h5common")
            CookieManager.getInstance().setAcceptCookie(true)
            // The back-top button posts RefreshTopEvent on the EventBus instead of scrolling here;
            // subscribers decide what to do with it.
            mIvBackTop.setOnClickListener(LimitClickWrapper {
                EventBus.getDefault().post(
                    RefreshTopEvent()
                )
            })
            // With no network at creation, the no-network error replaces the loading view.
            if (!NetworkUtils.isNetworkAvailable()) {
                showError(TYPE_NO_NETWORK)
                return
            }
        }

        /**
         * 刷新错误页面
         *
         * @param type 错误类型
         */
        private fun refreshErrorView(type: Int) {
            // Any of these views may be missing from the layout, so each is null-checked before
            // use.
            val emptyImageView = mErrorView.findViewById<ImageView>(R.id.empty_data_image_view)
            val emptyDetailTextView = mErrorView
                .findViewById<TextView>(R.id.empty_data_detail_text_view)
            val buttonTextView = mErrorView
                .findViewById<TextView>(R.id.empty_data_retry_button)
            //刷新键+点击事件
            if (buttonTextView != null) {
                // Retry: with no network it shows the error again and a toast. Otherwise it
                // reloads mUrl if the WebView has no URL yet, or reloads the current page.
                buttonTextView.setOnClickListener(LimitClickWrapper { view: View? ->
                    if (!NetworkUtils.isNetworkAvailable()) {
                        showError(TYPE_NO_NETWORK)
                        ToastUtils.showNetworkError()
                        return@LimitClickWrapper
                    }
                    val url = mWebView.url
                    // The loading view is shown only when the WebView has no URL or is still on
                    // mUrl. If it has moved to another URL, the reload runs behind the error view
                    // until a callback changes the views.
                    if (url == null || url == mUrl) {
                        showLoading()
                    }
                    if (url == null) {
                        mUrl?.let { mWebView.loadUrl(it) }
                    } else {
                        mWebView.reload()
                    }
                })
            }

            //错误页面设置
            if (type == TYPE_NO_NETWORK) {
                if (emptyImageView != null) {
                    emptyImageView.setImageResource(R.drawable.holidays_img_nonetwork)
                }
                if (emptyDetailTextView != null) {
                    emptyDetailTextView
                            .setText(R.string.calendar_networking_retry)
                }
            } else {
                if (emptyImageView != null) {
                    emptyImageView.setImageResource(R.drawable.holidays_img_error)
                }
                if (emptyDetailTextView != null) {
                    emptyDetailTextView.setText(R.string.calendar_network_request_failed)
                }
            }
        }


        /**
         * 显示或隐藏错误页
         *
         * @param visible 是否可见
         * @param type    错误类型
         */
        private fun setPageErrorLayoutVisible(visible: Boolean, type: Int) {
            // The error content and retry listener are refreshed each time the error view is
            // shown, and left alone when it is hidden.
            mErrorView.visibility = if (visible) {
                refreshErrorView(type)
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        /**
         * 显示或隐藏加载页
         *
         * @param visible 是否可见
         */
        private fun setLoadingLayoutVisible(visible: Boolean) {
            mLoadingView.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * 设置webview可见
         *
         * @param visible 是否可见
         */
        private fun setWebViewLayoutVisible(visible: Boolean) {
            // INVISIBLE rather than GONE keeps the WebView laid out while it is covered.
            mWebView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        /**
         * 加载中
         */
        private fun showLoading() {
            setLoadingLayoutVisible(true)
            setWebViewLayoutVisible(false)
            // The type only matters when the error view is shown, so any value works here.
            setPageErrorLayoutVisible(false, TYPE_REQUEST_FAILED)
        }

        /**
         * 加载失败
         */
        private fun showError(type: Int) {
            setLoadingLayoutVisible(false)
            setWebViewLayoutVisible(false)
            setPageErrorLayoutVisible(true, type)
        }

        /**
         * 加载成功
         */
        private fun showSuccess() {
            setLoadingLayoutVisible(false)
            setWebViewLayoutVisible(true)
            setPageErrorLayoutVisible(false, TYPE_REQUEST_FAILED)
        }

        /**
         * mUrl is recorded before the network check, so retry can load it later. An empty URL is
         * recorded but never loaded, and the loading view stays up.
         */
        fun loadUrl(url: String) {
            mUrl = url
            if (!NetworkUtils.isNetworkAvailable()) {
                showError(TYPE_NO_NETWORK)
                return
            }
            if (url.isNotEmpty()) {
                setUrlCookies(url)
                mWebView.loadUrl(url)
            }
        }

        private inner class CustomWebViewClient : WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                // History is cleared after every update, so the WebView keeps no back entries.
                mWebView.clearHistory()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // A finished load shows the page unless an error for mUrl was flagged during it.
                if (!mLoadFailed) {
                    showSuccess()
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each new page load clears the failure flag from the previous attempt.
                mLoadFailed = false
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                try {
                    // Only errors whose failing URL exactly equals mUrl flag a failure. Errors for
                    // other URLs, such as subresources, keep the page visible.
                    if (failingUrl == mUrl) {
                        mLoadFailed = true
                        showError(TYPE_REQUEST_FAILED)
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every in-page navigation is passed to UrlRouter, and returning true stops the
                // WebView from loading it. Direct loadUrl calls do not come through here.
                UrlRouter.openUrl(mContext, url, "")
                return true
            }
        }

        private inner class CustomWebChromeClient : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The page is revealed early, at 15% progress: 10 keeps the loading view, and 15
                // shows the partly loaded page. A later error for mUrl hides it again.
                if (newProgress >= 15 && !mLoadFailed) {
                    showSuccess()
                }
            }
        }

        inner class JsObject {
            @JavascriptInterface
            fun onAnalyzeEvent(event: String?) {
                // Null or empty event names are dropped; others go straight to StatisticReporter.
                // The page calls this on a WebView thread, not the UI thread.
                if (!TextUtils.isEmpty(event)) {
                    StatisticReporter.reportEvent(event)
                }
            }
        }
    }
}
