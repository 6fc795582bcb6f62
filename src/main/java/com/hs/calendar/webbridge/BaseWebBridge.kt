/*
 * Base class for the objects that web pages inside WebViewActivity call through JavaScript, and
 * that call back into those pages. Construction runs registerInterfaces at once, so each subclass
 * attaches its interface objects to the WebView before its own constructor body runs. Calls from
 * native code to the page, such as show, hide and notifyLoginSuccess, load javascript: URLs. Calls
 * from the page to native code go through BaseJsInterface methods, which parse JSON and post any
 * UI work to the main thread. After destroyBridge, the destroyed flag and the cleared references
 * make these calls return early or do nothing.
 */
package com.hs.calendar.webbridge

import android.util.Log
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.hs.calendar.activity.WebViewActivity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.rj.util.AppInfo
import com.rj.util.DeviceInfo
import com.rj.util.thread.ThreadUtils
import org.json.JSONObject

/**
 * 基类 JSBridge：各业务 JS 接口均继承此类，
 * 提供所有界面共有的生命周期、登录回调与基础 JS 方法。
 */
abstract class BaseWebBridge(
    activity: WebViewActivity?, webView: WebView?
) {
    /**
     * VISIBLE and GONE are the numbers exchanged with the page in JSON, both for
     * onVisibilityChanged and for setTitleBarVisibility.
     */
    companion object {
        const val VISIBLE = 1
        const val GONE = -1
    }

    protected var activity: WebViewActivity? = activity
    protected var webView: WebView? = webView
    protected var destroyed: Boolean = false

    /**
     * This runs while the base class is being constructed, so overrides may rely only on activity
     * and webView, not on subclass properties, which are not yet initialised.
     */
    init {
        registerInterfaces()
    }

    /**
     * show() loads javascript:onVisibilityChanged('{"visibility":1}') and hide() loads the same
     * call with -1; nothing is sent once the bridge is destroyed or has no WebView.
     */
    private fun setVisibility(visibility: Int) {
        if (webView == null || destroyed) return
        val json: String? = try {
            JSONObject().apply { put("visibility", visibility) }.toString()
        } catch (_: Exception) {
            null
        }
        if (!json.isNullOrBlank()) {
            webView?.loadUrl("javascript:onVisibilityChanged('$json')")
        }
    }

    fun show() = setVisibility(VISIBLE)

    fun hide() = setVisibility(GONE)

    fun notifyLoginSuccess() {
        if (webView != null && !destroyed) {
            webView?.loadUrl("javascript:loginSuccess()")
        }
    }

    /**
     * 注册该 WebView 绑定的 JS 接口对象。
     */
    protected abstract fun registerInterfaces()

    /**
     * Dropping both references releases the activity and WebView, and every later call sees null
     * or destroyed and returns early.
     */
    open fun destroyBridge() {
        destroyed = true
        activity = null
        webView = null
    }

    /**
     * 所有业务 JS 接口均可复用的基础方法组，继承后即可直接拥有。
     */
    open inner class BaseJsInterface {
        /**
         * The WebView calls these methods on a background thread rather than the main thread,
         * which is why the methods that touch views post through ThreadUtils.runOnMain. This one
         * returns {"channel":...}, or null if building the JSON throws.
         */
        @JavascriptInterface
        fun getChannel(): String? {
            return try {
                val json = JSONObject()
                json.put("channel", AppInfo.getChannel())
                json.toString()
            } catch (_: Exception) {
                null
            }
        }

        @JavascriptInterface
        fun getVersionName(): String? {
            return try {
                val json = JSONObject()
                json.put("versionName", AppInfo.getAppVersion())
                json.toString()
            } catch (_: Exception) {
                null
            }
        }

        @JavascriptInterface
        fun getOSVersion(): String? {
            return try {
                val json = JSONObject()
                // The release name and the SDK version from DeviceInfo are returned together in
                // one object.
                json.put("osVerName", DeviceInfo.getReleaseVersion())
                json.put("osVerCode", DeviceInfo.getSDKVersion())
                json.toString()
            } catch (_: Exception) {
                null
            }
        }

        @JavascriptInterface
        fun getXQSwitch(): String? {
            return try {
                val json = JSONObject()
                // Always answers with the fixed value -1.
                json.put("switch", -1)
                json.toString()
            } catch (_: Exception) {
                null
            }
        }

        @JavascriptInterface
        fun startLogin() {
            // Only a true result notifies the page through loginSuccess(); a false result sends
            // nothing back.
            CalendarUserCenterHelper.requireLogin(activity) { isLogin ->
                if (isLogin) {
                    notifyLoginSuccess()
                }
            }
        }

        @JavascriptInterface
        fun setTitle(json: String?) {
            // Expects {"title":"..."}; input that is not JSON, lacks the key or has a blank title
            // returns without changing anything.
            if (destroyed || activity == null || json.isNullOrBlank()) return
            val title: String? = try {
                JSONObject(json).getString("title")
            } catch (_: Exception) {
                null
            }
            if (title.isNullOrBlank()) return
            ThreadUtils.runOnMain {
                // destroyed is checked again here because the bridge may be destroyed between
                // posting this block and its run on the main thread.
                if (!destroyed) {
                    activity?.setTitle(title)
                }
            }
        }

        @JavascriptInterface
        fun keepScreenOn(json: String?) {
            if (destroyed || activity == null) return
            if (json.isNullOrBlank()) return
            try {
                // Only a keepScreenOn value of 1 adds the flag; a missing key defaults to -1, so
                // both {} and {"keepScreenOn":0} clear it.
                val keepScreenOn = JSONObject(json).optInt("keepScreenOn", -1) == VISIBLE
                ThreadUtils.runOnMain {
                    val window = activity?.window
                    if (keepScreenOn) {
                        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
            } catch (_: Exception) {
            }
        }

        @JavascriptInterface
        fun setTitleBarVisibility(json: String?) {
            if (destroyed || activity == null || json.isNullOrBlank()) return
            try {
                // A missing key defaults to VISIBLE, so {} shows the title bar, while any other
                // number, such as -1 or 0, hides it.
                val visibility = JSONObject(json).optInt("visibility", VISIBLE)
                ThreadUtils.runOnMain { activity?.setTitleBarVisible(visibility == VISIBLE) }
            } catch (_: Exception) {
            }
        }

        @JavascriptInterface
        fun setTitleColor(json: String?) {
            if (destroyed || activity == null || json.isNullOrBlank()) return
            try {
                // optDouble yields NaN for a missing or non-numeric alpha, which ends the call;
                // other values are clamped, so 1.7 becomes 1 and -0.2 becomes 0.
                var alpha = JSONObject(json).optDouble("alpha").toFloat()
                if (alpha.isNaN()) return
                Log.d("setTitleColor", "alpha=$alpha")
                if (alpha < 0f) alpha = 0f
                else if (alpha > 1f) alpha = 1f
                ThreadUtils.runOnMain { activity?.setTitleAlpha(alpha) }
            } catch (_: Exception) {
            }
        }

        @JavascriptInterface
        fun clearWebViewHistory() {
            // This method has no destroyed check; after destroyBridge both references are null, so
            // the posted block does nothing.
            ThreadUtils.runOnMain {
                webView?.clearHistory()
                activity?.hideBackContainer()
            }
        }
    }
}
