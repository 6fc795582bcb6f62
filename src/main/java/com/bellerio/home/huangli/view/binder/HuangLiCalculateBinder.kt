/*
 * Shows one RecyclerView item that hosts a WebView, loads the bound URL once, and switches between
 * loading, error and page views as the WebView reports progress. The binder creates a
 * CalculateViewHolder and keeps it in mViewHolder so backTop can scroll it. It passes the bound
 * string to the holder's loadUrl only on the first bind. The holder sets up the WebView in its
 * init block; loadUrl then checks the network, writes cookies for whitelisted URLs through the
 * binder's cookie helpers, and starts the load. The WebViewClient and WebChromeClient share the
 * mLoadFailed flag, which decides whether the page or the error view ends up on screen.
 */
package com.bellerio.home.huangli.view.binder

import android.annotation.SuppressLint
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

import com.bellerio.R
import com.bellerio.cookie.OpenJsBridge
import com.bellerio.dm.DownloadHelper
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.model.Empty
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.utils.AppUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.NetworkUtils
import com.bellerio.utils.UrlOpener
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.DeviceInfo
import com.rj.util.ToastUtils
import com.rj.util.statistic.StatisticHelper

import java.net.URL

import org.greenrobot.eventbus.EventBus

@SuppressLint("SetJavaScriptEnabled")
class HuangLiCalculateBinder(private val context: Context) : BaseViewBinder<String?, HuangLiCalculateBinder.CalculateViewHolder>() {
    /**
     * Set only in onCreateViewHolder; it guards backTop, because reading the lateinit mViewHolder
     * before then throws.
     */
    private var hasCreateViewHolder = false
    private lateinit var mViewHolder: CalculateViewHolder
    /**
     * Makes loading one-shot per binder instance, so later binds, with the same or another url,
     * never reload the WebView.
     */
    private var hasLoadUrl = false

    /**
     * Each call replaces mViewHolder, so backTop acts on the holder created last.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.view_huanglitab_webview, parent, false)
        mViewHolder = CalculateViewHolder(view, context)
        hasCreateViewHolder = true
        return mViewHolder
    }

    override fun onBindViewHolder(holder: CalculateViewHolder, position: Int, url: String) {
        if (!hasLoadUrl) {
            holder.loadUrl(url)
            hasLoadUrl = true
        }
    }

    fun backTop() {
        if (hasCreateViewHolder) {
            mViewHolder.mWebView.scrollTo(0, 0)
        }
    }

    inner class CalculateViewHolder(itemView: View, private val mContext: Context) : BaseViewHolder(itemView) {
        val mWebView: WebView = itemView.findViewById(R.id.wv)
        private val mErrorView: View = itemView.findViewById(R.id.l_empty)
        private val mLoadingView: View = itemView.findViewById(R.id.l_pb)
        private val mIvBackTop: View = itemView.findViewById(R.id.iv_back_top)
        private var mUrl: String? = null
        private var mLoadFailed = false
        /**
         * Runs from init, so it runs when the holder is built, before any loadUrl. It starts in
         * the loading state and switches straight to the NO_NETWORK error view when the network is
         * down.
         */
        private fun initWebView(webView: WebView) {
            showLoading()
            val webSettings: WebSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.builtInZoomControls = false
            webSettings.displayZoomControls = false
            webSettings.loadWithOverviewMode = true
            // LOAD_NO_CACHE makes the WebView ignore its HTTP cache and fetch pages from the
            // network.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.setAppCacheEnabled(true)

            webSettings.domStorageEnabled = true
            webSettings.databaseEnabled = true
            webSettings.useWideViewPort = true
            webSettings.mediaPlaybackRequiresUserGesture = false
            webSettings.setAppCachePath(mContext.getApplicationContext().getCacheDir().getAbsolutePath())
            webSettings.allowFileAccess = true
            webView.isHorizontalScrollBarEnabled = false
            // Any download the page starts is passed to DownloadHelper instead of being handled in
            // the WebView.
            webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
                DownloadHelper.startDownload(mContext, url, true)
            }
            webView.setWebChromeClient(CustomWebChromeClient())
            webView.setWebViewClient(CustomWebViewClient())
            // The same JsObject is exposed under both names, so scripts calling onAnalyzeEvent
            // through either name reach one method.
            val jsObject = JsObject()
            webView.addJavascriptInterface(jsObject, "h5light")
            webView.addJavascriptInterface(jsObject, "h5common")

            run {
                val engine: CookieManager = CookieManager.getInstance()
                engine.setAcceptCookie(true)
            }

