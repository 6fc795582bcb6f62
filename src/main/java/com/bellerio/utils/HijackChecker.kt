/*
 * Tracks the URLs it is given and sends the previous and current URL through ApiLoader's
 * reportHijack call. Timeout, checkList and whiteList come from a cached ReportHijackSwitch when
 * the checker is built; without that entry they stay at 3000 ms and null lists. shouldBlockUrl
 * either reports at once or arms a delayed message on HijackHandler. The next call to
 * shouldBlockUrl or checkUrl cancels that message, so a timed report goes out only if no further
 * call comes within the timeout. After release the handler is gone and no timed check can start.
 */
package com.bellerio.utils

import android.os.Handler
import android.os.Message
import com.bellerio.home.CacheStore
import com.bellerio.http.api.ApiList
import com.bellerio.http.api.ApiLoader
import com.bellerio.http.entity.ReportHijackSwitch
import com.rj.http.security.SecJob
import java.lang.ref.WeakReference

/**
 * 劫持相关检测逻辑的工具类，在[ApiList.baseUrl]下的[checkList]链接会开始计时，超时后自行上报；其他不在[whiteList]中的链接会直接上报。
 */
class HijackChecker {

    private var previousUrl: String? = null
    private var currentUrl: String? = null
    private var timeoutMillis: Long = 3000L
    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the checker
     * must be created on a thread that has one.
     */
    private var handler: HijackHandler? = HijackHandler(this)
    private var checkList: List<String?>? = null
    private var whiteList: List<String?>? = null

    init {
        CacheStore.getDataFromVerDataCache(
            "cache_key_report_hijack_switch",
            ReportHijackSwitch::class.java
        )?.let {
            timeoutMillis = it.timeout
            checkList = it.checkList
            whiteList = it.whiteList
        }
    }

    private fun cancelPendingCheck() {
        handler?.removeCallbacksAndMessages(null)
    }

    private fun sendReport() {
        try {
            // Exceptions from building or enqueueing the request are swallowed, so a report that
            // fails to send never reaches the caller.
            ApiLoader.shareService().reportHijack(previousUrl, currentUrl).enqueue(ReportCallback())
        } catch (_: Exception) {

        }
    }

    /**
     * 检测是否被劫持，不匹配时上报
     */
    fun checkUrl(url: String?) {
        cancelPendingCheck()
        // A null or blank url is reported without the comparison; otherwise a report goes out
        // whenever SecretCodec.transform(SECRET_KEY) differs from SecJob.encode(url).
        if (url.isNullOrBlank() || SecretCodec.transform(SECRET_KEY) != SecJob.encode(url)) {
            sendReport()
        }
    }

    companion object {

        const val SECRET_KEY = "YOUR_SECRET_KEY"

        const val WHAT_CHECK_TIMEOUT = 1

    }

    /**
     * 记录当前链接地址，并根据[checkList]、[whiteList]决定开始计时或上报
     *
     * @return true 表示链接属于[checkList]，已开始超时计时
     */
    fun shouldBlockUrl(url: String?): Boolean {
        cancelPendingCheck()
        // The URLs are shifted before the blank check, so a blank url is still recorded and sent
        // as currentUrl in the report.
        previousUrl = currentUrl
        currentUrl = url
        if (url.isNullOrBlank()) {
            sendReport()
            return false
        }
        // Example: with base B and checkList [B + "x"], the URL B + "x/1" starts the timer and
        // returns true. B + "y" matches no entry and returns false with no report. A URL outside B
        // is reported unless it starts with a whiteList entry.
        if (url.startsWith(ApiList.baseUrl())) {
            // 是满足条件的链接地址，开始计时
            checkList?.forEach {
                if (!it.isNullOrBlank() && url.startsWith(it)) {
                    // Only the first matching checkList entry arms the timer; with a null
                    // checkList, base-URL links are never timed or reported.
                    handler?.sendEmptyMessageDelayed(WHAT_CHECK_TIMEOUT, timeoutMillis)
                    return true
                }
            }
        } else {
            whiteList?.forEach {
                if (!it.isNullOrBlank() && url.startsWith(it)) {
                    return false
                }
            }
            sendReport()
        }
        return false
    }

    fun release() {
        cancelPendingCheck()
        handler = null
    }

    class HijackHandler(helper: HijackChecker) : Handler() {

        private val helperRef = WeakReference(helper)

        override fun handleMessage(msg: Message) {
            // The weak reference lets the checker be collected while a message is pending, and the
            // message is then ignored.
            val helper = helperRef.get() ?: return
            if (msg.what == WHAT_CHECK_TIMEOUT) {
                helper.sendReport()
            }
        }

    }

}
