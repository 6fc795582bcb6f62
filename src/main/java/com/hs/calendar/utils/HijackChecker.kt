/*
 * Reports suspect page URLs through the reportHijack API, using a timeout, a check list and a
 * white list read from HomeCache once at construction. checkNavigation shifts the current URL into
 * previousUrl, reports blank or off-host URLs that no white-list entry matches at once, and for
 * on-host URLs matching the check list posts a delayed MSG_CHECK to HijackHandler. Every checkUrl
 * or checkNavigation call first clears any pending message, so a matching checkUrl arriving within
 * the timeout stops the delayed report. After release the handler is gone, so no delayed reports
 * are scheduled.
 */
package com.hs.calendar.utils

import android.os.Handler
import android.os.Message
import com.hs.calendar.home.HomeCache
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.ReportHijackSwitch
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.bean.Response
import com.rj.http.security.SecJob
import java.lang.ref.WeakReference

class HijackChecker {
    companion object {
        const val MSG_CHECK = 1
        const val HIJACK_CHECK_TOKEN = "YOUR_HIJACK_CHECK_TOKEN"
    }
    /**
     * Holds the checker weakly so a delayed message does not keep it alive; if it has been
     * collected, the message is dropped.
     */
    class HijackHandler(helper: HijackChecker): Handler() {
        private val helperWeakRef = WeakReference(helper)
        override fun handleMessage(msg: Message) {
            helperWeakRef.get()?.let {
                when (msg.what) {
                    MSG_CHECK -> it.sendReport()
                }
            }
        }
    }
    /**
     * Ignores the response, so a report is sent without any follow-up.
     */
    class HijackCheckCallback : HttpCallback<Response<Any?>?>() {
        override fun onResponse(call: Call<Response<Any?>?>?, response: Response<Any?>?) {}
    }
    private var previousUrl: String? = null
    private var currentUrl: String? = null
    /**
     * Default used when the cache holds no switch data.
     */
    private var timeoutMillis: Long = 3000L
    private var handler: HijackHandler? = HijackHandler(this)
    private var checkList: List<String>? = null
    private var whiteList: List<String>? = null

    init {
        val reportHijackSwitch = HomeCache.getDataFromCache("cache_key_report_hijack_switch", ReportHijackSwitch::class.java)
        if (reportHijackSwitch != null) {
            timeoutMillis = reportHijackSwitch.timeout
            checkList = reportHijackSwitch.checkList
            whiteList = reportHijackSwitch.whiteList
        }
    }

    /**
     * Passing null removes every pending message and runnable on this handler, which here means
     * any scheduled MSG_CHECK.
     */
    private fun cancelPendingCheck() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Sends the URLs as they stand when it runs, so a delayed report carries the values current
     * when the message fires; any exception from building or enqueuing the call is swallowed.
     */
    private fun sendReport() {
        try {
            ApiProvider.apiList.reportHijack(previousUrl, currentUrl).enqueue(HijackCheckCallback())
        } catch (e: Exception) {
        }
    }

    /**
     * Leaves previousUrl and currentUrl untouched, so a report from here carries the URLs of the
     * last navigation.
     */
    fun checkUrl(url: String?) {
        cancelPendingCheck()
        /**
         * 将检测 token 的 MD5 与 url 解密后的内容进行对比
         */
        if (url.isNullOrBlank() || Md5Utils.md5(HIJACK_CHECK_TOKEN) != SecJob.decryptString(url)) {
            sendReport()
        }
    }

    /**
     * Returns true only when a delayed check has been scheduled.
     */
    fun checkNavigation(url: String?): Boolean {
        cancelPendingCheck()
        previousUrl = currentUrl
        currentUrl = url
        if (url.isNullOrBlank()) {
            sendReport()
            return false
        }
        // On-host URLs are checked against the first non-blank check-list entry they contain; with
        // no match nothing is reported and false is returned.
        if (url.contains(ApiList.getHostUrl())) {
            checkList?.forEach {
                if (!it.isNullOrBlank() && url.contains(it)) {
                    handler?.sendEmptyMessageDelayed(MSG_CHECK, timeoutMillis)
                    return true
                }
            }
        } else {
            // Off-host URLs containing a white-list entry pass silently; all others are reported
            // immediately.
            whiteList?.forEach {
                if (!it.isNullOrBlank() && url.contains(it)) {
                    return false
                }
            }
            sendReport()
        }
        return false
    }

    fun release() {
        cancelPendingCheck()
        // With the handler null, later scheduling and cancelling are no-ops, though immediate
        // reports still go out.
        handler = null
    }

}
