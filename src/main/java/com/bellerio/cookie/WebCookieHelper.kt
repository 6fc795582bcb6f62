/*
 * Writes app, user and device details as WebView cookies for pages that pass the whitelist.
 * syncWebCookies first clears session cookies, then builds one CookieParams snapshot and writes it
 * twice. One write uses cx_ names at the page's site root, and the other uses wnl_ names at the
 * exact page URL. Every call goes through the shared CookieManager singleton.
 */
package com.bellerio.cookie

import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.AppUtils
import com.rj.base.BaseApplication
import com.rj.util.DeviceInfo
import java.net.URL

/**
 * WebView cookie 注入。
 *
 * - `wnl_` 写到 [url]，`cx_` 与 `uid` 写到 site root（协议 + host + "/"）。
 */
internal object WebCookieHelper {

    private fun previousOddIndex(i: Int): Int = when {
        i <= 0 -> 0
        i == 1 -> 0
        i % 2 == 0 -> i - 1
        else -> i - 2
    }

    private fun toSiteRoot(url: String?): String? {
        if (url.isNullOrBlank()) return null
        return try {
            val parsed = URL(url)
            val host = parsed.host
            parsed.protocol + "://" + host + "/"
        } catch (_: Exception) {
            url
        }
    }

    /**
     * 为 [url] 同步 cookie。
     * 若 [url] **不在白名单中**（见 [OpenJsBridge.whitelistHelper]）则跳过注入。
     * [extra] 暂未使用。
     */
    @JvmStatic
    fun syncWebCookies(url: String, extra: String?) {
        // Returning here leaves all existing cookies untouched, because clearing only happens
        // after this check.
        if (!OpenJsBridge.whitelistHelper.isWhitelisted(url)) {
            return
        }
        // Clearing applies to every site, not just url, so session cookies set earlier for other
        // pages are removed as well.
        val manager = CookieManager.getInstance()
        // API 21 and up uses removeSessionCookies plus flush. Older versions use
        // removeSessionCookie and the CookieSyncManager sync.
        if (Build.VERSION.SDK_INT >= 21) {
            manager.removeSessionCookies(null)
            manager.flush()
        } else {
            manager.removeSessionCookie()
            CookieSyncManager.getInstance().sync()
        }
        // Both cookie sets share this single snapshot, so cx_ and wnl_ values match within one
        // sync.
        val params = buildCookieParams()
        setCxCookies(manager, toSiteRoot(url), params)
        setWnlCookies(manager, url, params)
    }

    private fun setWnlCookies(manager: CookieManager, url: String?, params: CookieParams) {
        // An empty url makes this a no-op. Otherwise it writes ten cookies, and wnl_uid carries
        // the same value as wnl_device_id.
        if (url == null || url.isEmpty()) return
        manager.setCookie(url, "wnl_sdk_int=" + params.sdkInt)
        manager.setCookie(url, "wnl_passid=" + params.passId)
        manager.setCookie(url, "wnl_vn=" + params.versionName)
        manager.setCookie(url, "wnl_vc=" + params.versionCode)
        manager.setCookie(url, "wnl_bvn=" + params.versionName)
        manager.setCookie(url, "wnl_bvc=" + params.versionCode)
        manager.setCookie(url, "wnl_cn=" + params.channel)
        manager.setCookie(url, "wnl_device_id=" + params.deviceId)
        manager.setCookie(url, "wnl_uid=" + params.deviceId)
        manager.setCookie(url, "wnl_package=com.hs.calendar")
    }

    private fun setCxCookies(manager: CookieManager, url: String?, params: CookieParams) {
        if (url == null || url.isEmpty()) return
        manager.setCookie(url, "cx_sdk_int=" + params.sdkInt)
        manager.setCookie(url, "cx_passid=" + params.passId)
        manager.setCookie(url, "cx_vn=" + params.versionName)
        manager.setCookie(url, "cx_vc=" + params.versionCode)
        manager.setCookie(url, "cx_bvn=" + params.versionName)
        manager.setCookie(url, "cx_bvc=" + params.versionCode)
        manager.setCookie(url, "cx_cn=" + params.channel)
        manager.setCookie(url, "cx_device_id=" + params.deviceId)
        manager.setCookie(url, "uid=" + params.deviceId)
        manager.setCookie(url, "cx_package=com.hs.calendar")
    }

    private fun buildCookieParams(): CookieParams {
        val params = CookieParams()
        params.sdkInt = Build.VERSION.SDK_INT
        params.passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        params.versionName = AppUtils.getDisplayVersion()
        params.versionCode = AppUtils.getVersionCode()
        params.channel = AppUtils.getChannel()
        // deviceId comes from DeviceInfo.getCarrier(), and that value feeds the device_id and uid
        // cookies in both sets.
        params.deviceId = DeviceInfo.getCarrier()
        params.packageName = "com.hs.calendar"
        return params
    }
}
