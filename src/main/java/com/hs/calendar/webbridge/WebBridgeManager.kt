/*
 * Process-wide registry that builds the bridges for a WebViewActivity and forwards lifecycle
 * events to them. attach stores one bridge per type in a SparseArray keyed by the TYPE constants,
 * and all of these bridges share the same WebView. onShow, onHide and destroy walk that array, and
 * destroy also empties it, so getMainBridge returns null until the next attach.
 */
package com.hs.calendar.webbridge

import android.util.SparseArray
import android.webkit.WebView
import com.hs.calendar.activity.WebViewActivity
import com.hs.calendar.utils.prefs.CommonSwitchStore

/**
 * JSBridge 管理器：按照目标 URL 为 WebViewActivity
 * 装配合适的 JS interface，并统一分发生命周期。
 */
object WebBridgeManager {
    private const val TYPE_HOME = 1
    private const val TYPE_MAIN = 2
    private const val TYPE_OPEN = 3
    private const val TYPE_USER_CENTER = 4

    /**
     * Holds at most one bridge per type; a later attach replaces any entry of the same type.
     */
    private val bridges = SparseArray<BaseWebBridge>()

    private fun createBridge(
        activity: WebViewActivity?,
        webView: WebView?,
        type: Int
    ): BaseWebBridge? {
        if (activity == null || webView == null) return null
        return when (type) {
            TYPE_HOME -> WebGrowthBridge(activity, webView)
            TYPE_MAIN -> WebActivityBridge(activity, webView)
            TYPE_OPEN -> OpenBridge(activity, webView)
            TYPE_USER_CENTER -> UserCenterBridge(activity, webView)
            else -> null
        }
    }

    /**
     * 返回主 Bridge；未装配或已销毁时为 null。
     */
    fun getMainBridge(): WebActivityBridge? = bridges[TYPE_MAIN] as WebActivityBridge?

    /**
     * 视页面类型建立相应 bridge 并注册为 JS 接口。
     */
    fun attach(activity: WebViewActivity?, webView: WebView?, url: String?) {
        if (activity == null || webView == null) return
        // The home and main bridges are attached for every URL; the open and user-centre bridges
        // depend on the checks below.
        bridges.put(TYPE_HOME, createBridge(activity, webView, TYPE_HOME))
        bridges.put(TYPE_MAIN, createBridge(activity, webView, TYPE_MAIN))
        // 开放平台：URL 不命中 cookie 白名单时才装载 open bridge。
        if (!OpenBridge.isCookieWhiteListed(url)) {
            bridges.put(TYPE_OPEN, createBridge(activity, webView, TYPE_OPEN))
        }
        // 用户注销页：仅命中此 URL 时注册用户中心 bridge。
        if (url == CommonSwitchStore.getUserLogoffPageUrl()) {
            // This is exact string equality, so the logoff URL with any extra query or fragment
            // does not register this bridge.
            bridges.put(TYPE_USER_CENTER, createBridge(activity, webView, TYPE_USER_CENTER))
        }
    }

    fun destroy() {
        for (i in 0 until bridges.size()) {
            // Each bridge is destroyed before clear(), because after clear() this loop could no
            // longer reach it.
            bridges.valueAt(i)?.destroyBridge()
        }
        bridges.clear()
    }

    fun onShow() {
        for (i in 0 until bridges.size()) {
            bridges.valueAt(i)?.show()
        }
    }

    fun onHide() {
        for (i in 0 until bridges.size()) {
            bridges.valueAt(i)?.hide()
        }
    }
}
