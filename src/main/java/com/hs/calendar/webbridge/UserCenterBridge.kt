/*
 * Registers an interface named "UserCenter" that offers the shared base methods, a signed source
 * payload for the page and a logout call. getSource encrypts the user-centre cookie, signs the
 * parameters with MD5 and returns them as JSON. userLogout passes the logout to
 * CalendarUserCenterHelper with the application context.
 */
package com.hs.calendar.webbridge

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.hs.calendar.activity.WebViewActivity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.JsonUtils
import com.hs.calendar.utils.Md5Utils
import com.rj.base.BaseApplication
import com.zendevan.library1.util.AesEncrypter
import java.util.HashMap

/**
 * 用户中心 WebBridge：提供 getSource / onError / userLogout，
 * 仅在目标 URL 为用户注销页时注册。
 */
class UserCenterBridge(
    activity: WebViewActivity?,
    webView: WebView?
) : BaseWebBridge(activity, webView) {

    @SuppressLint("AddJavascriptInterface")
    override fun registerInterfaces() {
        webView?.addJavascriptInterface(UserCenterJsInterface(), "UserCenter")
    }

    private inner class UserCenterJsInterface : BaseJsInterface() {
        @JavascriptInterface
        fun getSource(): String {
            val paramMap = HashMap<String, String?>()
            paramMap["mid"] = "andwnl"
            var source = ""
            try {
                // Throwable is caught, so any failure, including errors, leaves source as "" and
                // the payload is still signed and returned.
                source = AesEncrypter.encrypt(CalendarUserCenterHelper.getCookie(BaseApplication.ctx()))
            } catch (_: Throwable) {
            }
            paramMap["source"] = source
            // The timestamp is in seconds, not milliseconds: 1234567 ms becomes "1234".
            paramMap["timestamp"] = (System.currentTimeMillis() / 1000).toString()
            // 签名串按 key 排序拼接
            val urlBuilder = StringBuilder()
            // Sorting fixes the order as mid, source, timestamp, so the signed string reads
            // mid=...&source=...&timestamp=...&UCKey=...; sign is added afterwards and is not part
            // of that string.
            for (key in paramMap.keys.sorted()) {
                urlBuilder.append(key)
                    .append("=")
                    .append(paramMap[key])
                    .append("&")
            }
            urlBuilder.append("UCKey")
                .append("=")
                .append("YOUR_UC_KEY")
            paramMap["sign"] = Md5Utils.getMd5ForString(urlBuilder.toString())
            return JsonUtils.hashMapToJson(paramMap)
        }

        @JavascriptInterface
        fun onError(errorMsg: Int, message: String?) {
        }

        @JavascriptInterface
        fun userLogout(action: String?) {
            // Uses the application context, so it still works after destroyBridge has cleared the
            // activity.
            CalendarUserCenterHelper.logout(BaseApplication.ctx())
        }
    }
}
