/*
 * Requests the signed-in user's upgrade info and posts it on the default EventBus as an
 * UpgradeInfoHolder carrying the given url. fetchUpgradeInfo returns early for a blank url, a
 * logged-out user, a blank passId, or when the throttle interval has not passed. The callback
 * records the time only after a successful response.
 */
package com.hs.calendar.user.growth

import com.hs.calendar.event2.UpgradeInfoHolder
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.user.UserUpgradeInfo
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.prefs.CommonSwitchStore
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus

object UpgradeInfoFetcher {

    private var lastFetchTime: Long = 0L

    /**
     * 获取升级相关信息
     */
    fun fetchUpgradeInfo(url: String?) {
        if (url.isNullOrBlank()) {
            return
        }
        if (!CalendarUserCenterHelper.isLoggedIn(BaseApplication.getAppContext())) {
            return
        }
        // lastFetchTime starts at 0, so the first call passes; with an interval of 60000 ms and a
        // success 30000 ms ago, the call returns.
        if (System.currentTimeMillis() - lastFetchTime < CommonSwitchStore.getGrowthRequestInterval()) {
            return
        }

        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getAppContext())
        if (passId.isNullOrBlank()) {
            return
        }
        ApiProvider.apiList.fetchUserUpgradeInfo(passId)
            .enqueue(UpgradeInfoCallback(url))
    }

    class UpgradeInfoCallback(private val url: String) :
        HttpCallback<Response<UserUpgradeInfo>>() {
        override fun onResponse(
            call: Call<Response<UserUpgradeInfo>>?,
            response: Response<UserUpgradeInfo>?
        ) {
            if (!HttpUtils.isSuccess(response)) {
                return
            }

            response?.data?.let {
                EventBus.getDefault().post(UpgradeInfoHolder(it, url))
            }
            // The time is stamped even when data is null. Failed responses leave it unchanged, so
            // the next call may retry at once.
            lastFetchTime = System.currentTimeMillis()
        }
    }
}