            // The back-to-top button only posts an Empty event on the default EventBus; the
            // scrolling is left to subscribers.
            mIvBackTop.setOnClickListener(DebouncedClickListener {EventBus.getDefault().post(Empty())})
            // 判断网络
            if (!NetworkUtils.isNetworkAvailable()) {
                showError(NO_NETWORK)
                return
            }
        }

        /**
         * Rebuilds the retry handler on every call. A type of NO_NETWORK picks the no-network
         * image and retry text, and any other value picks the request-failed pair. On retry
         * without a network, the view stays on the error page and a toast is shown. Otherwise,
         * when the WebView has no url yet it loads mUrl, and when it has one it reloads that page.
         */
        private fun refreshErrorView(type: Int) {
            val imgView = mErrorView.findViewById<ImageView>(R.id.empty_data_image_view)
            val textView = mErrorView.findViewById<TextView>(R.id.empty_data_detail_text_view)
            val btnRequest = mErrorView.findViewById<TextView>(R.id.empty_data_retry_button)
            if (btnRequest != null) {
                btnRequest.setOnClickListener(DebouncedClickListener {
                    // 判断网络
                    if (!NetworkUtils.isNetworkAvailable()) {
                        showError(NO_NETWORK)
                        ToastUtils.showNetworkError()
                        return@DebouncedClickListener
                    }
                    val url: String? = mWebView.url
                    // Shows the loading view only when nothing has loaded yet or the WebView still
                    // holds the bound url; a reload of another page keeps the current views.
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
            if (type == NO_NETWORK) {
                if (imgView != null) {
                    imgView.setImageResource(R.drawable.holidays_img_nonetwork)
                }
                textView?.setText(R.string.calendar_networking_retry)
            } else {
                imgView?.setImageResource(R.drawable.holidays_img_error)
                textView?.setText(R.string.calendar_network_request_failed)
            }
        }

        /**
         * 加载过程提示页面
         */
        private fun setLoadingLayoutVisible(visible: Boolean) {
            mLoadingView.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * 页面错误UI隐藏显示
         */
        private fun setPageErrorLayoutVisible(visible: Boolean, type: Int) {
            if (visible) {
                refreshErrorView(type)
            }
            mErrorView.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * 展示错误页
         */
        private fun showError(type: Int) {
            setLoadingLayoutVisible(false)
            setWebViewLayoutVisible(false)
            setPageErrorLayoutVisible(true, type)
        }

        private fun setWebViewLayoutVisible(visible: Boolean) {
            // INVISIBLE rather than GONE keeps the WebView's layout space while the loading or
            // error view covers it.
            mWebView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        private fun showLoading() {
            setLoadingLayoutVisible(true)
            setWebViewLayoutVisible(false)
            // The REQUEST_FAILED argument has no effect here, because refreshErrorView runs only
            // when visible is true.
            setPageErrorLayoutVisible(false, REQUEST_FAILED)
        }

        /**
         * 展示加载成功的页面
         */
        private fun showSuccess() {
            setLoadingLayoutVisible(false)
            setWebViewLayoutVisible(true)
            setPageErrorLayoutVisible(false, REQUEST_FAILED)
        }

        /**
         * Stores the url before the network check, so the retry button and onReceivedError can
         * compare against it even when the load never starts. An empty url loads nothing and
         * leaves the views as they were.
         */
        fun loadUrl(url: String) {
            mUrl = url
            // 判断网络
            if (!NetworkUtils.isNetworkAvailable()) {
                showError(NO_NETWORK)
                return
            }
            if (url.isNotEmpty()) {
                setUrlCookies(url)
                mWebView.loadUrl(url)
            }
        }

        init {
            initWebView(mWebView)
        }

        /**
         * Methods marked with JavascriptInterface are called by page scripts on a WebView
         * background thread, not the main thread.
         */
        inner class JsObject {
            @JavascriptInterface
            fun onAnalyzeEvent(debugInfo: String?) {
                // Null or empty strings are dropped; any other string goes to StatisticHelper
                // unchanged.
                if (!TextUtils.isEmpty(debugInfo)) {
                    StatisticHelper.reportEvent(debugInfo)
                }
            }
        }

        private inner class CustomWebViewClient : WebViewClient() {
            /**
             * Returning true stops the WebView from navigating, so links followed by the page open
             * through UrlOpener and this WebView stays on its page.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                UrlOpener.openUrl(mContext, url, "");
                return true
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // 证书无效时拒绝加载
                handler.cancel()
            }

            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)

                // Clearing history on every visited entry leaves the WebView with no back stack.
                mWebView.clearHistory()
            }

            /**
             * A failure sets mLoadFailed before the page finishes, so the error view stays instead
             * of being replaced here.
             */
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (!mLoadFailed) {
                    showSuccess()
                }
            }

            /**
             * Cleared at the start of each navigation, so a retry that succeeds can show the page
             * again.
             */
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mLoadFailed = false
            }

            override fun onReceivedError(
                view: WebView, errorCode: Int,
                description: String, failingUrl: String
            ) {
                // Only a failure whose failingUrl equals mUrl exactly shows the error page;
                // failing sub-resources with other URLs leave the view as it is.
                super.onReceivedError(view, errorCode, description, failingUrl)
                try {
                    if (failingUrl == mUrl) {
                        mLoadFailed = true
                        showError(REQUEST_FAILED)
                    }
                } catch (e: Exception) {
                }
            }
        }

        private inner class CustomWebChromeClient : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Shows the page from 15 percent progress, before onPageFinished. For example, a
                // progress of 10 keeps the loading view, and 15 reveals the page unless a failure
                // already set mLoadFailed.
                if (newProgress >= 15 && !mLoadFailed) {
                    showSuccess()
                }
            }
        }
    }

    private fun getHostUrl(url: String): String {
        if (url.isEmpty()) {
            return url
        }
        var hostPath: String = url
        try {
            val url1 = URL(url)
            hostPath = url1.protocol + "://" + url1.host + "/"
        } catch (ignored: Exception) {
        }
        return hostPath
    }


    /**
     * Only whitelisted URLs get cookies. The cx_ set is written for the host root and the wnl_ set
     * for the full url, both in the process-wide CookieManager, so later requests that match also
     * carry them.
     */
    private fun setUrlCookies(url: String) {
        if(OpenJsBridge.isWhitelisted(url)) {
            val cookieManager = CookieManager.getInstance()
            setHostCookies(cookieManager, getHostUrl(url))
            setParamsCookies(cookieManager, url)
        }
    }

    /**
     * Does nothing for a null manager or an empty url. Each value is its own setCookie call with
     * no Domain or Path attribute, so it is bound to the given host root URL.
     */
    private fun setHostCookies(cookieManager: CookieManager?, url: String) {
        if (cookieManager == null || url.isEmpty()) {
            return
        }
        cookieManager.setCookie(url, "cx_sdk_int=${Build.VERSION.SDK_INT}")
        cookieManager.setCookie(
            url,
            "cx_passid=${CalendarUserCenterHelper.getLoginPassId(context)}"
        )
        cookieManager.setCookie(url, "cx_vn=${AppUtils.getDisplayVersion()}")
        cookieManager.setCookie(url, "cx_vc=${AppUtils.getVersionCode()}")
        cookieManager.setCookie(
            url,
            "cx_bvn=${AppUtils.getDisplayVersion()}"
        )
        cookieManager.setCookie(
            url,
            "cx_bvc=${AppUtils.getVersionCode()}"
        )
        cookieManager.setCookie(
            url,
            "cx_cn=${AppUtils.getChannel()}"
        )
        cookieManager.setCookie(
            url,
            "cx_device_id=${DeviceInfo.getCarrier()}"
        )
        cookieManager.setCookie(url, "uid=${DeviceInfo.getCpuAbi()}")
    }

    /**
     * Writes the same kinds of values as setHostCookies under wnl_ names, except for uid, but for
     * the full url instead of the host root.
     */
    private fun setParamsCookies(cookieManager: CookieManager?, url: String) {
        if (cookieManager == null || url.isEmpty()) {
            return
        }
        cookieManager.setCookie(url, "wnl_sdk_int=${Build.VERSION.SDK_INT}")
        cookieManager.setCookie(
            url,
            "wnl_passid=${CalendarUserCenterHelper.getLoginPassId(context)}"
        )
        cookieManager.setCookie(
            url,
            "wnl_vn=${AppUtils.getDisplayVersion()}"
        )
        cookieManager.setCookie(
            url,
            "wnl_vc=${AppUtils.getVersionCode()}"
        )
        cookieManager.setCookie(
            url,
            "wnl_bvn=${AppUtils.getDisplayVersion()}"
        )
        cookieManager.setCookie(
            url,
            "wnl_bvc=${AppUtils.getVersionCode()}"
        )
        cookieManager.setCookie(
            url,
            "wnl_cn=${AppUtils.getChannel()}"
        )
        cookieManager.setCookie(
            url,
            "wnl_device_id=${DeviceInfo.getCarrier()}"
        )
    }

    /**
     * Type codes for showError and refreshErrorView. Only NO_NETWORK is compared, so any other
     * value shows the request-failed look.
     */
    companion object {
        const val NO_NETWORK = 1
        const val REQUEST_FAILED = 2
    }
}
