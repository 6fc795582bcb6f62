/*
 * Process-wide singleton caching the first-incense config fetched from the server.
 * checkFirstIncense throttles requests by an interval from CommonSwitchStore and sends the user's
 * pass id with the last config version. A successful reply stores the version and item, restarts
 * the throttle and runs callback. setFirstIncenseShown records a paid result in prefs and sets
 * needRefresh, so the next check fetches regardless of the interval.
 */
package com.hs.calendar.wish.data

import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.FirstIncenseConfig
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.prefs.CommonSwitchStore
import com.hs.calendar.utils.prefs.FirstIncensePrefs
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response

/**
 * Holds the first-incense offer fetched from the server and records when the user has taken it.
 */
object FirstIncenseManager {

    /**
     * Millis of the last successful fetch; 0 until then, so the first check goes out.
     */
    private var lastFetchTime = 0L
    /**
     * Sent with each request and replaced by the reply's ver.
     */
    private var configVersion = 0

    /**
     * Null until a successful reply carries one; a later reply can set it back to null.
     */
    var configItem: FirstIncenseConfig.ConfigItem? = null
        private set
    var isShowing = false
    var needRefresh = false
    private var firstIncenseDone = false
    /**
     * Run after every successful reply, even one with no data.
     */
    var callback: Runnable? = null

    /**
     * Fetches the offer unless it was fetched within the configured interval; force or a pending
     * refresh skips that wait.
     */
    fun checkFirstIncense(force: Boolean) {
        // With an interval of 60000 ms and a fetch 20 s ago, the check returns early unless force
        // or needRefresh is set.
        if (!force && !needRefresh &&
            System.currentTimeMillis() - lastFetchTime < CommonSwitchStore.getFirstIncenseRequestInterval()
        ) {
            return
        }
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getAppContext())
        ApiProvider.apiList.fetchFirstIncenseConfig(passId, configVersion)
            .enqueue(object : HttpCallback<Response<FirstIncenseConfig?>?>() {
                override fun onResponse(
                    call: Call<Response<FirstIncenseConfig?>?>?,
                    response: Response<FirstIncenseConfig?>?
                ) {
                    // On failure nothing changes, so a pending needRefresh stays set and the next
                    // check retries at once.
                    if (!HttpUtils.isSuccess(response)) {
                        return
                    }
                    // A success with null data keeps the old config but still counts as a fetch.
                    response?.data?.let {
                        configVersion = it.ver
                        configItem = it.configItem
                    }
                    lastFetchTime = System.currentTimeMillis()
                    needRefresh = false
                    callback?.run()
                }
            })
    }

    fun setFirstIncenseDone(done: Boolean) {
        firstIncenseDone = done
    }

    /**
     * A paid first incense uses up the offer.
     */
    fun setFirstIncenseShown(result: Boolean, isPay: Boolean) {
        // An unpaid or failed result changes nothing.
        if (result && isPay) {
            FirstIncensePrefs.markFirstIncense(1)
            firstIncenseDone = true
            needRefresh = true
        }
    }
}
