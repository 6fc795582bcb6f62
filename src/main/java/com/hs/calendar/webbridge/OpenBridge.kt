/*
 * Registers an interface named "open" that offers the shared BaseJsInterface methods plus
 * getOpenToken. getOpenToken gathers app, device and user fields into a JSON object and returns it
 * encrypted with SecJob. WebBridgeManager calls the companion's isCookieWhiteListed to decide
 * whether to attach this bridge for a URL.
 */
package com.hs.calendar.webbridge

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.hs.calendar.activity.WebViewActivity
import com.hs.calendar.home.HomeCache
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.user.CalendarUserCenterHelper
import com.rj.http.security.SecJob
import com.rj.util.AppInfo
import com.rj.util.DeviceInfo
import org.json.JSONObject

/**
 * 开放平台 WebBridge：以 "open" 名称注册，提供加密后的 getOpenToken。
 *
 * 仅当目标 URL 不命中 cookie 白名单时，才在 [WebBridgeManager.attach] 中装载。
 */
class OpenBridge(
    activity: WebViewActivity?,
    webView: WebView?
) : BaseWebBridge(activity, webView) {

    @SuppressLint("AddJavascriptInterface")
    override fun registerInterfaces() {
        webView?.addJavascriptInterface(OpenJsInterface(), "open")
    }

    private inner class OpenJsInterface : BaseJsInterface() {
        @JavascriptInterface
        fun getOpenToken(): String {
            // The token stays empty if building or encrypting the JSON throws, so the page
            // receives "" instead of an error.
            var openToken = ""
            try {
                // org.json drops a key whose value is null, so a null sourceFrom leaves that field
                // out of the token.
                val json = JSONObject()
                    .put("appVerName", AppInfo.getAppVersion())
                    .put("deviceId", DeviceInfo.getWlbUuid())
                    .put("uid", DeviceInfo.getWlbUid())
                    .put("passid", CalendarUserCenterHelper.getPassId(activity))
                    .put("channel", AppInfo.getChannel())
                    .put("sourceFrom", activity?.sourceFrom)
                openToken = SecJob.encryptString(json.toString())
            } catch (_: Exception) {
            }
            return openToken
        }
    }

    companion object {
        /**
         * cookie 白名单：URL 包含其中任意一项即视为命中。
         * 优先读取缓存中的列表，缺失时回退到 [ApiList] 中的默认列表。
         */
        fun isCookieWhiteListed(cookie: String?): Boolean {
            // Null or blank input counts as not listed, so attach loads the open bridge in that
            // case.
            if (cookie.isNullOrBlank()) return false
            val cached = HomeCache.getDataListFromVerCache(
                "cache_key_cookie_white_list", String::class.java
            )
            // A non-empty cached list replaces the defaults entirely; only a missing or empty
            // cache falls back to ApiList.
            val whiteList =
                if (!cached.isNullOrEmpty()) cached else ApiList.defaultCookieWhiteList().toList()
            // This is a plain substring test: an entry "abc" matches any input containing "abc",
            // and null entries are skipped.
            return whiteList.any { host ->
                host != null && cookie.contains(host)
            }
        }
    }
}
