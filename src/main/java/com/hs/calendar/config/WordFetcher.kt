/*
 * Fetches a word text from a remote endpoint and saves it through FileUtils. Non-immediate calls
 * are throttled: they must be at least three hours apart and are allowed only while fewer than
 * four requests are recorded. The time and count are persisted together as one packed value in
 * KvStorage and restored lazily on the first check. A volatile requesting flag is set first and
 * cleared on every exit, so calls made during a pending fetch return at once.
 */
package com.hs.calendar.config

import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.utils.FileUtils
import com.hs.calendar.utils.prefs.pack
import com.hs.calendar.utils.prefs.readCount
import com.hs.calendar.utils.prefs.unpack
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.util.KvStorage

object WordFetcher {
    // 存储偏好标识
    private const val PREFERENCES_NAME = "preferences_word_manager"
    // 上次请求记录
    private const val LAST_REQUEST_RECORD_KEY = "key_last_request_record"

    @Volatile
    private var lastRequestTime = 0L

    // 当前请求次数
    @Volatile
    private var requestCount = 0

    @Volatile
    private var requesting = false

    @JvmStatic
    fun setRequesting(requesting: Boolean) {
        this.requesting = requesting
    }

    private fun shouldRequest(): Boolean {
        // Both values at zero means memory has not been loaded yet, so the persisted pair is
        // unpacked into it.
        if (lastRequestTime == 0L && requestCount == 0) {
            // 恢复历史数据
            val info = KvStorage.getValue(PREFERENCES_NAME, LAST_REQUEST_RECORD_KEY, 0L)!!
            val pair = unpack(info)
            lastRequestTime = pair.second
            requestCount = pair.first
        }
        val currentTimeMillis = System.currentTimeMillis()
        val interval = currentTimeMillis - lastRequestTime
        // The limit is 10,800,000 ms; a request made two hours ago gives 7,200,000, so this
        // returns false.
        return interval >= 3 * 60 * 60 * 1000L && requestCount < 4 // 间隔3小时+请求次数不足4次
    }

    // 更新请求记录
    private fun recordRequest(immediately: Boolean = false) {
        lastRequestTime = System.currentTimeMillis()
        // The count is re-read from storage rather than taken from memory, and immediate fetches
        // refresh only the time.
        requestCount = readCount(PREFERENCES_NAME, LAST_REQUEST_RECORD_KEY)
        if (!immediately) {
            requestCount += 1
        }
        KvStorage.saveValue(PREFERENCES_NAME, LAST_REQUEST_RECORD_KEY, pack(requestCount, lastRequestTime))
    }

    fun fetchWord(immediately: Boolean) {
        if (requesting) return
        setRequesting(true)
        if (!immediately && !shouldRequest()) {
            setRequesting(false)
            return
        }
        // kl01 needs an immediate call and a random 8 or 9, which is two of ten outcomes; only
        // kl02 fetches are recorded.
        val code = if (immediately && (0..9).random() > 7) "kl01" else "kl02"
        if ("kl02" == code) recordRequest(immediately)
        var url = "http://www.word-api.example/main/actionApiCode/$code"
        ApiProvider.apiList.getWord(url).enqueue(object : HttpCallback<String>() {
            override fun onResponse(call: Call<String>?, data: String?) {
                setRequesting(false)
                if (data.isNullOrBlank()) return
                try {
                    FileUtils.saveWord(data)
                } catch (_: Exception) {
                }
            }

            override fun onFailure(call: Call<String>?, error: Throwable?) {
                setRequesting(false)
            }
        })
    }
}
